/*
 * Binds the order-confirmation activity's view fields to views in its layout and routes clicks on
 * chosen views to the activity's single onClick. inject looks up each view by resource id through
 * the ButterKnife Finder, casts it to the field's declared type and stores it on the target. For
 * clickable views it also attaches a DebouncingOnClickListener that forwards to target.onClick.
 * reset sets each field that inject assigned back to null. inject needs the target's layout to be
 * in place, because every lookup is a required one.
 */
package com.telvafen.ihuanxiao.activitys.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class CardOrderSureActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.order.CardOrderSureActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each assignment below overwrites it. A view's
        // click listener must therefore be attached before the next findRequiredView call.
        View view = null;
        // View Field Initialization.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        // castView does the cast with the id and description at hand, so a layout that uses a
        // different widget type than the field reports which field was wrong.
        target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = (View) finder.findRequiredView(source, R.id.ddqr_addaddr_lay, "field 'ddqr_addaddr_lay' and method 'onClick'");
        target.ddqr_addaddr_lay = (LinearLayout) finder.castView(view, R.id.ddqr_addaddr_lay, "field 'ddqr_addaddr_lay'");
        // The debouncing listener ignores a further click that arrives while an earlier one is
        // still being handled, so a quick double tap on the add-address row opens one screen
        // rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                // Every clickable view forwards to the same target.onClick, which tells the views
                // apart by their id.
                target.onClick(view);
            }
        });
        // The address container is only stored; it has no listener.
        view = (View) finder.findRequiredView(source, R.id.ddqr_addr_lay, "field 'ddqr_addr_lay'");
        target.ddqr_addr_lay = (LinearLayout) finder.castView(view, R.id.ddqr_addr_lay, "field 'ddqr_addr_lay'");
        view = (View) finder.findRequiredView(source, R.id.ddqr_zhifubao_lay, "field 'ddqr_zhifubao_lay' and method 'onClick'");
        target.ddqr_zhifubao_lay = (RelativeLayout) finder.castView(view, R.id.ddqr_zhifubao_lay, "field 'ddqr_zhifubao_lay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ddqr_weixin_lay, "field 'ddqr_weixin_lay' and method 'onClick'");
        target.ddqr_weixin_lay = (RelativeLayout) finder.castView(view, R.id.ddqr_weixin_lay, "field 'ddqr_weixin_lay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ddqr_hdfk_lay, "field 'ddqr_hdfk_lay' and method 'onClick'");
        target.ddqr_hdfk_lay = (RelativeLayout) finder.castView(view, R.id.ddqr_hdfk_lay, "field 'ddqr_hdfk_lay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The three check icons are only stored; the activity swaps their images when a payment
        // row is clicked.
        view = (View) finder.findRequiredView(source, R.id.ddqr_zfb_img, "field 'ddqr_zfb_img'");
        target.ddqr_zfb_img = (ImageView) finder.castView(view, R.id.ddqr_zfb_img, "field 'ddqr_zfb_img'");
        view = (View) finder.findRequiredView(source, R.id.ddqr_weixin_img, "field 'ddqr_weixin_img'");
        target.ddqr_weixin_img = (ImageView) finder.castView(view, R.id.ddqr_weixin_img, "field 'ddqr_weixin_img'");
        view = (View) finder.findRequiredView(source, R.id.ddqr_hdfk_img, "field 'ddqr_hdfk_img'");
        target.ddqr_hdfk_img = (ImageView) finder.castView(view, R.id.ddqr_hdfk_img, "field 'ddqr_hdfk_img'");
        view = (View) finder.findRequiredView(source, R.id.ddqr_beizhu_tv, "field 'ddqr_beizhu_tv'");
        target.ddqr_beizhu_tv = (TextView) finder.castView(view, R.id.ddqr_beizhu_tv, "field 'ddqr_beizhu_tv'");
        // The field name and the resource id differ from here on in several places; the
        // description names the field, so a failure mentions tvMarketMoney while the lookup uses
        // ddqr_market_money.
        view = (View) finder.findRequiredView(source, R.id.ddqr_market_money, "field 'tvMarketMoney'");
        target.tvMarketMoney = (TextView) finder.castView(view, R.id.ddqr_market_money, "field 'tvMarketMoney'");
        view = (View) finder.findRequiredView(source, R.id.ddqr_yuanjia_tv01, "field 'ddqr_yuanjia_tv01'");
        target.ddqr_yuanjia_tv01 = (TextView) finder.castView(view, R.id.ddqr_yuanjia_tv01, "field 'ddqr_yuanjia_tv01'");
        view = (View) finder.findRequiredView(source, R.id.ddqr_shouming_tv, "field 'ddqr_shouming_tv'");
        target.ddqr_shouming_tv = (TextView) finder.castView(view, R.id.ddqr_shouming_tv, "field 'ddqr_shouming_tv'");
        view = (View) finder.findRequiredView(source, R.id.ddqr_shuliang_tv, "field 'ddqr_shuliang_tv'");
        target.ddqr_shuliang_tv = (TextView) finder.castView(view, R.id.ddqr_shuliang_tv, "field 'ddqr_shuliang_tv'");
        view = (View) finder.findRequiredView(source, R.id.ddqr_youhuijia_tv, "field 'tvDaizhifu'");
        target.tvDaizhifu = (TextView) finder.castView(view, R.id.ddqr_youhuijia_tv, "field 'tvDaizhifu'");
        // The three RadioGroup and RadioButton sets bound from here are only stored. The activity
        // attaches their change listeners in initView, which compares checked ids against these
        // buttons, so they must be bound before that runs.
        view = (View) finder.findRequiredView(source, R.id.radiogp_nature, "field 'radiogp_nature'");
        target.radiogp_nature = (RadioGroup) finder.castView(view, R.id.radiogp_nature, "field 'radiogp_nature'");
        view = (View) finder.findRequiredView(source, R.id.radiobtn_personal, "field 'radiobtn_personal'");
        target.radiobtn_personal = (RadioButton) finder.castView(view, R.id.radiobtn_personal, "field 'radiobtn_personal'");
        view = (View) finder.findRequiredView(source, R.id.radiobtn_company, "field 'radiobtn_company'");
        target.radiobtn_company = (RadioButton) finder.castView(view, R.id.radiobtn_company, "field 'radiobtn_company'");
        view = (View) finder.findRequiredView(source, R.id.radiobtn_isdeliver_gp, "field 'radiobtn_isdeliver_gp'");
        target.radiobtn_isdeliver_gp = (RadioGroup) finder.castView(view, R.id.radiobtn_isdeliver_gp, "field 'radiobtn_isdeliver_gp'");
        view = (View) finder.findRequiredView(source, R.id.radiobtn_isdeliver_shi, "field 'radiobtn_isdeliver_shi'");
        target.radiobtn_isdeliver_shi = (RadioButton) finder.castView(view, R.id.radiobtn_isdeliver_shi, "field 'radiobtn_isdeliver_shi'");
        view = (View) finder.findRequiredView(source, R.id.radiobtn_isdeliver_fou, "field 'radiobtn_isdeliver_fou'");
        target.radiobtn_isdeliver_fou = (RadioButton) finder.castView(view, R.id.radiobtn_isdeliver_fou, "field 'radiobtn_isdeliver_fou'");
        view = (View) finder.findRequiredView(source, R.id.radiobtn_gp, "field 'radiobtn_gp'");
        target.radiobtn_gp = (RadioGroup) finder.castView(view, R.id.radiobtn_gp, "field 'radiobtn_gp'");
        view = (View) finder.findRequiredView(source, R.id.radiobtn_shi, "field 'radiobtn_shi'");
        target.radiobtn_shi = (RadioButton) finder.castView(view, R.id.radiobtn_shi, "field 'radiobtn_shi'");
        view = (View) finder.findRequiredView(source, R.id.radiobtn_fou, "field 'radiobtn_fou'");
        target.radiobtn_fou = (RadioButton) finder.castView(view, R.id.radiobtn_fou, "field 'radiobtn_fou'");
        view = (View) finder.findRequiredView(source, R.id.ddqr_yingfu_tv, "field 'tvDajieju'");
        target.tvDajieju = (TextView) finder.castView(view, R.id.ddqr_yingfu_tv, "field 'tvDajieju'");
        view = (View) finder.findRequiredView(source, R.id.ddqr_fuwuming_tv, "field 'ddqr_fuwuming_tv'");
        target.ddqr_fuwuming_tv = (TextView) finder.castView(view, R.id.ddqr_fuwuming_tv, "field 'ddqr_fuwuming_tv'");
        // include2 is both stored and clickable; its clicks go to the same onClick as the payment
        // rows.
        view = (View) finder.findRequiredView(source, R.id.include2, "field 'include2' and method 'onClick'");
        target.include2 = (LinearLayout) finder.castView(view, R.id.include2, "field 'include2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The resource id and the field name do not match here; the ImageView under
        // btn_edit_address lands in ivJiantou.
        view = (View) finder.findRequiredView(source, R.id.btn_edit_address, "field 'ivJiantou'");
        target.ivJiantou = (ImageView) finder.castView(view, R.id.btn_edit_address, "field 'ivJiantou'");
        // lineView is declared as a plain View, so the found view is stored without a castView
        // call.
        view = (View) finder.findRequiredView(source, R.id.lineline, "field 'lineView'");
        target.lineView = view;
        view = (View) finder.findRequiredView(source, R.id.select_address_ima01, "field 'select_address_ima01'");
        target.select_address_ima01 = (ImageView) finder.castView(view, R.id.select_address_ima01, "field 'select_address_ima01'");
        view = (View) finder.findRequiredView(source, R.id.add_user, "field 'add_user'");
        target.add_user = (TextView) finder.castView(view, R.id.add_user, "field 'add_user'");
        view = (View) finder.findRequiredView(source, R.id.add_phone, "field 'add_phone'");
        target.add_phone = (TextView) finder.castView(view, R.id.add_phone, "field 'add_phone'");
        view = (View) finder.findRequiredView(source, R.id.address_moren, "field 'address_moren'");
        target.address_moren = (TextView) finder.castView(view, R.id.address_moren, "field 'address_moren'");
        view = (View) finder.findRequiredView(source, R.id.add_lianxidizhi, "field 'add_lianxidizhi'");
        target.add_lianxidizhi = (TextView) finder.castView(view, R.id.add_lianxidizhi, "field 'add_lianxidizhi'");
        view = (View) finder.findRequiredView(source, R.id.adress_beijing, "field 'adress_beijing'");
        target.adress_beijing = (LinearLayout) finder.castView(view, R.id.adress_beijing, "field 'adress_beijing'");
        view = (View) finder.findRequiredView(source, R.id.tv_yingfu_money, "field 'tvNeedMoney'");
        target.tvNeedMoney = (TextView) finder.castView(view, R.id.tv_yingfu_money, "field 'tvNeedMoney'");
        view = (View) finder.findRequiredView(source, R.id.ddqr_youhuijia_lay, "field 'ddqr_youhuijia_lay'");
        target.ddqr_youhuijia_lay = (RelativeLayout) finder.castView(view, R.id.ddqr_youhuijia_lay, "field 'ddqr_youhuijia_lay'");
        view = (View) finder.findRequiredView(source, R.id.ddqr_queren_relay, "field 'ddqr_queren_relay'");
        target.ddqr_queren_relay = (RelativeLayout) finder.castView(view, R.id.ddqr_queren_relay, "field 'ddqr_queren_relay'");
        // v_hdfk and include_isinvoice are also plain View fields and are stored uncast; the
        // activity only toggles their visibility.
        view = (View) finder.findRequiredView(source, R.id.v_hdfk, "field 'v_hdfk'");
        target.v_hdfk = view;
        view = (View) finder.findRequiredView(source, R.id.include_isinvoice, "field 'include_isinvoice'");
        target.include_isinvoice = view;
        view = (View) finder.findRequiredView(source, R.id.lin_isdeliver, "field 'lin_isdeliver'");
        target.lin_isdeliver = (LinearLayout) finder.castView(view, R.id.lin_isdeliver, "field 'lin_isdeliver'");
        view = (View) finder.findRequiredView(source, R.id.llyt_invoice, "field 'llyt_invoice'");
        target.llyt_invoice = (LinearLayout) finder.castView(view, R.id.llyt_invoice, "field 'llyt_invoice'");
        // The invoice header input is read by the activity when it validates and posts the order.
        view = (View) finder.findRequiredView(source, R.id.et_invoice_header, "field 'et_invoice_header'");
        target.et_invoice_header = (EditText) finder.castView(view, R.id.et_invoice_header, "field 'et_invoice_header'");
        view = (View) finder.findRequiredView(source, R.id.txv_deliverinfo, "field 'txv_deliverinfo'");
        target.txv_deliverinfo = (TextView) finder.castView(view, R.id.txv_deliverinfo, "field 'txv_deliverinfo'");
        // ddqr_beizu_lay and ddqr_quren_btn have no field. They are looked up only to attach the
        // click listener, which is why neither appears in reset.
        view = (View) finder.findRequiredView(source, R.id.ddqr_beizu_lay, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The confirm button's clicks reach onClick, which starts order validation.
        view = (View) finder.findRequiredView(source, R.id.ddqr_quren_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Nulls each field that inject assigned, in the same order, so the target no longer holds its
     * views. Click listeners stay attached to the views themselves. A field added to inject but
     * not here stays referenced after reset.
     */
    @Override public void reset(T target) {
        target.tv_title = null;
        target.ddqr_addaddr_lay = null;
        target.ddqr_addr_lay = null;
        target.ddqr_zhifubao_lay = null;
        target.ddqr_weixin_lay = null;
        target.ddqr_hdfk_lay = null;
        target.ddqr_zfb_img = null;
        target.ddqr_weixin_img = null;
        target.ddqr_hdfk_img = null;
        target.ddqr_beizhu_tv = null;
        target.tvMarketMoney = null;
        target.ddqr_yuanjia_tv01 = null;
        target.ddqr_shouming_tv = null;
        target.ddqr_shuliang_tv = null;
        target.tvDaizhifu = null;
        target.radiogp_nature = null;
        target.radiobtn_personal = null;
        target.radiobtn_company = null;
        target.radiobtn_isdeliver_gp = null;
        target.radiobtn_isdeliver_shi = null;
        target.radiobtn_isdeliver_fou = null;
        target.radiobtn_gp = null;
        target.radiobtn_shi = null;
        target.radiobtn_fou = null;
        target.tvDajieju = null;
        target.ddqr_fuwuming_tv = null;
        target.include2 = null;
        target.ivJiantou = null;
        target.lineView = null;
        target.select_address_ima01 = null;
        target.add_user = null;
        target.add_phone = null;
        target.address_moren = null;
        target.add_lianxidizhi = null;
        target.adress_beijing = null;
        target.tvNeedMoney = null;
        target.ddqr_youhuijia_lay = null;
        target.ddqr_queren_relay = null;
        target.v_hdfk = null;
        target.include_isinvoice = null;
        target.lin_isdeliver = null;
        target.llyt_invoice = null;
        target.et_invoice_header = null;
        target.txv_deliverinfo = null;
    }
}
