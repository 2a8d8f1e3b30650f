package com.telvafen.ihuanxiao.adapters;

import android.content.Context;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.ServerBean;
import com.telvafen.ihuanxiao.common.ViewHolder;

import java.util.ArrayList;

/**
 * 服务搜索结果: one row per found service with its name, starting price and market price. The
 * prices are shown as the server sends them (with their "￥" sign); the starting price is picked
 * like ServiceAdapter's: min_price for a member who has bought a product, minCountPrice for others.
 */
public class SearchServe_Adapter extends CommonAdapter<ServerBean> {

    public SearchServe_Adapter(Context context, ArrayList<ServerBean> list) {
        super(context, list, R.layout.item_serve_search);
    }

    @Override
    public void convert(ViewHolder helper, ServerBean bean, int position) {
        helper.setText(R.id.tv_serve_name, bean.getName());
        helper.setText(R.id.tv_serve_price, PgyApplication.userInfo.getEntity().getBoughtProduct()
                ? bean.getMin_price() : bean.getMinCountPrice());
        helper.setText(R.id.tv_serve_market_price, bean.getMarketPrice());
    }
}
