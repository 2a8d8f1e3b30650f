package com.telvafen.ihuanxiao.adapters;

import android.content.Context;
import android.view.View;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.StringUtils;
import com.telvafen.ihuanxiao.bean.OrderEntity;
import com.telvafen.ihuanxiao.common.ViewHolder;
import com.telvafen.ihuanxiao.widgets.MyDialog.AlertDialog;
import com.telvafen.ihuanxiao.widgets.TimerTextView;

import java.util.List;

/**
 * 订单列表的适配器。Each row shows the order's service, amount and state, the time left to pay an
 * unpaid order, and the buttons its state allows: cancel an unpaid order, confirm a service that
 * was done, delete a closed order. The buttons only ask; the fragment's listeners do the work.
 */
public class OrderAdapter extends CommonAdapter<OrderEntity> {

    /**
     * Set true by the review screens once an order was reviewed.
     */
    public static boolean orderSure = false;

    private OnLqjCancleListener onLqjCancleListener;
    private OnEditListener onEditListener;
    private OnTimerTextListener onTimerTextListener;

    public OrderAdapter(Context context, List<OrderEntity> list) {
        super(context, list, R.layout.order_list_item);
    }

    @Override
    public void convert(ViewHolder helper, final OrderEntity order, int position) {
        final String code = order.getStatus() != null ? order.getStatus().getCode() : null;

        helper.setText(R.id.order_item_number, mContext.getString(R.string.orders_order_number_label, order.getOrderNumber()));
        helper.setText(R.id.order_item_status, statusName(code));
        if (order.getServe() != null) {
            helper.setText(R.id.order_item_name, order.getServe().getName());
        } else {
            helper.setText(R.id.order_item_name, "");
        }
        if (order.getServeOption() != null && order.getServeOption().getName() != null) {
            helper.setText(R.id.order_item_option, order.getServeOption().getName());
        } else {
            helper.setText(R.id.order_item_option, "");
        }
        helper.setText(R.id.order_item_count, mContext.getString(R.string.orders_count_label, order.getServeCount() + ""));
        // What is left to pay after the red packets, as the detail screen shows it.
        helper.setText(R.id.order_item_money, "¥ " + StringUtils.format3(order.getMoney() - order.getBalanceAmount()));
        if (order.getServeTime() != null) {
            helper.setVisible(R.id.order_item_time, true);
            helper.setText(R.id.order_item_time, mContext.getString(R.string.orders_serve_time_label, order.getServeTime()));
        } else {
            helper.setVisible(R.id.order_item_time, false);
        }

        bindTimer(helper, order, position);

        // The buttons follow the same states as the order detail screen.
        helper.setVisible(R.id.order_item_cancel, "yixiadan".equals(code));
        helper.setVisible(R.id.order_item_confirm, "yizhifu".equals(code) || "yipaidan".equals(code)
                || "fuwukaishi".equals(code) || "fuwuwancheng".equals(code));
        helper.setVisible(R.id.order_item_delete, "yituikuan".equals(code) || "yiquxiao".equals(code)
                || "yipingjia".equals(code) || "yishixiao".equals(code));

        helper.setOnClickListener(R.id.order_item_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ask(R.string.cancel_order, R.string.click_yes2_1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onEditListener != null) {
                            onEditListener.onEdit("quxiao", order.getOrderNumber());
                        }
                    }
                });
            }
        });
        helper.setOnClickListener(R.id.order_item_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ask(R.string.confirm_order, R.string.click_yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onEditListener != null) {
                            onEditListener.onEdit("queren", order.getOrderNumber());
                        }
                    }
                });
            }
        });
        helper.setOnClickListener(R.id.order_item_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ask(R.string.delete_order, R.string.click_yes3, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onLqjCancleListener != null) {
                            String id = order.getServe() != null ? order.getServe().getId() + "" : "";
                            onLqjCancleListener.onLqjCancle("delete", order.getOrderNumber(), id);
                        }
                    }
                });
            }
        });
    }

    /**
     * countDown is the seconds left to pay. The timer counts them down in minutes and seconds and
     * reports every tick back through OnTimerTextListener, so the list keeps the value when it is
     * rebound. A running timer is left alone while it still counts for the same order, or the
     * rebinding after each tick would start it again.
     */
    private void bindTimer(ViewHolder helper, OrderEntity order, final int position) {
        TimerTextView tvTimer = helper.getView(R.id.order_item_timer);
        int countDown = order.getAttributes() != null ? order.getAttributes().getCountDown() : 0;
        if (countDown > 0) {
            helper.setVisible(R.id.order_item_timer_lay, true);
            tvTimer.setOnTimerTextListener(new TimerTextView.OnTimerTextListener() {
                @Override
                public void onTimer(String time) {
                    if (onTimerTextListener != null) {
                        onTimerTextListener.onTimer(time, position);
                    }
                }
            });
            if (!tvTimer.isRun() || !order.getOrderNumber().equals(tvTimer.getTag())) {
                tvTimer.stopRun();
                tvTimer.setTag(order.getOrderNumber());
                tvTimer.setTimes(new long[]{0, 0, countDown / 60, countDown % 60});
                tvTimer.beginRun();
            }
        } else {
            tvTimer.stopRun();
            tvTimer.setTag(null);
            helper.setVisible(R.id.order_item_timer_lay, false);
        }
    }

    private void ask(int title, int msg, View.OnClickListener yes) {
        new AlertDialog(mContext).builder()
                .setTitle(mContext.getString(title))
                .setMsg(mContext.getString(msg))
                .setPositiveButton(mContext.getString(R.string.yes), yes)
                .setNegativeButton(mContext.getString(R.string.no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    private String statusName(String code) {
        if (code == null) {
            return "";
        }
        switch (code) {
            case "yixiadan":
                return mContext.getString(R.string.orders_status_yixiadan);
            case "yizhifu":
                return mContext.getString(R.string.orders_status_yizhifu);
            case "yipaidan":
                return mContext.getString(R.string.orders_status_yipaidan);
            case "fuwukaishi":
                return mContext.getString(R.string.orders_status_fuwukaishi);
            case "fuwuwancheng":
                return mContext.getString(R.string.orders_status_fuwuwancheng);
            case "yiqueren":
                return mContext.getString(R.string.orders_status_yiqueren);
            case "yipingjia":
                return mContext.getString(R.string.orders_status_yipingjia);
            case "yiquxiao":
                return mContext.getString(R.string.orders_status_yiquxiao);
            case "yishixiao":
                return mContext.getString(R.string.orders_status_yishixiao);
            case "yituikuan":
                return mContext.getString(R.string.orders_status_yituikuan);
            case "shenqingtuikuan":
                return mContext.getString(R.string.orders_status_shenqingtuikuan);
            case "tuikuanyishouli":
                return mContext.getString(R.string.orders_status_tuikuanyishouli);
            case "tuikuanweishouli":
                return mContext.getString(R.string.orders_status_tuikuanweishouli);
            default:
                return code;
        }
    }

    public void setOnLqjCancleListener(OnLqjCancleListener onLqjCancleListener) {
        this.onLqjCancleListener = onLqjCancleListener;
    }

    public void setOnEditListener(OnEditListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    public void setOnTimerTextListener(OnTimerTextListener onTimerTextListener) {
        this.onTimerTextListener = onTimerTextListener;
    }

    /**
     * action "delete" removes a closed order.
     */
    public interface OnLqjCancleListener {
        void onLqjCancle(String action, String orderNumber, String id);
    }

    /**
     * action "quxiao" cancels an unpaid order, "queren" confirms a done service; id is the order
     * number.
     */
    public interface OnEditListener {
        void onEdit(String action, String id);
    }

    /**
     * time is the seconds still left to pay the order at position.
     */
    public interface OnTimerTextListener {
        void onTimer(String time, int pos);
    }
}
