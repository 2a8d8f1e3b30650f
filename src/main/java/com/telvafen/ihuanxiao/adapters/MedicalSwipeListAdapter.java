package com.telvafen.ihuanxiao.adapters;

import android.content.Context;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.CareFiles;
import com.telvafen.ihuanxiao.common.ViewHolder;

import java.util.List;

/**
 * The medicines of a health archive, one name per row. The archive screen adds the swipe menu
 * that deletes a row.
 */
public class MedicalSwipeListAdapter extends CommonAdapter<CareFiles.Medicine> {

    public MedicalSwipeListAdapter(Context context, List<CareFiles.Medicine> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, CareFiles.Medicine item, int position) {
        helper.setText(R.id.tv_title, item.getMedicine());
    }
}
