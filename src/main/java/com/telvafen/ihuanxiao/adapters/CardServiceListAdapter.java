package com.telvafen.ihuanxiao.adapters;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.ServerBean;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.common.ViewHolder;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;

import java.util.ArrayList;

/**
 * Lists the member cards for sale in the rows of the service list: picture, name, price, buyer
 * count and an optional activity summary.
 */
public class CardServiceListAdapter extends CommonAdapter<ServerBean> {

    public CardServiceListAdapter(Context context, ArrayList<ServerBean> list) {
        super(context, list, R.layout.service_list_item);
    }

    @Override
    public void convert(ViewHolder helper, ServerBean server, int position) {
        // The same prices as the card's order page: members see min_price, others minCountPrice.
        if (PgyApplication.userInfo.getEntity().getBoughtProduct()) {
            helper.setText(R.id.tv_money, server.getMin_price());
        } else {
            helper.setText(R.id.tv_money, server.getMinCountPrice());
        }
        helper.setText(R.id.tv_buy_peoples, server.getBuyCount());
        // The context must be an Activity, as RemoteMonitorActivity passes it.
        ButtonSelector.setCorner((Activity) mContext, (TextView) helper.getView(R.id.tv_activity), 2, R.color.viewFFC003);
        if (server.isActivityStauts()) {
            helper.setVisible(R.id.rl2, true);
            helper.setText(R.id.tv_huodong_details, server.getSummary());
        } else {
            helper.setVisible(R.id.rl2, false);
        }
        ImageLoader.getInstance().displayImage(server.getAppPhoto(), (ImageView) helper.getView(R.id.iv_head), ImageLoaderUtils.getDisplayImageOptions());
        helper.setText(R.id.tv_name, server.getName());
    }
}
