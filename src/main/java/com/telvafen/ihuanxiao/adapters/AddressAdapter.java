package com.telvafen.ihuanxiao.adapters;

import android.content.Context;
import android.view.View;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.AddList;
import com.telvafen.ihuanxiao.common.ViewHolder;

import java.util.ArrayList;

/**
 * 收货地址管理列表: one row per delivery address with its contact, phone, address and a default
 * mark. A tap on a row hands that address to the OnEditListener, which opens the edit screen.
 */
public class AddressAdapter extends CommonAdapter<AddList> {

    private OnEditListener onEditListener;

    public AddressAdapter(Context context, ArrayList<AddList> list) {
        super(context, list, R.layout.addres_listview_adapter);
    }

    public void setOnEditListener(OnEditListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    @Override
    public void convert(ViewHolder helper, final AddList addlist, int position) {
        helper.setText(R.id.add_user, addlist.getUserName());
        helper.setText(R.id.add_phone, addlist.getMobilePhone());
        helper.setText(R.id.add_lianxidizhi, addlist.getAddress());
        // 默认地址显示"默认"标记
        helper.setVisible(R.id.address_moren, "true".equals(addlist.getAcquiescent()));
        // The listener is set on every bind so a reused row edits the address it shows now.
        helper.setOnClickListener(R.id.adress_beijing, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEditListener != null) {
                    onEditListener.onEdit(addlist.getOrderaddrid(), addlist.getUserName(), addlist.getMobilePhone(),
                            addlist.getStreet(), addlist.getProvince(), addlist.getCity(), addlist.getArea(),
                            addlist.getDetail(), addlist.getAcquiescent());
                }
            }
        });
    }

    /**
     * Receives the address of the tapped row, field by field, as ReviseAddressActivity takes them.
     */
    public interface OnEditListener {
        void onEdit(String id, String name, String phone, String street, String province, String city,
                    String area, String detail, String acquiescent);
    }
}
