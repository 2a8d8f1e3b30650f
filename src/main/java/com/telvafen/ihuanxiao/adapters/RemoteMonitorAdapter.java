/*
 * Fills one remote_monitor_item row per RemoteMonitorBean: the list and layout go to
 * CommonAdapter, and convert copies the bean's name, content and photo into the row's views.
 */
package com.telvafen.ihuanxiao.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.RemoteMonitorBean;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.common.ViewHolder;

import java.util.ArrayList;

/**
 * Lists the blood-pressure-meter services with picture, name and description.
 */
public class RemoteMonitorAdapter extends CommonAdapter<RemoteMonitorBean> {

    public RemoteMonitorAdapter(Context context, ArrayList<RemoteMonitorBean> list) {
        super(context, list, R.layout.remote_monitor_item);
    }

    @Override
    public void convert(ViewHolder helper, RemoteMonitorBean bean, int position) {
        helper.setText(R.id.tv_name, bean.getYcjx_name());
        helper.setText(R.id.tv_content, bean.getYcjx_content());
        // displayImage loads the photo into iv_head off the main thread, with options built from
        // default_img_5_3; ImageLoader must already be set up, which BaseActivity.onCreate does.
        ImageLoader.getInstance().displayImage(bean.getYcjx_fullAppPhoto(), (ImageView) helper.getView(R.id.iv_head), ImageLoaderUtils.getDisplayImageOptions(R.mipmap.default_img_5_3));
    }
}
