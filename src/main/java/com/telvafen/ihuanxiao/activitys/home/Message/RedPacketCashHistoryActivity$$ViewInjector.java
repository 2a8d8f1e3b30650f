/*
 * Binds the list view and the no-data layout that RedPacketCashHistoryActivity reads, looking each
 * up by id and casting it into its field. The no-data id here is layout_no_data, not the red
 * packet screen's id. reset sets both fields back to null.
 */
package com.telvafen.ihuanxiao.activitys.home.Message;

import android.view.View;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;

public class RedPacketCashHistoryActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.home.Message.RedPacketCashHistoryActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview, "field 'lstv'");
        target.lstv = finder.castView(view, R.id.listview, "field 'lstv'");
        view = finder.findRequiredView(source, R.id.layout_no_data, "field 'layoutNoData'");
        target.layoutNoData = finder.castView(view, R.id.layout_no_data, "field 'layoutNoData'");
    }

    @Override public void reset(T target) {
        target.lstv = null;
        target.layoutNoData = null;
    }
}
