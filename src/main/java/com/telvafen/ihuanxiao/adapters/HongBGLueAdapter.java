/*
 * Binds each red-packet strategy to a row. The icon loads without a loading image and falls back
 * to the default picture, and the amount gets a ¥ prefix. The claimed icon appears only when the
 * status is exactly "true".
 */
package com.telvafen.ihuanxiao.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.HongBGLueBean;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.common.ViewHolder;

import java.util.ArrayList;

/**
 * 红包攻略列表: one row per way of earning a red packet, with its icon, title, subtitle and amount.
 * A task whose status is "true" is done and shows the shared "claimed" icon.
 */
public class HongBGLueAdapter extends CommonAdapter<HongBGLueBean> {

    public HongBGLueAdapter(Context context, ArrayList<HongBGLueBean> list) {
        super(context, list, R.layout.item_hongbglue);
    }

    @Override
    public void convert(ViewHolder helper, HongBGLueBean bean, int position) {
        ImageLoader.getInstance().displayImage(bean.getFullIconUrl(), (ImageView) helper.getView(R.id.iv_hbgl_icon),
                ImageLoaderUtils.getDisplayImageOptionsNoLoad(R.mipmap.default_img_5_3));
        helper.setText(R.id.tv_hbgl_title, bean.getTitle());
        helper.setText(R.id.tv_hbgl_subtitle, bean.getSubtitle());
        // An empty or null amount writes an empty string. A reused row then drops the amount of
        // its previous item, and "¥" never appears alone.
        if (TextUtils.isEmpty(bean.getAttributes_money())) {
            helper.setText(R.id.tv_hbgl_money, "");
        } else {
            helper.setText(R.id.tv_hbgl_money, "¥" + bean.getAttributes_money());
        }
        // 已完成的任务显示已领取
        if ("true".equals(bean.getAttributes_status())) {
            helper.setVisible(R.id.iv_hbgl_lingqu, true);
            ImageLoader.getInstance().displayImage(bean.getLingquIcon(), (ImageView) helper.getView(R.id.iv_hbgl_lingqu),
                    ImageLoaderUtils.getDisplayImageOptions());
        } else {
            // Hiding the icon for every other status keeps a recycled row from showing the claimed
            // icon of the item it held before.
            helper.setVisible(R.id.iv_hbgl_lingqu, false);
        }
    }
}
