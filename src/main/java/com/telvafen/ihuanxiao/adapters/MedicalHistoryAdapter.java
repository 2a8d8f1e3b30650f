package com.telvafen.ihuanxiao.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.StringUtils;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.common.ViewHolder;

import java.util.List;

/**
 * Pictures of one past illness. Each item is an image URL from the server or a local file path;
 * the item "add" is the add-picture tile.
 */
public class MedicalHistoryAdapter extends CommonAdapter<String> {

    public MedicalHistoryAdapter(Context context, List<String> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, String item, int position) {
        ImageView image = (ImageView) helper.getView(R.id.iv_image);
        View addTile = helper.getView(R.id.tv_add_image);
        if ("add".equals(item)) {
            image.setVisibility(View.GONE);
            addTile.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.VISIBLE);
            addTile.setVisibility(View.GONE);
            // 网络图片直接加载，本地图片加 file:// 前缀
            String uri = StringUtils.getCompleteUrl(item) ? item : "file://" + item;
            ImageLoader.getInstance().displayImage(uri, image,
                    ImageLoaderUtils.getDisplayImageOptions(R.mipmap.jiankangjianyi_wushujuimg));
        }
    }
}
