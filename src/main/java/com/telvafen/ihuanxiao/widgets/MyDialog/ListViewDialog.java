package com.telvafen.ihuanxiao.widgets.MyDialog;

import android.content.Context;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.CareFilesDataItem;

import java.util.List;

/**
 * 带列表单选的Dialog：点一项即选中它，其余取消选中
 * <p>
 * The data is set with setGridViewData, the name GridViewDialog uses.
 */
public class ListViewDialog extends ChoiceDialog<ListViewDialog> {

    public ListViewDialog(Context context) {
        super(context);
    }

    @Override
    protected int layoutId() {
        return R.layout.dialog_view_list;
    }

    @Override
    protected int contentId() {
        return R.id.lv_content;
    }

    @Override
    protected void onItemTap(List<CareFilesDataItem> items, int position) {
        // Single choice: the tapped item is the only one selected.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).state = (i == position);
        }
    }

    /**
     * 获取已选择的data数据
     */
    public List<CareFilesDataItem> getListDataState() {
        return selectedItems();
    }
}
