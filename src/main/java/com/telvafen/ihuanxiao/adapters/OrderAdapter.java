package com.telvafen.ihuanxiao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.StringUtils;
import com.telvafen.ihuanxiao.bean.OrderEntity;
import com.telvafen.ihuanxiao.widgets.MyDialog.AlertDialog;
import com.telvafen.ihuanxiao.widgets.TimerTextView;

import java.util.List;

/**
 * 订单列表的适配器。Each row shows the order's service, amount and state, the time left to pay an
 * unpaid order, and the buttons its state allows: cancel an unpaid order, confirm a service that
 * was done, delete a closed order. The buttons only ask; the fragment's listeners do the work.
 */
public class OrderAdapter extends BaseAdapter {

    /**
     * Set true by the review screens once an order was reviewed.
     */
    public static boolean orderSure = false;

    Context context;
    List<OrderEntity> list;
    LayoutInflater inflater;

    private OnLqjCancleListener onLqjCancleListener;
    private OnEditListener onEditListener;
    private OnTimerTextListener onTimerTextListener;

    public OrderAdapter(Context context, List<OrderEntity> list) {
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_list_item, null);
            holder = new ViewHolder();
            holder.tvNumber = (TextView) convertView.findViewById(R.id.order_item_number);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.order_item_status);
            holder.tvName = (TextView) convertView.findViewById(R.id.order_item_name);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.order_item_money);
            holder.tvOption = (TextView) convertView.findViewById(R.id.order_item_option);
            holder.tvCount = (TextView) convertView.findViewById(R.id.order_item_count);
            holder.tvTime = (TextView) convertView.findViewById(R.id.order_item_time);
            holder.layoutTimer = (LinearLayout) convertView.findViewById(R.id.order_item_timer_lay);
            holder.tvTimer = (TimerTextView) convertView.findViewById(R.id.order_item_timer);
            holder.btnDelete = (Button) convertView.findViewById(R.id.order_item_delete);
            holder.btnCancel = (Button) convertView.findViewById(R.id.order_item_cancel);
            holder.btnConfirm = (Button) convertView.findViewById(R.id.order_item_confirm);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OrderEntity order = list.get(position);
        final String code = order.getStatus() != null ? order.getStatus().getCode() : null;

        holder.tvNumber.setText(context.getString(R.string.orders_order_number_label, order.getOrderNumber()));
        holder.tvStatus.setText(statusName(code));
        if (order.getServe() != null) {
            holder.tvName.setText(order.getServe().getName());
        } else {
            holder.tvName.setText("");
        }
        if (order.getServeOption() != null && order.getServeOption().getName() != null) {
            holder.tvOption.setText(order.getServeOption().getName());
        } else {
            holder.tvOption.setText("");
        }
        holder.tvCount.setText(context.getString(R.string.orders_count_label, order.getServeCount() + ""));
        // What is left to pay after the red packets, as the detail screen shows it.
        holder.tvMoney.setText("¥ " + StringUtils.format3(order.getMoney() - order.getBalanceAmount()));
        if (order.getServeTime() != null) {
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(context.getString(R.string.orders_serve_time_label, order.getServeTime()));
        } else {
            holder.tvTime.setVisibility(View.GONE);
        }

        bindTimer(holder, order, position);

        // The buttons follow the same states as the order detail screen.
        holder.btnCancel.setVisibility("yixiadan".equals(code) ? View.VISIBLE : View.GONE);
        holder.btnConfirm.setVisibility("yizhifu".equals(code) || "yipaidan".equals(code)
                || "fuwukaishi".equals(code) || "fuwuwancheng".equals(code) ? View.VISIBLE : View.GONE);
        holder.btnDelete.setVisibility("yituikuan".equals(code) || "yiquxiao".equals(code)
                || "yipingjia".equals(code) || "yishixiao".equals(code) ? View.VISIBLE : View.GONE);

        holder.btnCancel.setOnClickListener(new View.OnClickListener() {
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
        holder.btnConfirm.setOnClickListener(new View.OnClickListener() {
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
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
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
        return convertView;
    }

    /**
     * countDown is the seconds left to pay. The timer counts them down in minutes and seconds and
     * reports every tick back through OnTimerTextListener, so the list keeps the value when it is
     * rebound. A running timer is left alone while it still counts for the same order, or the
     * rebinding after each tick would start it again.
     */
    private void bindTimer(ViewHolder holder, OrderEntity order, final int position) {
        int countDown = order.getAttributes() != null ? order.getAttributes().getCountDown() : 0;
        if (countDown > 0) {
            holder.layoutTimer.setVisibility(View.VISIBLE);
            holder.tvTimer.setOnTimerTextListener(new TimerTextView.OnTimerTextListener() {
                @Override
                public void onTimer(String time) {
                    if (onTimerTextListener != null) {
                        onTimerTextListener.onTimer(time, position);
                    }
                }
            });
            if (!holder.tvTimer.isRun() || !order.getOrderNumber().equals(holder.tvTimer.getTag())) {
                holder.tvTimer.stopRun();
                holder.tvTimer.setTag(order.getOrderNumber());
                holder.tvTimer.setTimes(new long[]{0, 0, countDown / 60, countDown % 60});
                holder.tvTimer.beginRun();
            }
        } else {
            holder.tvTimer.stopRun();
            holder.tvTimer.setTag(null);
            holder.layoutTimer.setVisibility(View.GONE);
        }
    }

    private void ask(int title, int msg, View.OnClickListener yes) {
        new AlertDialog(context).builder()
                .setTitle(context.getString(title))
                .setMsg(context.getString(msg))
                .setPositiveButton(context.getString(R.string.yes), yes)
                .setNegativeButton(context.getString(R.string.no), new View.OnClickListener() {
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
                return context.getString(R.string.orders_status_yixiadan);
            case "yizhifu":
                return context.getString(R.string.orders_status_yizhifu);
            case "yipaidan":
                return context.getString(R.string.orders_status_yipaidan);
            case "fuwukaishi":
                return context.getString(R.string.orders_status_fuwukaishi);
            case "fuwuwancheng":
                return context.getString(R.string.orders_status_fuwuwancheng);
            case "yiqueren":
                return context.getString(R.string.orders_status_yiqueren);
            case "yipingjia":
                return context.getString(R.string.orders_status_yipingjia);
            case "yiquxiao":
                return context.getString(R.string.orders_status_yiquxiao);
            case "yishixiao":
                return context.getString(R.string.orders_status_yishixiao);
            case "yituikuan":
                return context.getString(R.string.orders_status_yituikuan);
            case "shenqingtuikuan":
                return context.getString(R.string.orders_status_shenqingtuikuan);
            case "tuikuanyishouli":
                return context.getString(R.string.orders_status_tuikuanyishouli);
            case "tuikuanweishouli":
                return context.getString(R.string.orders_status_tuikuanweishouli);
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

    private class ViewHolder {
        TextView tvNumber;
        TextView tvStatus;
        TextView tvName;
        TextView tvMoney;
        TextView tvOption;
        TextView tvCount;
        TextView tvTime;
        LinearLayout layoutTimer;
        TimerTextView tvTimer;
        Button btnDelete;
        Button btnCancel;
        Button btnConfirm;
    }
}
