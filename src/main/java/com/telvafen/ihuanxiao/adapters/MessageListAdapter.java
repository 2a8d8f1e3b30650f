package com.telvafen.ihuanxiao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.CurrentTimeUtils;
import com.telvafen.ihuanxiao.bean.MsgBean;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.database.MsgDBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists message categories. Each row shows icon, title, content, time and an unread badge whose
 * count source depends on the row's id.
 */
public class MessageListAdapter extends BaseAdapter {

    private List<MsgBean> list;
    private Context context;
    private ViewHolder holder;
    MsgDBHelper mDB;
    ArrayList<MsgBean> mMsgbean;

    public MessageListAdapter(Context context, List<MsgBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lqj_listview_item, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.msg_numble = (TextView) convertView.findViewById(R.id.msg_numble);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.msg_img = (ImageView) convertView.findViewById(R.id.msg_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows with id -10 carry their unread count in getRead as a decimal string. All other rows
        // count unread entries for their code in the local message database.
        if (list.get(position).getId()==-10) {//本地接口

            //区分静态图片显示还是网络加载显示
            if (!"Local".equals(list.get(position).getMsg_id())) {
                holder.msg_numble.setVisibility(View.VISIBLE);
                holder.tv_time.setVisibility(View.VISIBLE);
                //网络加载图片
                ImageLoader.getInstance().displayImage(list.get(position).getIcon(), holder.msg_img, ImageLoaderUtils.getDisplayImageOptions());
            } else {
                holder.msg_numble.setVisibility(View.INVISIBLE);
                holder.tv_time.setVisibility(View.INVISIBLE);
                //本地加载图片
                if ("dingdanxiaoxi".equals(list.get(position).getCode())) {
                    holder.msg_img.setBackgroundResource(R.mipmap.message_dingdanicon2);
                }
                if ("hongbaoxiaoxi".equals(list.get(position).getCode())) {
                    holder.msg_img.setBackgroundResource(R.mipmap.message_hongbaoicon);
                }
                if ("jiankangbaogao".equals(list.get(position).getCode())) {
                    holder.msg_img.setBackgroundResource(R.mipmap.message_jiankangbaogao);
                }
                if ("taocanxiaoxi".equals(list.get(position).getCode())) {
                    holder.msg_img.setBackgroundResource(R.mipmap.message_taocanicon);
                }
                if ("shenqingxiaoxi".equals(list.get(position).getCode())) {
                    holder.msg_img.setBackgroundResource(R.mipmap.message_huodongicon);
                }
            }

            holder.msg_numble.setText(list.get(position).getRead());
            String notRead = list.get(position).getRead();
            // getRead must parse as an int here, or NumberFormatException is thrown before any
            // branch runs.
            int notReadInt = Integer.parseInt(notRead);
            if (notRead.equals( "0")) {
                if (!"Local".equals(list.get(position).getMsg_id())) {
                    holder.msg_numble.setVisibility(View.INVISIBLE);
                    holder.tv_title.setTextColor(0xff999999);
                    holder.tv_content.setTextColor(0xff999999);
                    holder.tv_time.setTextColor(0xff999999);
                } else {
                    // Local rows with nothing unread keep the normal dark text. tv_time is hidden
                    // for them, so its color is left alone.
                    holder.msg_numble.setVisibility(View.INVISIBLE);
                    holder.tv_title.setTextColor(0xff222222);
                    holder.tv_content.setTextColor(0xff666666);
                }
            } else {
                holder.tv_title.setTextColor(0xff222222);
                holder.tv_content.setTextColor(0xff666666);
                holder.tv_time.setTextColor(0xff666666);
                holder.msg_numble.setVisibility(View.VISIBLE);
                // Ten or more shows only the badge image without a number, so 12 gives the plain
                // icon and 7 gives "7".
                if ((notReadInt >= 10)) {
                    holder.msg_numble.setText("");
                    holder.msg_numble.setBackgroundResource(R.mipmap.message_unreadicon2);
                } else {

                    holder.msg_numble.setText(notRead);
                    holder.msg_numble.setBackgroundResource(R.mipmap.lqj_message_bg1_unreadmessages);
                }

            }

        } else {
            holder.msg_numble.setVisibility(View.VISIBLE);
            holder.tv_time.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(list.get(position).getIcon(), holder.msg_img, ImageLoaderUtils.getDisplayImageOptions());
            // This branch opens MsgDBHelper and reads every stored message on each getView call
            // for the row.
            mDB = new MsgDBHelper(context);
            int Reader=0;
            mMsgbean = mDB.queryAll();
            int num=Reader;
            // 统计本地库中同类型未读消息数
            for (int i = 0; i < mMsgbean.size(); i++) {
                if (mMsgbean.get(i).getCode().equals(list.get(position).getCode())) {
                    // Stored messages mark unread as the string "false"; any other value counts as
                    // read.
                    if (mMsgbean.get(i).getRead().equals("false")){
                        Reader +=1;
                        num=Reader;
                    }
                }
            }

            // Same threshold as the id -10 rows: ten or more uses the numberless badge image.
            if (num >= 10) {
                holder.msg_numble.setVisibility(View.VISIBLE);
                holder.msg_numble.setBackgroundResource(R.mipmap.message_unreadicon2);
            } else if (num == 0) {
                // With no unread messages the badge is hidden and all text is greyed.
                holder.msg_numble.setVisibility(View.INVISIBLE);
                holder.tv_title.setTextColor(0xff999999);
                holder.tv_content.setTextColor(0xff999999);
                holder.tv_time.setTextColor(0xff999999);
            } else {
                holder.msg_numble.setBackgroundResource(R.mipmap.lqj_message_bg1_unreadmessages);
                holder.msg_numble.setVisibility(View.VISIBLE);
                holder.msg_numble.setText(num + "");
            }
        }
        holder.tv_title.setText(list.get(position).getName());
        holder.tv_content.setText(list.get(position).getContent());
        // Only the part of the interval text before the first space is shown; text without a space
        // is shown whole.
        String[] time = CurrentTimeUtils.getInterval02(list.get(position).getSend_time()).split(" ");
        holder.tv_time.setText(time[0]);
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_title;
        TextView tv_content;
        TextView msg_numble;

        TextView tv_time;
        ImageView msg_img;
    }
}
