/*
 * Shows a grid of service categories and opens a screen for the one tapped. initView sets the
 * grid's click listener and builds two fixed entries. getServiceClassify posts the current area's
 * project ID, parses the JSON reply with Gson and, on success, rebuilds serviceList with the two
 * fixed entries first, followed by the server's list. updata then binds that list to the grid.
 * onItemClick reads the same list by position, so the list's order decides which screen each cell
 * opens.
 */
package com.telvafen.ihuanxiao.fragments;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.activitys.service.RemoteMonitorActivity;
import com.telvafen.ihuanxiao.activitys.service.ServiceActivity;
import com.telvafen.ihuanxiao.adapters.quickadapter.BaseAdapterHelper;
import com.telvafen.ihuanxiao.adapters.quickadapter.QuickAdapter;
import com.telvafen.ihuanxiao.app.BaseFragment;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.ServiceClassifyBean;
import com.telvafen.ihuanxiao.bean.ServiceClassifyBean.ServiceClassifyEntiy;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.GridViewNoScroll;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ServiceFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @InjectView(R.id.serve_health)
    ImageView ivServerHealth;
    @InjectView(R.id.gv_service)
    GridViewNoScroll gv_service;

    /**
     * Null until the first successful response and replaced as a whole on each one; clicks index
     * into it, so it must be the list the adapter was built on.
     */
    List<ServiceClassifyEntiy> serviceList;
    @InjectView(R.id.sv_sc)
    ScrollView sv_sc;
    String serviceIcon;
    /**
     * Fixed entry with code huiyuanka, always placed at index 0 of serviceList; its icon is a
     * drawable URI loaded through ImageLoader like the server icons.
     */
    ServiceClassifyEntiy bean1;
    /**
     * Fixed entry with code xueyaji, always placed at index 1 of serviceList.
     */
    ServiceClassifyEntiy bean2;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service;
    }

    @Override
    public void initData() {
        getServiceClassify();
    }

    @Override
    public void initView(View view) {
        gv_service.setOnItemClickListener(this);

        if (Build.VERSION.SDK_INT >= 19) {
        }
        // Fixed entries shown before the categories loaded from the server
        bean2 = new ServiceClassifyBean().new ServiceClassifyEntiy();
        bean2.setCode("xueyaji");
        bean2.setIcon("drawable://2130903083");
        bean1 = new ServiceClassifyBean().new ServiceClassifyEntiy();
        bean1.setCode("huiyuanka");
        bean1.setIcon("drawable://2130903078");

    }

    /**
     * Builds a new adapter over serviceList on each call. convert only loads each entry's icon
     * into the cell image, using the no-load default image options. The grid is made unfocusable
     * and the scroll view is moved to y=20 after the content is set.
     */
    public void updata() {
        QuickAdapter<ServiceClassifyEntiy> mAdapter = new QuickAdapter<ServiceClassifyEntiy>(getActivity(),
                R.layout.item_fragment_service, serviceList) {
            @Override
            protected void convert(BaseAdapterHelper helper, ServiceClassifyEntiy item) {
                ImageLoader.getInstance().displayImage(item.getIcon(), (ImageView) helper.getView(R.id.serve_homemaking),
                        ImageLoaderUtils.getDisplayImageOptionsNoLoad(R.mipmap.default_img_5_3));
            }
        };
        gv_service.setAdapter(mAdapter);
        gv_service.setFocusable(false);
        sv_sc.scrollTo(0, 20);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        Intent it = new Intent();
        // position maps straight into serviceList: 0 is huiyuanka, 1 is xueyaji, and 2 is the
        // first server category.
        String code = serviceList.get(position).getCode();

        // Both fixed codes open RemoteMonitorActivity with the same service_fragment extra and
        // differ only in the state extra: 114 for xueyaji and 113 for huiyuanka.
        if ("xueyaji".equals(code)) {
            it.setClass(getActivity(), RemoteMonitorActivity.class);
            it.putExtra("state", 114);
            it.putExtra("service_fragment", "fuwu");
            ActivityUtil.jumpToAnotherActivity(getActivity(), it);
        } else if ("huiyuanka".equals(code)) {
            it.setClass(getActivity(), RemoteMonitorActivity.class);
            it.putExtra("state", 113);
            it.putExtra("service_fragment", "fuwu");
            ActivityUtil.jumpToAnotherActivity(getActivity(), it);
        } else {

            // Any other code is a server category, so its background icon, code, name and area
            // project code are passed to ServiceActivity.
            it.setClass(getActivity(), ServiceActivity.class);
            it.putExtra("service_icon", serviceList.get(position).getBackgroundIcon());
            it.putExtra("service_id", serviceList.get(position).getCode());
            it.putExtra("service_title", serviceList.get(position).getName());
            it.putExtra("service_area_code", serviceList.get(position).getAreaProjectCode());
            ActivityUtil.jumpToAnotherActivity(getActivity(), it);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void getServiceClassify() {

        // When offline, no request is made and HttpDialog is shown instead.
        if (HttpJudGe.isNetworkConnected(getActivity())) {
            startMyProgressDialog(getActivity());
            OkHttpUtils.post()
                    .url("https://service.example:8446/app/ihuanxiao/v35/serveCategory/list")
                    .addParams("areaProjectCode", PgyApplication.currentArea.getProjectId())
                    .build()
                    .execute(new Callback<ServiceClassifyBean>() {

                        @Override
                        public ServiceClassifyBean parseNetworkResponse(Response response, int id) throws Exception {
                            // The dialog is stopped before the body is read, so a failure while
                            // parsing still leaves it closed; onError stops it on failed calls.
                            stopMyProgressDialog();
                            String string = response.body().string();
                            Gson mGson = new Gson();
                            ServiceClassifyBean bean = mGson.fromJson(string, ServiceClassifyBean.class);
                            return bean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            stopMyProgressDialog();
                            showToast(R.string.result_error);
                        }

                        @Override
                        public void onResponse(ServiceClassifyBean response, int id) {
                            // When isSuccess is false nothing changes, and the grid keeps what it
                            // showed before.
                            if (response.isSuccess()) {
                                // A fresh list on each success keeps repeated loads from piling up
                                // duplicate entries.
                                serviceList = new ArrayList<ServiceClassifyEntiy>();
                                serviceList.add(0, bean1);
                                serviceList.add(1, bean2);


                                serviceList.addAll(response.getList());

                                updata();
                            }
                        }
                    });
        } else {
            new HttpDialog().show(ServiceFragment.this);
        }
    }
}
