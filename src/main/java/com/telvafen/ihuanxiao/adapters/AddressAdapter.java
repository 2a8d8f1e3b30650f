package com.telvafen.ihuanxiao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.AddList;

import java.util.ArrayList;

/**
 * 收货地址管理列表: one row per delivery address with its contact, phone, address and a default
 * mark. A tap on a row hands that address to the OnEditListener, which opens the edit screen.
 */
public class AddressAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AddList> list;
    private OnEditListener onEditListener;

    public AddressAdapter(Context context, ArrayList<AddList> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnEditListener(OnEditListener onEditListener) {
        this.onEditListener = onEditListener;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.addres_listview_adapter, parent, false);
            holder = new ViewHolder();
            holder.adress_beijing = convertView.findViewById(R.id.adress_beijing);
            holder.add_user = (TextView) convertView.findViewById(R.id.add_user);
            holder.add_phone = (TextView) convertView.findViewById(R.id.add_phone);
            holder.add_lianxidizhi = (TextView) convertView.findViewById(R.id.add_lianxidizhi);
            holder.address_moren = (TextView) convertView.findViewById(R.id.address_moren);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AddList addlist = list.get(position);
        holder.add_user.setText(addlist.getUserName());
        holder.add_phone.setText(addlist.getMobilePhone());
        holder.add_lianxidizhi.setText(addlist.getAddress());
        // 默认地址显示"默认"标记
        if ("true".equals(addlist.getAcquiescent())) {
            holder.address_moren.setVisibility(View.VISIBLE);
        } else {
            holder.address_moren.setVisibility(View.GONE);
        }
        // The listener is set on every bind so a reused row edits the address it shows now.
        holder.adress_beijing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEditListener != null) {
                    onEditListener.onEdit(addlist.getOrderaddrid(), addlist.getUserName(), addlist.getMobilePhone(),
                            addlist.getStreet(), addlist.getProvince(), addlist.getCity(), addlist.getArea(),
                            addlist.getDetail(), addlist.getAcquiescent());
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        View adress_beijing;
        TextView add_user;
        TextView add_phone;
        TextView add_lianxidizhi;
        TextView address_moren;
    }

    /**
     * Receives the address of the tapped row, field by field, as ReviseAddressActivity takes them.
     */
    public interface OnEditListener {
        void onEdit(String id, String name, String phone, String street, String province, String city,
                    String area, String detail, String acquiescent);
    }
}
