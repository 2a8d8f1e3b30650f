/*
 * Shows the signed-in user's set-meal orders and lets them buy one. initData posts the user's
 * token to the order-list endpoint. A successful reply fills the list and reveals the safety-tips
 * link; any other reply shows the empty-state panel. Tapping a row opens SetMealDetailsActivity
 * with that row's order number and finishes this page. The buy button first asks the server for
 * packages in the current area, and opens the service page only when that list is non-empty. Both
 * back paths start MainActivity rather than only closing. The adapter field is shared by the list
 * response and the row-tap handler.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.setmeal;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.activitys.MainActivity;
import com.telvafen.ihuanxiao.activitys.service.ServiceActivity;
import com.telvafen.ihuanxiao.adapters.SetMealAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.SetMealList;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.ListViewNoScroll;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetMealActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView mTvTitle;

    @InjectView(R.id.app_title_tv2)
    TextView mTvRight;
    @InjectView(R.id.listView)
    ListViewNoScroll mListView;
    @InjectView(R.id.ll_notData)
    LinearLayout mLlNotData;

    /**
     * Assigned only after a successful list response. The list has no rows before that, so
     * onItemClick never runs while it is null.
     */
    SetMealAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_meal;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.my_set_meal);
        mTvRight.setText(R.string.safety_tips);
        mTvRight.setTextColor(getResources().getColor(R.color.text454545));
        // Kept hidden until the list request succeeds; onResponse in postInfo makes it visible.
        mTvRight.setVisibility(View.GONE);

    }

    @Override
    public void initData() {
        // postInfo is asynchronous, so pageState is already 5 by the time any response arrives.
        postInfo();
        // 设置当前页面在套餐页
        PgyApplication.pageState = 5;

    }

    @OnClick({R.id.btn_buySetMeal, R.id.app_title_tv2})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_buySetMeal:
                // Buying goes through an area check: postMealList opens the service page only if
                // the current area has packages.
                postMealList();
                break;
            case R.id.app_title_tv2:
                // 安全说明
                ActivityUtil.jumpToAnotherActivity(this,SafeTipsActivity.class);
                break;
            default:
                break;
        }
    }

    @OnItemClick(R.id.listView)
    public void onItemClick(int position) {
        Intent intent = new Intent();
        // Passes the order number rather than the position, under the key SetMealDetailsActivity
        // reads in initData. No 'extar:is_up' extra is set, so the details page's back action
        // relaunches this activity, which finishes below.
        intent.putExtra("extar:set_meal_item",adapter.getItem(position).getOrderNumber());
        intent.setClass(this,SetMealDetailsActivity.class);
        startActivity(intent);
        finish();
    }

    /*
         * 获取套餐列表
         */
    private void postInfo() {
        // The progress dialog is stopped in both onError and onResponse, so either outcome closes
        // it.
        startMyProgressDialog(this);
        OkHttpUtils
                .post()
                .url("https://api.example:8446/app/ihuanxiao/v35/taocanOrder/list")
                .addParams("token",PgyApplication.userInfo.getToken())
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<SetMealList>() {
                    // Gson maps the whole JSON body onto SetMealList before onResponse sees it.
                    @Override
                    public SetMealList parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        SetMealList bean = new Gson().fromJson(string, SetMealList.class);
                        return bean;
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        Log.e(getClass().getName().toString(), "onError" + e.getMessage());
                        showToast(R.string.result_error);
                    }

                    @Override
                    public void onResponse(SetMealList response, int id) {
                        stopMyProgressDialog();
                        // On success the list gets a fresh adapter, the empty panel is hidden and
                        // the tips link appears. Otherwise the empty panel replaces the list, and
                        // the tips link stays hidden as initView left it.
                        if (response.isSuccess()){
                            adapter = new SetMealAdapter(getApplicationContext(),response.getList(),R.layout.item_set_meal);
                            mListView.setAdapter(adapter);
                            mListView.setVisibility(View.VISIBLE);
                            mLlNotData.setVisibility(View.GONE);
                            mTvRight.setVisibility(View.VISIBLE);
                        }else {
                            mListView.setVisibility(View.GONE);
                            mLlNotData.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
    /**
     * Back opens MainActivity, finishes this page with a slide animation, and returns false
     * without calling super, so the default back handling does not also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityUtil.toAnotherActivity(this,MainActivity.class);
            finish();
            overridePendingTransition(R.anim.move_left_in_activity,R.anim.move_right_out_activity);
            return false;
        } else {

            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The title-bar back button follows the same path as the hardware back key.
     */
    @Override
    public void back(View v) {
        ActivityUtil.toAnotherActivity(this,MainActivity.class);
        finish();
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
    }



    /**
     * 查询当前区域的所有套餐
     */
    public void postMealList() {
        // Without a network connection no request is sent; an HttpDialog is shown instead.
        if (HttpJudGe.isNetworkConnected(this)) {
            OkHttpUtils
                    .post()
                    .url("https://api.example:8446/app/ihuanxiao/v35/taocan/list")
                    .addParams("areaProjectCode",PgyApplication.currentArea.getProjectId())
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            return string;
                        }

                        // Request failures are logged and shown to the user as a toast.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(getClass().getName().toString(), "onError" + e.getMessage());
                            showToast(R.string.family_phone_tip6);
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            try {
                                // Expects a JSON object with a boolean 'success' and, when that is
                                // true, an array 'list'. A missing key or malformed body throws
                                // JSONException, which is only printed, so no toast appears.
                                JSONObject js = new JSONObject(response.toString());
                                boolean success = js.getBoolean("success");
                                if(!success){
                                    showToast(R.string.family_phone_tip6);
                                }else{
                                    JSONArray jsonlist= js.getJSONArray("list");
                                    // A non-empty list opens ServiceActivity with service_id
                                    // 'taocanfuwu' and the set-meal title. An empty list gets a
                                    // toast saying the area has no set-meal service.
                                    if(jsonlist.length()>0){
                                        Intent it=new Intent();
                                        it.setClass( SetMealActivity.this, ServiceActivity.class);
                                        it.putExtra("service_id", "taocanfuwu");
                                        it.putExtra("service_title", getString(R.string.serve_meal));
                                        ActivityUtil.jumpToAnotherActivity(SetMealActivity.this,it);
                                    }else{
                                        showToast("当前服务地区未开通套餐服务");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            HttpDialog dialog = new HttpDialog();
            dialog.show(this);
        }
    }
}
