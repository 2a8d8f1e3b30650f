package com.telvafen.ihuanxiao.adapters;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.BidAreaEntity;
import com.telvafen.ihuanxiao.common.ViewHolder;
import com.telvafen.ihuanxiao.widgets.PinnedHeaderListView;

import java.util.List;

/**
 * Lists the bid areas grouped by the first pinyin letter of the city (the entity's mTitle). The
 * list must already be sorted so that equal letters sit together; the first row of each group
 * shows the letter. As the list's scroll listener it keeps the floating letter of the
 * PinnedHeaderListView in step with the first visible row.
 */
public class BidAreaAdapter extends CommonAdapter<BidAreaEntity> implements AbsListView.OnScrollListener,
        PinnedHeaderListView.PinnedHeaderAdapter {

    /**
     * Rows added with addHeaderView before the first area. The pinned-header positions count them,
     * the adapter positions do not.
     */
    private int headerCount = 0;

    public BidAreaAdapter(Context context, List<BidAreaEntity> list) {
        super(context, list, R.layout.item_bid_area);
    }

    @Override
    public void convert(ViewHolder helper, BidAreaEntity entity, int position) {
        // 每组第一行显示字母
        if (isSectionStart(position)) {
            helper.setVisible(R.id.tv_letter, true);
            helper.setText(R.id.tv_letter, entity.getmTitle());
        } else {
            helper.setVisible(R.id.tv_letter, false);
        }
        helper.setText(R.id.tv_bid_area, entity.getCity() + "-" + entity.getArea());
        helper.setText(R.id.tv_bid_project, entity.getName());
    }

    /**
     * True for the first row and for every row whose letter differs from the row above.
     */
    private boolean isSectionStart(int position) {
        if (position == 0) {
            return true;
        }
        String title = mDatas.get(position).getmTitle();
        String previous = mDatas.get(position - 1).getmTitle();
        return title == null ? previous != null : !title.equals(previous);
    }

    @Override
    public int getPinnedHeaderState(int position) {
        int index = position - headerCount;
        // Over the list header, or with no areas yet, there is no letter to pin.
        if (index < 0 || index >= mDatas.size()) {
            return PINNED_HEADER_GONE;
        }
        // The next row starts a new group, so its letter pushes the pinned one up.
        if (index + 1 < mDatas.size() && isSectionStart(index + 1)) {
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        int index = position - headerCount;
        if (index < 0 || index >= mDatas.size()) {
            return;
        }
        TextView tvLetter = (TextView) header.findViewById(R.id.tv_letter);
        tvLetter.setText(mDatas.get(index).getmTitle());
        header.setAlpha(alpha / 255f);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof ListView) {
            headerCount = ((ListView) view).getHeaderViewsCount();
        }
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }
}
