/*
 * Binds seven views of a MonthFragment layout to its fields by id, casting each to the field's
 * declared type, and reset sets the same seven fields back to null. No click handlers are attached
 * here, because MonthFragment registers its own in initView.
 */
package com.telvafen.ihuanxiao.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;

public class MonthFragment$$ViewInjector<T extends MonthFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is not in source, with the description naming the
        // field it was meant for.
        view = finder.findRequiredView(source, R.id.layout_no_data, "field 'layoutNoData'");
        target.layoutNoData = finder.castView(view, R.id.layout_no_data, "field 'layoutNoData'");
        view = finder.findRequiredView(source, R.id.rel_nologin, "field 'relNologin'");
        target.relNologin = finder.castView(view, R.id.rel_nologin, "field 'relNologin'");
        view = finder.findRequiredView(source, R.id.layout_no_login, "field 'layoutNoLogin'");
        target.layoutNoLogin = finder.castView(view, R.id.layout_no_login, "field 'layoutNoLogin'");
        view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister'");
        target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
        view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
        target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
        view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
        target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
        // The id web_monthdata is stored in the field named webView.
        view = finder.findRequiredView(source, R.id.web_monthdata, "field 'webView'");
        target.webView = finder.castView(view, R.id.web_monthdata, "field 'webView'");
    }

    @Override
    public void reset(T target) {
        target.layoutNoData = null;
        target.relNologin = null;
        target.layoutNoLogin = null;
        target.tvRegister = null;
        target.tvLogin = null;
        target.tvInfo = null;
        target.webView = null;
    }
}
