package com.telvafen.ihuanxiao.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.ContactEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists phone-book contacts grouped by first letter. The letter heads the first row of each group.
 * Tapping a row hands its number back to the screen that started the picker, as the extra
 * "phone_number" with RESULT_OK, and closes the picker.
 */
public class ContactListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list given at construction. The picker refills it in place and then calls
     * notifyDataSetChanged.
     */
    private List<ContactEntity> list;
    /**
     * The rows shown: list, or the filtered rows from the last updateListView until the next
     * notifyDataSetChanged.
     */
    private List<ContactEntity> showList;

    public ContactListAdapter(Context context, ArrayList<ContactEntity> list) {
        this.context = context;
        this.list = list;
        this.showList = list;
    }

    /**
     * Shows the given rows (a search result) instead of the full list.
     */
    public void updateListView(List<ContactEntity> list) {
        this.showList = list;
        super.notifyDataSetChanged();
    }

    /**
     * Shows the full list again, with its current content.
     */
    @Override
    public void notifyDataSetChanged() {
        this.showList = list;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return showList.size();
    }

    @Override
    public Object getItem(int position) {
        return showList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_phone_contact, null);
            holder = new ViewHolder();
            holder.tvLetter = (TextView) convertView.findViewById(R.id.tv_letter);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_contact_name);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_contact_phone);
            holder.layoutContact = convertView.findViewById(R.id.llyt_contact);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ContactEntity contact = showList.get(position);
        // 每组第一个联系人上方显示分组字母
        if (position == 0 || !contact.getFirstLetter().equals(showList.get(position - 1).getFirstLetter())) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(contact.getFirstLetter());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvName.setText(contact.getName());
        holder.tvPhone.setText(contact.getPhoneNumber());

        // 选中联系人，把号码返回给上一个界面
        holder.layoutContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    Intent data = new Intent();
                    data.putExtra("phone_number", contact.getPhoneNumber());
                    ((Activity) context).setResult(Activity.RESULT_OK, data);
                    ((Activity) context).finish();
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tvLetter;
        TextView tvName;
        TextView tvPhone;
        View layoutContact;
    }
}
