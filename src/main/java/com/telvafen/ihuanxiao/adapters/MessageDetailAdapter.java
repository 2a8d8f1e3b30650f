/*
 * Shows messages as list rows, choosing one of six layouts by each message's getDdxx value:
 * "ddxx", "hbxx", "jkxx", "tcxx", "apply", or a plain collapsible layout. Every getView call
 * inflates a new row and a new ViewHolder, so nothing from an earlier message carries over. The
 * public isSelected field switches a selection mode that shows the checkbox present in every
 * layout, with its state read from isCheckMap by position. The plain layout also offers a delete
 * button that opens an action sheet and reports the message id to the OndeleteListener, which must
 * be set before that item is chosen. Messages whose read string is "true" are drawn grey.
 */
package com.telvafen.ihuanxiao.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.MsgBean;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.widgets.CollapsibleTextView;
import com.telvafen.ihuanxiao.widgets.MyDialog.ActionSheetDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageDetailAdapter extends BaseAdapter {
    /**
     * isCheckMap is keyed by positions in this list, so reordering or removing messages shifts
     * which message each entry describes.
     */
    private List<MsgBean> list;
    private Context context;
    /**
     * 存放被选中的CheckBox
     */
    public Map<Integer, Boolean> isCheckMap = new HashMap();
    /**
     * Selection mode: when true every row shows its checkbox, and the plain layout's text and
     * delete button are disabled; getView reads it, so rows change when they are redrawn.
     */
    public boolean isSelected;
    /**
     * Overwritten on every getView call and only meaningful during that call.
     */
    private ViewHolder holder;
    private OndeleteListener ondeleteListener;

    /**
     * configCheckMap runs after the list is assigned because it reads list.size(); all positions
     * start unchecked.
     */
    public MessageDetailAdapter(Context context, List<MsgBean> list, boolean isSelected) {
        this.list = list;
        this.context = context;
        this.isSelected = isSelected;
        configCheckMap(false);
    }

    /**
     * 设置是否选中
     * @param bool 是否选中
     */
    public void configCheckMap(boolean bool) {
        // Covers only positions 0 to size-1 at call time, leaving any higher keys from a longer
        // list as they were. Example: with 4 messages, configCheckMap(true) sets keys 0 to 3 to
        // true.
        for (int i = 0; i < list.size(); i++) {
            isCheckMap.put(i, Boolean.valueOf(bool));
        }
    }

    public int getCount() {
        return this.list.size();
    }

    public MsgBean getItem(int position) {
        return (MsgBean) this.list.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell messages apart.
        return 0L;
    }

    /**
     * convertView is ignored and a fresh layout is inflated each time, which is why read rows only
     * need grey set and unread rows need no color reset.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        //不同item视图
        holder = new ViewHolder();

        View Dingdan;

        // Kind "ddxx": name, content and time; the content turns grey only when the read string
        // equals "true" exactly, with no trimming as the other kinds do.
        if (list.get(position).getDdxx() != null && list.get(position).getDdxx().equals("ddxx")) {
            Dingdan = LayoutInflater.from(this.context).inflate(R.layout.lqj_listview_msgtwo_ddxx, null);
            holder.ddxx_name = ((TextView) Dingdan.findViewById(R.id.ddxx_name));
            holder.ddxx_content = ((TextView) Dingdan.findViewById(R.id.ddxx_content));
            holder.messagetwo_CheckBox = ((CheckBox) Dingdan.findViewById(R.id.messagetwo_CheckBox));
            holder.ddxx_time = ((TextView) Dingdan.findViewById(R.id.ddxx_time));

            holder.ddxx_name.setText(list.get(position).getName());
            holder.ddxx_content.setText(list.get(position).getContent());
            if (list.get(position).getRead().equals("true")) {
                holder.ddxx_content.setTextColor(0xFF999999);
            }
            holder.ddxx_time.setText(list.get(position).getSend_time());
            Dingdan.setTag(holder);

        } else if (list.get(position).getDdxx() != null && list.get(position).getDdxx().equals("hbxx")) {
            Dingdan = LayoutInflater.from(this.context).inflate(R.layout.lqj_listview_msgtwo_hbxx, null);
            holder.hbxx_content = ((TextView) Dingdan.findViewById(R.id.hbxx_content));
            holder.messagetwo_CheckBox = ((CheckBox) Dingdan.findViewById(R.id.messagetwo_CheckBox));
            holder.hbxx_time = ((TextView) Dingdan.findViewById(R.id.hbxx_time));

            holder.hbxx_content.setText(list.get(position).getContent());
            if (list.get(position).getRead().trim().equals("true")) {
                holder.hbxx_content.setTextColor(0xFF999999);
            }
            holder.hbxx_time.setText(list.get(position).getSend_time());
            Dingdan.setTag(holder);

        } else if (list.get(position).getDdxx() != null && list.get(position).getDdxx().equals("jkxx")) {
            Dingdan = LayoutInflater.from(this.context).inflate(R.layout.adapter_list_jkbg, null);
            holder.lin_into = ((LinearLayout) Dingdan.findViewById(R.id.lin_into));
            holder.jkxx_type = ((TextView) Dingdan.findViewById(R.id.jkxx_type));
            holder.jkxx_content = ((TextView) Dingdan.findViewById(R.id.jkxx_content));
            holder.messagetwo_CheckBox = ((CheckBox) Dingdan.findViewById(R.id.messagetwo_CheckBox));
            holder.txv_title = (TextView) Dingdan.findViewById(R.id.txv_title);
            holder.jkxx_time = ((TextView) Dingdan.findViewById(R.id.jkxx_time));
            holder.img_jkxx = (ImageView) Dingdan.findViewById(R.id.img_jkxx);

            holder.jkxx_content.setText(list.get(position).getContent());
            holder.jkxx_time.setText(list.get(position).getSend_time());
            holder.txv_title.setText(list.get(position).getOrderNumber());
            if (TextUtils.isEmpty(list.get(position).getSeekreport())) {
                holder.jkxx_type.setVisibility(View.GONE);
            } else {
                holder.jkxx_type.setText(list.get(position).getSeekreport());
                holder.jkxx_type.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(list.get(position).getIcon())) {
                holder.img_jkxx.setVisibility(View.GONE);
            } else {
                holder.img_jkxx.setVisibility(View.VISIBLE);
                // The icon loads asynchronously, using options that carry a default image
                // resource.
                ImageLoader.getInstance().displayImage(list.get(position).getIcon(), holder.img_jkxx, ImageLoaderUtils.getDisplayImageOptions(R.mipmap.default_img_104_35));
            }

            if (list.get(position).getRead().trim().equals("true")) {
                holder.jkxx_content.setTextColor(0xFF999999);
                holder.txv_title.setTextColor(0xFF999999);
            }
            Dingdan.setTag(holder);

        } else if (list.get(position).getDdxx() != null && list.get(position).getDdxx().equals("tcxx")) {
            Dingdan = LayoutInflater.from(this.context).inflate(R.layout.lqj_listview_msgtwo_tcxx, null);

            holder.ddxx_time = ((TextView) Dingdan.findViewById(R.id.tcxx_time));
            holder.ddxx_name = ((TextView) Dingdan.findViewById(R.id.tcxx_name));
            holder.ddxx_content = ((TextView) Dingdan.findViewById(R.id.tcxx_content));

            holder.jkxx_type = ((TextView) Dingdan.findViewById(R.id.tv_into_detail));
            holder.messagetwo_CheckBox = ((CheckBox) Dingdan.findViewById(R.id.messagetwo_CheckBox));

            holder.ddxx_time.setText(list.get(position).getSend_time());
            holder.ddxx_name.setText(list.get(position).getName());
            holder.ddxx_content.setText(list.get(position).getContent());

            if (list.get(position).getRead().trim().equals("true")) {
                holder.ddxx_time.setTextColor(Color.parseColor("#AAAAAA"));
                holder.ddxx_name.setTextColor(Color.parseColor("#AAAAAA"));
                holder.ddxx_content.setTextColor(Color.parseColor("#AAAAAA"));
                holder.jkxx_type.setTextColor(Color.parseColor("#AAAAAA"));
            }
            Dingdan.setTag(holder);
        } else if (list.get(position).getDdxx() != null && list.get(position).getDdxx().equals("apply")) {
            Dingdan = LayoutInflater.from(this.context).inflate(R.layout.item_msg, null);

            holder.ddxx_time = ((TextView) Dingdan.findViewById(R.id.tcxx_time));
            holder.ddxx_name = ((TextView) Dingdan.findViewById(R.id.tcxx_name));
            holder.ddxx_content = ((TextView) Dingdan.findViewById(R.id.tcxx_content));

            holder.jkxx_type = ((TextView) Dingdan.findViewById(R.id.tv_into_detail));
            holder.messagetwo_CheckBox = ((CheckBox) Dingdan.findViewById(R.id.messagetwo_CheckBox));
            holder.vLine = Dingdan.findViewById(R.id.v_line);

            holder.ddxx_time.setText(list.get(position).getSend_time());
            holder.ddxx_name.setText(list.get(position).getName());
            holder.ddxx_content.setText(list.get(position).getContent());
            if (list.get(position).getType() != null && !list.get(position).getType().isEmpty()
                    && list.get(position).getType().equals("3")) {
                holder.jkxx_type.setVisibility(View.GONE);
                holder.vLine.setVisibility(View.GONE);
            } else {
                holder.jkxx_type.setVisibility(View.VISIBLE);
                holder.vLine.setVisibility(View.VISIBLE);
            }
            if (list.get(position).getRead().trim().equals("true")) {
                holder.ddxx_name.setTextColor(Color.parseColor("#999999"));
                holder.ddxx_content.setTextColor(Color.parseColor("#999999"));
                holder.jkxx_type.setTextColor(Color.parseColor("#999999"));
            }
            Dingdan.setTag(holder);
        } else {
            //MSG
            Dingdan = LayoutInflater.from(this.context).inflate(R.layout.lqj_listview_msgtwo, null);

            // Because the holder is new on each call, only this branch leaves tv_content non-null,
            // and the code below relies on that to recognise the plain layout.
            holder.tv_content = (CollapsibleTextView) Dingdan.findViewById(R.id.tv_content);
            holder.msgtwo_imgdelet = ((ImageView) Dingdan.findViewById(R.id.msgtwo_imgdelet));
            holder.messagetwo_CheckBox = ((CheckBox) Dingdan.findViewById(R.id.messagetwo_CheckBox));
            holder.msgtwo_time01 = ((TextView) Dingdan.findViewById(R.id.msgtwo_time01));
            holder.msgtwo_time02 = ((TextView) Dingdan.findViewById(R.id.msgtwo_time02));

            Dingdan.setTag(holder);
        }
        // Every branch assigns messagetwo_CheckBox, so it is never null here; the enable toggling
        // further down applies only to the plain layout's text and delete button.
        if (isSelected) {
            holder.messagetwo_CheckBox.setVisibility(View.VISIBLE);

            // Positions added since the last configCheckMap have no entry and are stored as false
            // before reading, so setChecked never unboxes null. Example: a map built for 3
            // messages with the list now at 5 gives position 4 the value false.
            if (isCheckMap.get(position) == null) {
                isCheckMap.put(position, false);
            }
            holder.messagetwo_CheckBox.setChecked(isCheckMap.get(position));
            if (holder.tv_content != null) {
                holder.tv_content.setEnabled(false);
                holder.msgtwo_imgdelet.setEnabled(false);
            }

        } else {
            holder.messagetwo_CheckBox.setVisibility(View.GONE);
            if (holder.tv_content != null) {
                holder.tv_content.setEnabled(true);
                holder.msgtwo_imgdelet.setEnabled(true);
            }
        }
        // The plain layout, used for null or any value matching none of the five kinds, is filled
        // here with its content, time and delete button.
        if (holder.tv_content != null) {
            holder.tv_content.setDesc(list.get(position).getContent(), list.get(position).getRead(), TextView.BufferType.NORMAL);
            holder.msgtwo_time01.setText(list.get(position).getSend_time());
            // The listener captures the position and looks up the message only when tapped, so it
            // deletes whatever message sits at that position at tap time.
            holder.msgtwo_imgdelet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initBottom((list.get(position)).getMsg_id());
                }
            });
        }
        return Dingdan;
    }

    /**
     * 订单消息适配的内容
     */
    public static class ViewHolder {
        //ddxx
        TextView ddxx_name;
        TextView ddxx_content;
        TextView ddxx_time;
        //hbxx
        TextView hbxx_content;
        TextView hbxx_time;
        //jkxx
        TextView jkxx_type;
        TextView jkxx_content;
        TextView jkxx_time;
        TextView txv_title;
        LinearLayout lin_into;
        ImageView img_jkxx;
        /**
         * Assigned in every layout branch; unlike the other fields it is public.
         */
        public CheckBox messagetwo_CheckBox;
        TextView msgtwo_time02;
        TextView msgtwo_time01;
        CollapsibleTextView tv_content;
        ImageView msgtwo_imgdelet;

        /**
         * Set only for the "apply" layout.
         */
        View vLine;
    }

    //MSG弹窗数据
    private void initBottom(final String msgId) {
        ActionSheetDialog dialog = new ActionSheetDialog(context).builder();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int witch) {
                ondeleteListener.onDelete(msgId);
            }
        }).show();
    }

    /**
     * Returns the same live map as the public field, not a copy; changes through it show when rows
     * are next drawn.
     */
    public Map<Integer, Boolean> getCheckMap() {
        return isCheckMap;
    }

    public void setOndeleteListener(OndeleteListener ondeleteListener) {
        this.ondeleteListener = ondeleteListener;
    }

    /**
     * Notified with the id of the message whose delete sheet item was chosen.
     */
    public interface OndeleteListener {
        void onDelete(String msgId);
    }
}
