/*
 * Binds the views of PaySureActivity's layout to the activity's package-private fields, wires its
 * click handlers, and later clears those fields. inject looks up each id in source through the
 * Finder, casts the view to the type of the matching field and stores it on target. For the four
 * payment rows and the confirm button, it also installs a DebouncingOnClickListener that forwards
 * to target.onClickView. reset nulls the thirty fields that inject assigned. inject has to run
 * after source holds the inflated layout, and before the activity reads any of these fields.
 */
package com.telvafen.ihuanxiao.activitys.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

/**
 * The type parameter is bounded by PaySureActivity so the same binder also accepts a subclass.
 * Every assignment writes a field declared on PaySureActivity, so none of those fields can be
 * private.
 */
public class PaySureActivity$$ViewInjector<T extends PaySureActivity>
        implements ButterKnife.Injector<T> {

    /**
     * findRequiredView fails instead of returning null when an id is absent from source. The
     * string passed with each id only labels the field or method in the error raised for a missing
     * view or a wrong cast.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        // One local View is reused for every lookup. Each pair of statements first finds the view
        // and then casts and stores it. Each listener block below attaches to the view just found,
        // not by reading the stored field.
        View view;
        // For example, R.id.tv_title is found in source and cast to TextView for target.tvTitle.
        // If the layout held a different widget type under that id, castView would fail and name
        // 'field tvTitle' in its message.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // The cast type follows each field's declared type. Here it is RelativeLayout, not
        // TextView, because ddqr_shuliang_lay is a row container whose visibility updateUi
        // toggles.
        view = (View) finder.findRequiredView(source, R.id.ddqr_shuliang_lay, "field 'ddqr_shuliang_lay'");
        target.ddqr_shuliang_lay = (RelativeLayout) finder.castView(view, R.id.ddqr_shuliang_lay, "field 'ddqr_shuliang_lay'");
        view = (View) finder.findRequiredView(source, R.id.ddqr_fuwuming_tv, "field 'ddqr_fuwuming_tv'");
        target.ddqr_fuwuming_tv = (TextView) finder.castView(view, R.id.ddqr_fuwuming_tv, "field 'ddqr_fuwuming_tv'");
        view = (View) finder.findRequiredView(source, R.id.ddqr_yuanjia_tv, "field 'ddqr_yuanjia_tv'");
        target.ddqr_yuanjia_tv = (TextView) finder.castView(view, R.id.ddqr_yuanjia_tv, "field 'ddqr_yuanjia_tv'");
        view = (View) finder.findRequiredView(source, R.id.ddqr_shouming_tv, "field 'ddqr_shouming_tv'");
        target.ddqr_shouming_tv = (TextView) finder.castView(view, R.id.ddqr_shouming_tv, "field 'ddqr_shouming_tv'");
        view = (View) finder.findRequiredView(source, R.id.ddqr_shuliang_tv, "field 'ddqr_shuliang_tv'");
        target.ddqr_shuliang_tv = (TextView) finder.castView(view, R.id.ddqr_shuliang_tv, "field 'ddqr_shuliang_tv'");
        view = (View) finder.findRequiredView(source, R.id.ddqr_youhuijia_tv, "field 'ddqr_youhuijia_tv'");
        target.ddqr_youhuijia_tv = (TextView) finder.castView(view, R.id.ddqr_youhuijia_tv, "field 'ddqr_youhuijia_tv'");
        view = (View) finder.findRequiredView(source, R.id.order_click_code01, "field 'order_click_code01'");
        target.order_click_code01 = (TextView) finder.castView(view, R.id.order_click_code01, "field 'order_click_code01'");
        view = (View) finder.findRequiredView(source, R.id.order_click_ordertime01, "field 'order_click_ordertime01'");
        target.order_click_ordertime01 = (TextView) finder.castView(view, R.id.order_click_ordertime01, "field 'order_click_ordertime01'");
        view = (View) finder.findRequiredView(source, R.id.order_click_zhifufangshi_tv, "field 'order_click_zhifufangshi_tv'");
        target.order_click_zhifufangshi_tv = (TextView) finder.castView(view, R.id.order_click_zhifufangshi_tv, "field 'order_click_zhifufangshi_tv'");
        view = (View) finder.findRequiredView(source, R.id.order_click_servertime, "field 'order_click_servertime'");
        target.order_click_servertime = (TextView) finder.castView(view, R.id.order_click_servertime, "field 'order_click_servertime'");
        view = (View) finder.findRequiredView(source, R.id.order_click_lianxiren01, "field 'order_click_lianxiren01'");
        target.order_click_lianxiren01 = (TextView) finder.castView(view, R.id.order_click_lianxiren01, "field 'order_click_lianxiren01'");
        view = (View) finder.findRequiredView(source, R.id.order_click_lianxidianhua01, "field 'order_click_lianxidianhua01'");
        target.order_click_lianxidianhua01 = (TextView) finder.castView(view, R.id.order_click_lianxidianhua01, "field 'order_click_lianxidianhua01'");
        view = (View) finder.findRequiredView(source, R.id.order_click_lianxidizhi01, "field 'order_click_lianxidizhi01'");
        target.order_click_lianxidizhi01 = (TextView) finder.castView(view, R.id.order_click_lianxidizhi01, "field 'order_click_lianxidizhi01'");
        view = (View) finder.findRequiredView(source, R.id.rlyt_invoice, "field 'rlyt_invoice'");
        target.rlyt_invoice = (RelativeLayout) finder.castView(view, R.id.rlyt_invoice, "field 'rlyt_invoice'");
        view = (View) finder.findRequiredView(source, R.id.order_click_bill, "field 'order_click_bill'");
        target.order_click_bill = (TextView) finder.castView(view, R.id.order_click_bill, "field 'order_click_bill'");
        view = (View) finder.findRequiredView(source, R.id.rlyt_express, "field 'rlyt_express'");
        target.rlyt_express = (RelativeLayout) finder.castView(view, R.id.rlyt_express, "field 'rlyt_express'");
        view = (View) finder.findRequiredView(source, R.id.tv_express, "field 'tv_express'");
        target.tv_express = (TextView) finder.castView(view, R.id.tv_express, "field 'tv_express'");
        view = (View) finder.findRequiredView(source, R.id.order_click_remark, "field 'order_click_remark'");
        target.order_click_remark = (TextView) finder.castView(view, R.id.order_click_remark, "field 'order_click_remark'");
        view = (View) finder.findRequiredView(source, R.id.ddqr_yingfu_tv, "field 'ddqr_yingfu_tv'");
        target.ddqr_yingfu_tv = (TextView) finder.castView(view, R.id.ddqr_yingfu_tv, "field 'ddqr_yingfu_tv'");
        view = (View) finder.findRequiredView(source, R.id.redpacket_tv01, "field 'redpacket_tv01'");
        target.redpacket_tv01 = (TextView) finder.castView(view, R.id.redpacket_tv01, "field 'redpacket_tv01'");
        view = (View) finder.findRequiredView(source, R.id.topaytotalmoney, "field 'topaytotalmoney'");
        target.topaytotalmoney = (TextView) finder.castView(view, R.id.topaytotalmoney, "field 'topaytotalmoney'");
        // These four ImageViews are the check marks whose images onClickView and setDefaultPay
        // swap between the selected and unselected mipmaps.
        view = (View) finder.findRequiredView(source, R.id.iv_card_selected, "field 'iv_card_selected'");
        target.iv_card_selected = (ImageView) finder.castView(view, R.id.iv_card_selected, "field 'iv_card_selected'");
        view = (View) finder.findRequiredView(source, R.id.ddqr_zfb_img, "field 'ddqr_zfb_img'");
        target.ddqr_zfb_img = (ImageView) finder.castView(view, R.id.ddqr_zfb_img, "field 'ddqr_zfb_img'");
        view = (View) finder.findRequiredView(source, R.id.ddqr_weixin_img, "field 'ddqr_weixin_img'");
        target.ddqr_weixin_img = (ImageView) finder.castView(view, R.id.ddqr_weixin_img, "field 'ddqr_weixin_img'");
        view = (View) finder.findRequiredView(source, R.id.ddqr_hdfk_img, "field 'ddqr_hdfk_img'");
        target.ddqr_hdfk_img = (ImageView) finder.castView(view, R.id.ddqr_hdfk_img, "field 'ddqr_hdfk_img'");
        // From here on, each payment row is both stored and made clickable. The description names
        // the field and the method, so a missing view is reported against both.
        view = (View) finder.findRequiredView(source, R.id.rlyt_card_pay, "field 'rlyt_card_pay' and method 'onClickView'");
        target.rlyt_card_pay = (RelativeLayout) finder.castView(view, R.id.rlyt_card_pay, "field 'rlyt_card_pay'");
        // DebouncingOnClickListener suppresses a second click that arrives before the first has
        // been dispatched, so a quick double tap on a row calls onClickView once. target is final
        // so the anonymous class can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards to the same onClickView, which switches on the view's
                // id. The ids bound here must therefore match the cases handled there.
                target.onClickView(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ddqr_zhifubao_lay, "field 'ddqr_zhifubao_lay' and method 'onClickView'");
        target.ddqr_zhifubao_lay = (RelativeLayout) finder.castView(view, R.id.ddqr_zhifubao_lay, "field 'ddqr_zhifubao_lay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ddqr_weixin_lay, "field 'ddqr_weixin_lay' and method 'onClickView'");
        target.ddqr_weixin_lay = (RelativeLayout) finder.castView(view, R.id.ddqr_weixin_lay, "field 'ddqr_weixin_lay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ddqr_hdfk_lay, "field 'ddqr_hdfk_lay' and method 'onClickView'");
        target.ddqr_hdfk_lay = (RelativeLayout) finder.castView(view, R.id.ddqr_hdfk_lay, "field 'ddqr_hdfk_lay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        // The confirm button has no field on the activity, so its view is neither cast nor stored;
        // it only receives a listener.
        view = (View) finder.findRequiredView(source, R.id.ddqr_quren_btn, "method 'onClickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    /**
     * Drops the thirty view references stored by inject so the activity stops holding them. The
     * click listeners stay on the views themselves and still refer to target.
     */
    @Override
    public void reset(T target) {
        target.tvTitle = null;
        target.ddqr_shuliang_lay = null;
        target.ddqr_fuwuming_tv = null;
        target.ddqr_yuanjia_tv = null;
        target.ddqr_shouming_tv = null;
        target.ddqr_shuliang_tv = null;
        target.ddqr_youhuijia_tv = null;
        target.order_click_code01 = null;
        target.order_click_ordertime01 = null;
        target.order_click_zhifufangshi_tv = null;
        target.order_click_servertime = null;
        target.order_click_lianxiren01 = null;
        target.order_click_lianxidianhua01 = null;
        target.order_click_lianxidizhi01 = null;
        target.rlyt_invoice = null;
        target.order_click_bill = null;
        target.rlyt_express = null;
        target.tv_express = null;
        target.order_click_remark = null;
        target.ddqr_yingfu_tv = null;
        target.redpacket_tv01 = null;
        target.topaytotalmoney = null;
        target.iv_card_selected = null;
        target.ddqr_zfb_img = null;
        target.ddqr_weixin_img = null;
        target.ddqr_hdfk_img = null;
        target.rlyt_card_pay = null;
        target.ddqr_zhifubao_lay = null;
        target.ddqr_weixin_lay = null;
        target.ddqr_hdfk_lay = null;
    }
}
