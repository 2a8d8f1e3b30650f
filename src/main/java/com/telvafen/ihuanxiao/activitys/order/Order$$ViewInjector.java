/*
 * Binds the widgets of an Order screen to fields on the target and routes their clicks, following
 * ButterKnife's Injector contract. inject looks up each view by resource id through the Finder,
 * starting from source. It casts the view to the field's declared type and stores it on target.
 * For clickable views it attaches a debouncing listener that forwards to target.onClick. reset
 * later nulls the same set of fields so the target stops holding view references. inject needs the
 * layout that contains these ids to already exist under source; reset is its counterpart once
 * those views are discarded.
 */
package com.telvafen.ihuanxiao.activitys.order;

import android.view.View;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;

/**
 * T is bounded by Order so the code can assign Order's fields directly by name. That is why those
 * fields cannot be private: the assignments happen from this separate class in the same package.
 */
public class Order$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.order.Order> implements ButterKnife.Injector<T> {
  /**
   * source is whatever the finder searches, such as an activity or a view. findRequiredView throws
   * as soon as any listed id is absent, so a layout missing even one of these ids makes the whole
   * injection fail.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each click listener reads target, not this variable,
    // so reassigning it later does not affect handlers already attached.
    View view;
    // The quoted description only feeds the error message when the lookup fails. It names both the
    // field and the method binding so the failure points at the right member.
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onClick'");
    // castView converts the found view to the field's declared type. If the layout's widget is not
    // compatible with that type, it fails with this description rather than at a later use.
    target.btn_add = finder.castView(view, R.id.btn_add, "field 'btn_add'");
    // ButterKnife's DebouncingOnClickListener keeps a static enabled flag shared by every
    // instance. A second click on any bound view is ignored until the first has been handled and
    // the flag re-posted.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The clicked view is passed through unchanged, so the one onClick method that receives
          // clicks from all wired views can tell them apart by that argument.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ordertext2_wujiamiaoshu, "field 'ordertext2_wujiamiaoshu'");
    target.ordertext2_wujiamiaoshu = finder.castView(view, R.id.ordertext2_wujiamiaoshu, "field 'ordertext2_wujiamiaoshu'");
    view = finder.findRequiredView(source, R.id.ordertext2_0301, "field 'ordertext2_0301'");
    target.ordertext2_0301 = finder.castView(view, R.id.ordertext2_0301, "field 'ordertext2_0301'");
    // From here on, the fields with only a field binding get a lookup and a cast but no listener.
    view = finder.findRequiredView(source, R.id.iv_banner, "field 'ivBanner'");
    target.ivBanner = finder.castView(view, R.id.iv_banner, "field 'ivBanner'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_subhead, "field 'tvSubhead'");
    target.tvSubhead = finder.castView(view, R.id.tv_subhead, "field 'tvSubhead'");
    view = finder.findRequiredView(source, R.id.tv_fuhao, "field 'tvFuhao'");
    target.tvFuhao = finder.castView(view, R.id.tv_fuhao, "field 'tvFuhao'");
    view = finder.findRequiredView(source, R.id.tv_center_price, "field 'tvCenterPrice'");
    target.tvCenterPrice = finder.castView(view, R.id.tv_center_price, "field 'tvCenterPrice'");
    view = finder.findRequiredView(source, R.id.tv_qi, "field 'tvQi'");
    target.tvQi = finder.castView(view, R.id.tv_qi, "field 'tvQi'");
    view = finder.findRequiredView(source, R.id.tv_market_miaoshu, "field 'tvMarketMiaoshu'");
    target.tvMarketMiaoshu = finder.castView(view, R.id.tv_market_miaoshu, "field 'tvMarketMiaoshu'");
    view = finder.findRequiredView(source, R.id.tv_market_price, "field 'tvMarketPrice'");
    target.tvMarketPrice = finder.castView(view, R.id.tv_market_price, "field 'tvMarketPrice'");
    // layout_365vip is both stored as vipLayout and made clickable, so it follows the same
    // three-step pattern as btn_add.
    view = finder.findRequiredView(source, R.id.layout_365vip, "field 'vipLayout' and method 'onClick'");
    target.vipLayout = finder.castView(view, R.id.layout_365vip, "field 'vipLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.yitiaoxian, "field 'yitiaoxian'");
    // yitiaoxian is assigned without castView because the field is a plain View, so no conversion
    // is needed.
    target.yitiaoxian = view;
    view = finder.findRequiredView(source, R.id.tv_365vip, "field 'tv365Price'");
    target.tv365Price = finder.castView(view, R.id.tv_365vip, "field 'tv365Price'");
    view = finder.findRequiredView(source, R.id.ssRelayout, "field 'ssRelayout'");
    target.ssRelayout = finder.castView(view, R.id.ssRelayout, "field 'ssRelayout'");
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'mFlowLayout'");
    target.mFlowLayout = finder.castView(view, R.id.flowlayout, "field 'mFlowLayout'");
    // SL_JIAN and SL_JIA each get their own listener instance, but both call the same onClick.
    // SL_TV in between is bound only as a field.
    view = finder.findRequiredView(source, R.id.SL_JIAN, "field 'SL_JIAN' and method 'onClick'");
    target.SL_JIAN = finder.castView(view, R.id.SL_JIAN, "field 'SL_JIAN'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.SL_TV, "field 'SL_TV'");
    target.SL_TV = finder.castView(view, R.id.SL_TV, "field 'SL_TV'");
    view = finder.findRequiredView(source, R.id.SL_JIA, "field 'SL_JIA' and method 'onClick'");
    target.SL_JIA = finder.castView(view, R.id.SL_JIA, "field 'SL_JIA'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_web, "field 'mLlWeb'");
    target.mLlWeb = finder.castView(view, R.id.ll_web, "field 'mLlWeb'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // The id tv_buy is stored in a field with a different name, app_tab_tv1. Errors quote the
    // field name, so search the layout by the id shown here.
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'app_tab_tv1' and method 'onClick'");
    target.app_tab_tv1 = finder.castView(view, R.id.tv_buy, "field 'app_tab_tv1'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_add, "field 'app_tab_tv2' and method 'onClick'");
    target.app_tab_tv2 = finder.castView(view, R.id.tv_add, "field 'app_tab_tv2'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.line_buy, "field 'app_tab_img1'");
    // line_buy and line_add are kept as plain Views, like yitiaoxian, with no cast.
    target.app_tab_img1 = view;
    view = finder.findRequiredView(source, R.id.line_add, "field 'app_tab_img2'");
    target.app_tab_img2 = view;
    view = finder.findRequiredView(source, R.id.fuxq_xiadan, "field 'fuxq_xiadan' and method 'onClick'");
    target.fuxq_xiadan = finder.castView(view, R.id.fuxq_xiadan, "field 'fuxq_xiadan'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fupj_tab, "field 'fupj_tab'");
    target.fupj_tab = finder.castView(view, R.id.fupj_tab, "field 'fupj_tab'");
    view = finder.findRequiredView(source, R.id.fuxq_tab, "field 'fuxq_tab'");
    target.fuxq_tab = finder.castView(view, R.id.fuxq_tab, "field 'fuxq_tab'");
    // The id fuxq_lv is stored in the field fupj_lv. Renaming either side has to keep this pairing
    // in step.
    view = finder.findRequiredView(source, R.id.fuxq_lv, "field 'fupj_lv'");
    target.fupj_lv = finder.castView(view, R.id.fuxq_lv, "field 'fupj_lv'");
    view = finder.findRequiredView(source, R.id.ycjx_lay, "field 'ycjx_lay'");
    target.ycjx_lay = finder.castView(view, R.id.ycjx_lay, "field 'ycjx_lay'");
    view = finder.findRequiredView(source, R.id.fei_ycjx_lay, "field 'fei_ycjx_lay'");
    target.fei_ycjx_lay = finder.castView(view, R.id.fei_ycjx_lay, "field 'fei_ycjx_lay'");
    view = finder.findRequiredView(source, R.id.ycjx_web, "field 'ycjx_web'");
    target.ycjx_web = finder.castView(view, R.id.ycjx_web, "field 'ycjx_web'");
    // The ycjx_ counter buttons repeat the SL_JIAN/SL_JIA pattern with separate ids, each
    // forwarding to the shared onClick.
    view = finder.findRequiredView(source, R.id.ycjx_SL_JIAN, "field 'ycjx_SL_JIAN' and method 'onClick'");
    target.ycjx_SL_JIAN = finder.castView(view, R.id.ycjx_SL_JIAN, "field 'ycjx_SL_JIAN'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ycjx_SL_JIA, "field 'ycjx_SL_JIA' and method 'onClick'");
    target.ycjx_SL_JIA = finder.castView(view, R.id.ycjx_SL_JIA, "field 'ycjx_SL_JIA'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ycjx_yingfu_tv, "field 'ycjx_yingfu_tv'");
    target.ycjx_yingfu_tv = finder.castView(view, R.id.ycjx_yingfu_tv, "field 'ycjx_yingfu_tv'");
    view = finder.findRequiredView(source, R.id.ycjx_SL_TV, "field 'ycjx_SL_TV'");
    target.ycjx_SL_TV = finder.castView(view, R.id.ycjx_SL_TV, "field 'ycjx_SL_TV'");
    view = finder.findRequiredView(source, R.id.layout_no_comment, "field 'layoutNoComment'");
    target.layoutNoComment = finder.castView(view, R.id.layout_no_comment, "field 'layoutNoComment'");
    view = finder.findRequiredView(source, R.id.rel_card, "field 'rel_card'");
    target.rel_card = finder.castView(view, R.id.rel_card, "field 'rel_card'");
    view = finder.findRequiredView(source, R.id.lin_service, "field 'lin_service'");
    target.lin_service = finder.castView(view, R.id.lin_service, "field 'lin_service'");
    // imv_card_sure, lin_card_read and card_xiadan_btn are all stored and clickable. txv_card_read
    // between them is field-only.
    view = finder.findRequiredView(source, R.id.imv_card_sure, "field 'imv_card_sure' and method 'onClick'");
    target.imv_card_sure = finder.castView(view, R.id.imv_card_sure, "field 'imv_card_sure'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txv_card_read, "field 'txv_card_read'");
    target.txv_card_read = finder.castView(view, R.id.txv_card_read, "field 'txv_card_read'");
    view = finder.findRequiredView(source, R.id.lin_card_read, "field 'lin_card_read' and method 'onClick'");
    target.lin_card_read = finder.castView(view, R.id.lin_card_read, "field 'lin_card_read'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.card_xiadan_btn, "field 'card_xiadan_btn' and method 'onClick'");
    target.card_xiadan_btn = finder.castView(view, R.id.card_xiadan_btn, "field 'card_xiadan_btn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lin_tab, "field 'lin_tab'");
    // lin_tab and v_title are stored as plain Views without a cast.
    target.lin_tab = view;
    view = finder.findRequiredView(source, R.id.v_title, "field 'v_title'");
    target.v_title = view;
    view = finder.findRequiredView(source, R.id.order_scorll, "field 'mScroll'");
    // mScroll is the last field binding. The remaining lookups only attach listeners.
    target.mScroll = finder.castView(view, R.id.order_scorll, "field 'mScroll'");
    // For tv_call_phone, ycjx_xiadan_btn and iv_back the view is looked up only to attach a
    // listener. No field keeps it, so reset has nothing to clear for these three.
    view = finder.findRequiredView(source, R.id.tv_call_phone, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // This id must still exist in the layout even though no field refers to it, because
    // findRequiredView fails when it is missing.
    view = finder.findRequiredView(source, R.id.ycjx_xiadan_btn, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // iv_back goes through the same debounced onClick as every other clickable view here.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * reset nulls exactly the fields that inject assigned, which is 46 fields. It does not remove
   * the click listeners, which keep their captured reference to target for as long as the views
   * themselves live.
   */
  @Override public void reset(T target) {
    // The order here mirrors inject, so a field added to inject is easy to match with its null
    // assignment.
    target.btn_add = null;
    target.ordertext2_wujiamiaoshu = null;
    target.ordertext2_0301 = null;
    target.ivBanner = null;
    target.tvName = null;
    target.tvSubhead = null;
    target.tvFuhao = null;
    target.tvCenterPrice = null;
    target.tvQi = null;
    target.tvMarketMiaoshu = null;
    target.tvMarketPrice = null;
    target.vipLayout = null;
    target.yitiaoxian = null;
    target.tv365Price = null;
    target.ssRelayout = null;
    target.mFlowLayout = null;
    target.SL_JIAN = null;
    target.SL_TV = null;
    target.SL_JIA = null;
    target.mLlWeb = null;
    target.tv_title = null;
    target.app_tab_tv1 = null;
    target.app_tab_tv2 = null;
    target.app_tab_img1 = null;
    target.app_tab_img2 = null;
    target.fuxq_xiadan = null;
    target.fupj_tab = null;
    target.fuxq_tab = null;
    target.fupj_lv = null;
    target.ycjx_lay = null;
    target.fei_ycjx_lay = null;
    target.ycjx_web = null;
    target.ycjx_SL_JIAN = null;
    target.ycjx_SL_JIA = null;
    target.ycjx_yingfu_tv = null;
    target.ycjx_SL_TV = null;
    target.layoutNoComment = null;
    target.rel_card = null;
    target.lin_service = null;
    target.imv_card_sure = null;
    target.txv_card_read = null;
    target.lin_card_read = null;
    target.card_xiadan_btn = null;
    target.lin_tab = null;
    target.v_title = null;
    // The three listener-only views do not appear in this list because no field was ever assigned
    // for them.
    target.mScroll = null;
  }
}
