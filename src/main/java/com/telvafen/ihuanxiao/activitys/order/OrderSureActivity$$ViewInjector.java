/*
 * Binds the views of an OrderSureActivity layout to that activity's fields and sets up click
 * handling, following ButterKnife's injector contract. The inject method looks up each view by
 * resource id through the supplied Finder. It casts the view to the field's widget type and stores
 * it on the target. For eleven of the views, it also installs a debouncing listener that forwards
 * the click to the target's single onClick method. The reset method undoes the field part by
 * nulling every field that inject assigned, so it only has an effect after inject on the same
 * target.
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
import com.telvafen.ihuanxiao.widgets.ListViewNoScroll;

/**
 * Implements ButterKnife.Injector for the activity type or any subclass, so a subclass reuses
 * these bindings. Because it writes target fields directly from this package, every bound field on
 * the activity must be visible here, which rules out private fields.
 */
public class OrderSureActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.order.OrderSureActivity> implements ButterKnife.Injector<T> {
  /**
   * Runs top to bottom with one shared local. findRequiredView throws as soon as an id is missing
   * from source, using the description string in its message, so a failure partway leaves earlier
   * fields set and later ones untouched. castView throws when the found view is not of the
   * requested class, again naming the field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup. Each setOnClickListener call must come right after the lookup it
    // belongs to and before view is reassigned, or the listener would land on the next view
    // instead.
    View view;
    // The description text only feeds error messages. It names the field and, for views that also
    // get a listener, the method too, as in the next lookup.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // This view is both stored in a field and given a listener. That is why its findRequiredView
    // description mentions 'onClick' while the castView description names only the field.
    view = finder.findRequiredView(source, R.id.ddqr_tjlxrxx_lay, "field 'ddqr_tjlxrxx_lay' and method 'onClick'");
    target.ddqr_tjlxrxx_lay = (LinearLayout) finder.castView(view, R.id.ddqr_tjlxrxx_lay, "field 'ddqr_tjlxrxx_lay'");
    // DebouncingOnClickListener calls doClick for a click, then ignores further clicks until a
    // re-enable step it posts to the main thread has run. Rapid repeat taps therefore do not each
    // reach onClick, and the flag it checks is shared by all such listeners.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // doClick receives the view that was clicked. The target is captured from inject's final
        // parameter, which is why that parameter is declared final.
        @Override public void doClick(
          View p0
        ) {
          // Every listener in this method forwards to the same onClick with the clicked view. That
          // one method receives clicks from all eleven wired views and has only the view argument
          // to tell which one fired.
          target.onClick(p0);
        }
      });
    // Stored without a listener, unlike its neighbours; only lookups whose description mentions
    // 'onClick' get one.
    view = finder.findRequiredView(source, R.id.ddqr_zffs_lay, "field 'ddqr_zffs_lay'");
    target.ddqr_zffs_lay = (LinearLayout) finder.castView(view, R.id.ddqr_zffs_lay, "field 'ddqr_zffs_lay'");
    // rlyt_card_pay, ddqr_zhifubao_lay, ddqr_weixin_lay and ddqr_hdfk_lay are each cast to
    // RelativeLayout and each get their own listener instance, all forwarding to the same onClick.
    // The layout must declare these ids as RelativeLayout or a subclass, or castView throws.
    view = finder.findRequiredView(source, R.id.rlyt_card_pay, "field 'rlyt_card_pay' and method 'onClick'");
    target.rlyt_card_pay = (RelativeLayout) finder.castView(view, R.id.rlyt_card_pay, "field 'rlyt_card_pay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ddqr_zhifubao_lay, "field 'ddqr_zhifubao_lay' and method 'onClick'");
    target.ddqr_zhifubao_lay = (RelativeLayout) finder.castView(view, R.id.ddqr_zhifubao_lay, "field 'ddqr_zhifubao_lay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ddqr_weixin_lay, "field 'ddqr_weixin_lay' and method 'onClick'");
    target.ddqr_weixin_lay = (RelativeLayout) finder.castView(view, R.id.ddqr_weixin_lay, "field 'ddqr_weixin_lay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ddqr_hdfk_lay, "field 'ddqr_hdfk_lay' and method 'onClick'");
    target.ddqr_hdfk_lay = (RelativeLayout) finder.castView(view, R.id.ddqr_hdfk_lay, "field 'ddqr_hdfk_lay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here up to include2, views are only stored, with no listener attached.
    view = finder.findRequiredView(source, R.id.lin_order, "field 'lin_order'");
    target.lin_order = (LinearLayout) finder.castView(view, R.id.lin_order, "field 'lin_order'");
    view = finder.findRequiredView(source, R.id.lin_meal, "field 'lin_meal'");
    target.lin_meal = (LinearLayout) finder.castView(view, R.id.lin_meal, "field 'lin_meal'");
    view = finder.findRequiredView(source, R.id.iv_card_selected, "field 'iv_card_selected'");
    target.iv_card_selected = (ImageView) finder.castView(view, R.id.iv_card_selected, "field 'iv_card_selected'");
    view = finder.findRequiredView(source, R.id.ddqr_zfb_img, "field 'ddqr_zfb_img'");
    target.ddqr_zfb_img = (ImageView) finder.castView(view, R.id.ddqr_zfb_img, "field 'ddqr_zfb_img'");
    view = finder.findRequiredView(source, R.id.ddqr_weixin_img, "field 'ddqr_weixin_img'");
    target.ddqr_weixin_img = (ImageView) finder.castView(view, R.id.ddqr_weixin_img, "field 'ddqr_weixin_img'");
    view = finder.findRequiredView(source, R.id.ddqr_hdfk_img, "field 'ddqr_hdfk_img'");
    target.ddqr_hdfk_img = (ImageView) finder.castView(view, R.id.ddqr_hdfk_img, "field 'ddqr_hdfk_img'");
    view = finder.findRequiredView(source, R.id.ddqr_fwsj_tv, "field 'ddqr_fwsj_tv'");
    target.ddqr_fwsj_tv = (TextView) finder.castView(view, R.id.ddqr_fwsj_tv, "field 'ddqr_fwsj_tv'");
    view = finder.findRequiredView(source, R.id.ddqr_beizhu_tv, "field 'ddqr_beizhu_tv'");
    target.ddqr_beizhu_tv = (TextView) finder.castView(view, R.id.ddqr_beizhu_tv, "field 'ddqr_beizhu_tv'");
    // The field name and the resource id differ here. The binding goes by id, so renaming the id
    // means changing both the R.id reference and castView's id argument, not the field.
    view = finder.findRequiredView(source, R.id.ddqr_market_money, "field 'tvMarketMoney'");
    target.tvMarketMoney = (TextView) finder.castView(view, R.id.ddqr_market_money, "field 'tvMarketMoney'");
    view = finder.findRequiredView(source, R.id.ddqr_yuanjia_tv01, "field 'ddqr_yuanjia_tv01'");
    target.ddqr_yuanjia_tv01 = (TextView) finder.castView(view, R.id.ddqr_yuanjia_tv01, "field 'ddqr_yuanjia_tv01'");
    view = finder.findRequiredView(source, R.id.ddqr_shouming_tv, "field 'ddqr_shouming_tv'");
    target.ddqr_shouming_tv = (TextView) finder.castView(view, R.id.ddqr_shouming_tv, "field 'ddqr_shouming_tv'");
    view = finder.findRequiredView(source, R.id.ddqr_shuliang_tv, "field 'ddqr_shuliang_tv'");
    target.ddqr_shuliang_tv = (TextView) finder.castView(view, R.id.ddqr_shuliang_tv, "field 'ddqr_shuliang_tv'");
    // Another lookup where the field name does not follow the id: ddqr_youhuijia_tv lands in
    // tvDaizhifu.
    view = finder.findRequiredView(source, R.id.ddqr_youhuijia_tv, "field 'tvDaizhifu'");
    target.tvDaizhifu = (TextView) finder.castView(view, R.id.ddqr_youhuijia_tv, "field 'tvDaizhifu'");
    // Assigned without castView because no narrower type is requested. Any view class at this id
    // is accepted, so the layout can change the widget here without touching this line.
    view = finder.findRequiredView(source, R.id.v_invoice, "field 'v_invoice'");
    target.v_invoice = view;
    // Binding a RadioGroup does not fill the fields for its buttons, so each button gets its own
    // lookup right after the group.
    view = finder.findRequiredView(source, R.id.radiobtn_gp, "field 'radiobtn_gp'");
    target.radiobtn_gp = (RadioGroup) finder.castView(view, R.id.radiobtn_gp, "field 'radiobtn_gp'");
    view = finder.findRequiredView(source, R.id.radiobtn_shi, "field 'radiobtn_shi'");
    target.radiobtn_shi = (RadioButton) finder.castView(view, R.id.radiobtn_shi, "field 'radiobtn_shi'");
    view = finder.findRequiredView(source, R.id.radiobtn_fou, "field 'radiobtn_fou'");
    target.radiobtn_fou = (RadioButton) finder.castView(view, R.id.radiobtn_fou, "field 'radiobtn_fou'");
    view = finder.findRequiredView(source, R.id.llyt_invoice, "field 'llyt_invoice'");
    target.llyt_invoice = (LinearLayout) finder.castView(view, R.id.llyt_invoice, "field 'llyt_invoice'");
    // radiogp_nature with radiobtn_personal and radiobtn_company follows the same
    // group-then-buttons pattern as radiobtn_gp, and so does radiogp_express further down.
    view = finder.findRequiredView(source, R.id.radiogp_nature, "field 'radiogp_nature'");
    target.radiogp_nature = (RadioGroup) finder.castView(view, R.id.radiogp_nature, "field 'radiogp_nature'");
    view = finder.findRequiredView(source, R.id.radiobtn_personal, "field 'radiobtn_personal'");
    target.radiobtn_personal = (RadioButton) finder.castView(view, R.id.radiobtn_personal, "field 'radiobtn_personal'");
    view = finder.findRequiredView(source, R.id.radiobtn_company, "field 'radiobtn_company'");
    target.radiobtn_company = (RadioButton) finder.castView(view, R.id.radiobtn_company, "field 'radiobtn_company'");
    // Bound as EditText, so this id must be an EditText or a subclass in the layout.
    view = finder.findRequiredView(source, R.id.et_invoice_header, "field 'et_invoice_header'");
    target.et_invoice_header = (EditText) finder.castView(view, R.id.et_invoice_header, "field 'et_invoice_header'");
    view = finder.findRequiredView(source, R.id.llyt_express, "field 'llyt_express'");
    target.llyt_express = (LinearLayout) finder.castView(view, R.id.llyt_express, "field 'llyt_express'");
    view = finder.findRequiredView(source, R.id.radiogp_express, "field 'radiogp_express'");
    target.radiogp_express = (RadioGroup) finder.castView(view, R.id.radiogp_express, "field 'radiogp_express'");
    view = finder.findRequiredView(source, R.id.radiobtn_express_yes, "field 'radiobtn_express_yes'");
    target.radiobtn_express_yes = (RadioButton) finder.castView(view, R.id.radiobtn_express_yes, "field 'radiobtn_express_yes'");
    view = finder.findRequiredView(source, R.id.radiobtn_express_no, "field 'radiobtn_express_no'");
    target.radiobtn_express_no = (RadioButton) finder.castView(view, R.id.radiobtn_express_no, "field 'radiobtn_express_no'");
    // Again the id and field differ: ddqr_yingfu_tv is stored in tvDajieju.
    view = finder.findRequiredView(source, R.id.ddqr_yingfu_tv, "field 'tvDajieju'");
    target.tvDajieju = (TextView) finder.castView(view, R.id.ddqr_yingfu_tv, "field 'tvDajieju'");
    view = finder.findRequiredView(source, R.id.ddqr_fuwuming_tv, "field 'ddqr_fuwuming_tv'");
    target.ddqr_fuwuming_tv = (TextView) finder.castView(view, R.id.ddqr_fuwuming_tv, "field 'ddqr_fuwuming_tv'");
    // Stored and given a listener, like the contact and payment rows above, ending the run of
    // listener-free lookups.
    view = finder.findRequiredView(source, R.id.include2, "field 'include2' and method 'onClick'");
    target.include2 = (LinearLayout) finder.castView(view, R.id.include2, "field 'include2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // btn_edit_address is cast to ImageView and stored in ivJiantou with no listener, so clicks on
    // it are not routed to onClick by this injector.
    view = finder.findRequiredView(source, R.id.btn_edit_address, "field 'ivJiantou'");
    target.ivJiantou = (ImageView) finder.castView(view, R.id.btn_edit_address, "field 'ivJiantou'");
    // An EditText that also gets a click listener. Taps on it reach onClick through the same
    // debounced path as the layout rows.
    view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney' and method 'onClick'");
    target.etMoney = (EditText) finder.castView(view, R.id.et_money, "field 'etMoney'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_hongbao, "field 'layoutHongbao'");
    target.layoutHongbao = (LinearLayout) finder.castView(view, R.id.layout_hongbao, "field 'layoutHongbao'");
    // Like v_invoice, kept as a plain View; the lineline id lands in lineView.
    view = finder.findRequiredView(source, R.id.lineline, "field 'lineView'");
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.select_address_ima01, "field 'select_address_ima01'");
    target.select_address_ima01 = (ImageView) finder.castView(view, R.id.select_address_ima01, "field 'select_address_ima01'");
    view = finder.findRequiredView(source, R.id.add_user, "field 'add_user'");
    target.add_user = (TextView) finder.castView(view, R.id.add_user, "field 'add_user'");
    view = finder.findRequiredView(source, R.id.add_phone, "field 'add_phone'");
    target.add_phone = (TextView) finder.castView(view, R.id.add_phone, "field 'add_phone'");
    view = finder.findRequiredView(source, R.id.address_moren, "field 'address_moren'");
    target.address_moren = (TextView) finder.castView(view, R.id.address_moren, "field 'address_moren'");
    view = finder.findRequiredView(source, R.id.add_lianxidizhi, "field 'add_lianxidizhi'");
    target.add_lianxidizhi = (TextView) finder.castView(view, R.id.add_lianxidizhi, "field 'add_lianxidizhi'");
    view = finder.findRequiredView(source, R.id.adress_beijing, "field 'adress_beijing'");
    target.adress_beijing = (LinearLayout) finder.castView(view, R.id.adress_beijing, "field 'adress_beijing'");
    // The money and discount text views from here to tvfuhao99 are only looked up and cast to
    // TextView. Their contents are not set by this injector.
    view = finder.findRequiredView(source, R.id.tv_hongbao_money, "field 'tvHongbaoMoney'");
    target.tvHongbaoMoney = (TextView) finder.castView(view, R.id.tv_hongbao_money, "field 'tvHongbaoMoney'");
    view = finder.findRequiredView(source, R.id.tv_yingfu_money, "field 'tvNeedMoney'");
    target.tvNeedMoney = (TextView) finder.castView(view, R.id.tv_yingfu_money, "field 'tvNeedMoney'");
    view = finder.findRequiredView(source, R.id.ddqr_tv_hongbaodiyong, "field 'tvHongbaoDiyong'");
    target.tvHongbaoDiyong = (TextView) finder.castView(view, R.id.ddqr_tv_hongbaodiyong, "field 'tvHongbaoDiyong'");
    view = finder.findRequiredView(source, R.id.tv_yiyouhui, "field 'tvYouhuide'");
    target.tvYouhuide = (TextView) finder.castView(view, R.id.tv_yiyouhui, "field 'tvYouhuide'");
    // Ids and field names diverge here too: ddqr_shuliang_tv100 goes to tvfuhao88, and
    // tv_yiyouhui222 goes to tvfuhao99.
    view = finder.findRequiredView(source, R.id.ddqr_shuliang_tv100, "field 'tvfuhao88'");
    target.tvfuhao88 = (TextView) finder.castView(view, R.id.ddqr_shuliang_tv100, "field 'tvfuhao88'");
    view = finder.findRequiredView(source, R.id.tv_yiyouhui222, "field 'tvfuhao99'");
    target.tvfuhao99 = (TextView) finder.castView(view, R.id.tv_yiyouhui222, "field 'tvfuhao99'");
    view = finder.findRequiredView(source, R.id.tv_tc_time, "field 'tv_tc_time'");
    target.tv_tc_time = (TextView) finder.castView(view, R.id.tv_tc_time, "field 'tv_tc_time'");
    // Cast to the app's ListViewNoScroll widget, so the layout must declare that class or a
    // subclass at list_meal. A plain ListView there would make castView throw.
    view = finder.findRequiredView(source, R.id.list_meal, "field 'list_meal'");
    target.list_meal = (ListViewNoScroll) finder.castView(view, R.id.list_meal, "field 'list_meal'");
    // The third plain-View binding, again without castView.
    view = finder.findRequiredView(source, R.id.v_count, "field 'v_count'");
    target.v_count = view;
    view = finder.findRequiredView(source, R.id.ddqr_youhuijia_lay, "field 'ddqr_youhuijia_lay'");
    target.ddqr_youhuijia_lay = (RelativeLayout) finder.castView(view, R.id.ddqr_youhuijia_lay, "field 'ddqr_youhuijia_lay'");
    view = finder.findRequiredView(source, R.id.ddqr_miaoshu_lay02, "field 'ddqr_miaoshu_lay02'");
    target.ddqr_miaoshu_lay02 = (RelativeLayout) finder.castView(view, R.id.ddqr_miaoshu_lay02, "field 'ddqr_miaoshu_lay02'");
    view = finder.findRequiredView(source, R.id.ddqr_qryy_relay, "field 'ddqr_qryy_relay'");
    target.ddqr_qryy_relay = (RelativeLayout) finder.castView(view, R.id.ddqr_qryy_relay, "field 'ddqr_qryy_relay'");
    view = finder.findRequiredView(source, R.id.ddqr_queren_relay, "field 'ddqr_queren_relay'");
    target.ddqr_queren_relay = (RelativeLayout) finder.castView(view, R.id.ddqr_queren_relay, "field 'ddqr_queren_relay'");
    // tv_mealcode, tv_mealcount, tv_mealname and lin_count are the last fields bound; every lookup
    // after them only gets a listener.
    view = finder.findRequiredView(source, R.id.tv_mealcode, "field 'tv_mealcode'");
    target.tv_mealcode = (TextView) finder.castView(view, R.id.tv_mealcode, "field 'tv_mealcode'");
    view = finder.findRequiredView(source, R.id.tv_mealcount, "field 'tv_mealcount'");
    target.tv_mealcount = (TextView) finder.castView(view, R.id.tv_mealcount, "field 'tv_mealcount'");
    view = finder.findRequiredView(source, R.id.tv_mealname, "field 'tv_mealname'");
    target.tv_mealname = (TextView) finder.castView(view, R.id.tv_mealname, "field 'tv_mealname'");
    view = finder.findRequiredView(source, R.id.lin_count, "field 'lin_count'");
    target.lin_count = (LinearLayout) finder.castView(view, R.id.lin_count, "field 'lin_count'");
    // Listener-only binding: no field receives this view, so the description names just the
    // method, and reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ddqr_fwsj_lay, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Same pattern for ddqr_yuyue_btn. The local is reassigned by the next lookup, but the
    // listener stays attached to the view itself.
    view = finder.findRequiredView(source, R.id.ddqr_yuyue_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // ddqr_beizu_lay is looked up by that spelling and is a different id from ddqr_beizhu_tv bound
    // earlier.
    view = finder.findRequiredView(source, R.id.ddqr_beizu_lay, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Last lookup. A missing id among these four listener-only views still aborts inject, even
    // though no field would have held the view.
    view = finder.findRequiredView(source, R.id.ddqr_quren_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the view fields in the same order inject set them, so the target no longer refers to
   * those views. It does not remove the click listeners, so the views keep theirs, and those still
   * call target.onClick if clicked.
   */
  @Override public void reset(T target) {
    target.tv_title = null;
    target.ddqr_tjlxrxx_lay = null;
    target.ddqr_zffs_lay = null;
    target.rlyt_card_pay = null;
    target.ddqr_zhifubao_lay = null;
    target.ddqr_weixin_lay = null;
    target.ddqr_hdfk_lay = null;
    target.lin_order = null;
    target.lin_meal = null;
    target.iv_card_selected = null;
    target.ddqr_zfb_img = null;
    target.ddqr_weixin_img = null;
    target.ddqr_hdfk_img = null;
    target.ddqr_fwsj_tv = null;
    target.ddqr_beizhu_tv = null;
    target.tvMarketMoney = null;
    target.ddqr_yuanjia_tv01 = null;
    target.ddqr_shouming_tv = null;
    target.ddqr_shuliang_tv = null;
    target.tvDaizhifu = null;
    target.v_invoice = null;
    target.radiobtn_gp = null;
    target.radiobtn_shi = null;
    target.radiobtn_fou = null;
    target.llyt_invoice = null;
    target.radiogp_nature = null;
    target.radiobtn_personal = null;
    target.radiobtn_company = null;
    target.et_invoice_header = null;
    target.llyt_express = null;
    target.radiogp_express = null;
    target.radiobtn_express_yes = null;
    target.radiobtn_express_no = null;
    target.tvDajieju = null;
    target.ddqr_fuwuming_tv = null;
    target.include2 = null;
    target.ivJiantou = null;
    target.etMoney = null;
    target.layoutHongbao = null;
    target.lineView = null;
    target.select_address_ima01 = null;
    target.add_user = null;
    target.add_phone = null;
    target.address_moren = null;
    target.add_lianxidizhi = null;
    target.adress_beijing = null;
    target.tvHongbaoMoney = null;
    target.tvNeedMoney = null;
    target.tvHongbaoDiyong = null;
    target.tvYouhuide = null;
    target.tvfuhao88 = null;
    target.tvfuhao99 = null;
    target.tv_tc_time = null;
    target.list_meal = null;
    target.v_count = null;
    target.ddqr_youhuijia_lay = null;
    target.ddqr_miaoshu_lay02 = null;
    target.ddqr_qryy_relay = null;
    target.ddqr_queren_relay = null;
    target.tv_mealcode = null;
    target.tv_mealcount = null;
    target.tv_mealname = null;
    // All 63 fields that inject assigned are nulled, ending with this one. The four listener-only
    // ids have no field and so no line here.
    target.lin_count = null;
  }
}
