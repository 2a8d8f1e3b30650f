package com.telvafen.ihuanxiao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.BidAreaEntity;
import com.telvafen.ihuanxiao.widgets.PinnedHeaderListView;

import java.util.List;

/**
 * Lists the bid areas grouped by the first pinyin letter of the city (the entity's mTitle). The
 * list must already be sorted so that equal letters sit together; the first row of each group
 * shows the letter. As the list's scroll listener it keeps the floating letter of the
 * PinnedHeaderListView in step with the first visible row.
 */
public class BidAreaAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
        PinnedHeaderListView.PinnedHeaderAdapter {

    private Context context;
    private List<BidAreaEntity> list;
    private LayoutInflater inflater;
    /**
     * Rows added with addHeaderView before the first area. The pinned-header positions count them,
     * the adapter positions do not.
     */
    private int headerCount = 0;

    public BidAreaAdapter(Context context, List<BidAreaEntity> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bid_area, parent, false);
            holder = new ViewHolder();
            holder.tvLetter = (TextView) convertView.findViewById(R.id.tv_letter);
            holder.tvArea = (TextView) convertView.findViewById(R.id.tv_bid_area);
            holder.tvProject = (TextView) convertView.findViewById(R.id.tv_bid_project);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BidAreaEntity entity = list.get(position);
        // 每组第一行显示字母
        if (isSectionStart(position)) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(entity.getmTitle());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvArea.setText(entity.getCity() + "-" + entity.getArea());
        holder.tvProject.setText(entity.getName());
        return convertView;
    }

    /**
     * True for the first row and for every row whose letter differs from the row above.
     */
    private boolean isSectionStart(int position) {
        if (position == 0) {
            return true;
        }
        String title = list.get(position).getmTitle();
        String previous = list.get(position - 1).getmTitle();
        return title == null ? previous != null : !title.equals(previous);
    }

    @Override
    public int getPinnedHeaderState(int position) {
        int index = position - headerCount;
        // Over the list header, or with no areas yet, there is no letter to pin.
        if (index < 0 || index >= list.size()) {
            return PINNED_HEADER_GONE;
        }
        // The next row starts a new group, so its letter pushes the pinned one up.
        if (index + 1 < list.size() && isSectionStart(index + 1)) {
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        int index = position - headerCount;
        if (index < 0 || index >= list.size()) {
            return;
        }
        TextView tvLetter = (TextView) header.findViewById(R.id.tv_letter);
        tvLetter.setText(list.get(index).getmTitle());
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

    class ViewHolder {
        TextView tvLetter;
        TextView tvArea;
        TextView tvProject;
    }
}
