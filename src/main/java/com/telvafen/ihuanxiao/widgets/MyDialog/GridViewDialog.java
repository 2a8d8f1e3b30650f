/*
 * Multi-choice grid on top of ChoiceDialog: it supplies the grid layout and its content view id,
 * flips an item's state on each tap, and returns the parent's selectedItems() as the result.
 */
package com.telvafen.ihuanxiao.widgets.MyDialog;

import android.content.Context;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.CareFilesDataItem;

import java.util.List;

/**
 * 带网格多选的Dialog：点一项选中，再点取消选中
 */
public class GridViewDialog extends ChoiceDialog<GridViewDialog> {

    public GridViewDialog(Context context) {
        super(context);
    }

    @Override
    protected int layoutId() {
        return R.layout.dialog_view_grid;
    }

    @Override
    protected int contentId() {
        return R.id.gv_content;
    }

    @Override
    protected void onItemTap(List<CareFilesDataItem> items, int position) {
        // Multi-choice: each tap flips the item.
        CareFilesDataItem item = items.get(position);
        // Other items are left alone, so two taps on one item restore its earlier state.
        item.state = !item.state;
    }

    /**
     * 获取已选择的data数据
     */
    public List<CareFilesDataItem> getGridDataState() {
        return selectedItems();
    }
}
