/*
 * Shows the contents of one set-meal order. initData reads the order number and an isUp flag from
 * the launching intent, then posts the number with the user's token to the detail endpoint. A
 * successful reply is kept in details and its content items fill the list. The adapter calls back
 * onClick(item), which opens ServiceConfirActivity with that item, the order entity and the order
 * number. Both the help icon and the item callback do nothing until details is set. isUp decides
 * whether back just finishes or restarts SetMealActivity.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.setmeal;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.hjd.library.utils.MaDensityUtils;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.activitys.myinfo.set.WebActivity;
import com.telvafen.ihuanxiao.adapters.SetMealDetailsAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.SetMealDetails;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Response;

public class SetMealDetailsActivity extends BaseActivity implements SetMealDetailsAdapter.OnClickListener {

    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.iv_right_btn)
    ImageView mIvRight;
    @InjectView(R.id.listView)
    ListView mListView;

    private SetMealDetails details;
    private String orderNumber;
    /**
     * Defaults to false when the extra is absent, as it is when SetMealActivity.onItemClick opens
     * this page.
     */
    private boolean isUp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_meal_details;
    }

    @Override
    public void initView() {
        mTvTitle.setText("套餐详情");
        mIvRight.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams para = mIvRight.getLayoutParams();
        // Forces the title-bar icon to a 22dp square, converted to pixels for this screen's
        // density.
        para.height = MaDensityUtils.dp2px(this, 22.0F);
        para.width = MaDensityUtils.dp2px(this, 22.0F);
        mIvRight.setLayoutParams(para);
        mIvRight.setImageResource(R.mipmap.nav_questionicon);


    }

    @Override
    public void initData() {
        // getExtras() is used directly, so the launching intent must carry extras or this line
        // throws. The key matches the one SetMealActivity puts.
        orderNumber = (String) getIntent().getExtras().get("extar:set_meal_item");
        isUp = getIntent().getBooleanExtra("extar:is_up",false);
        postInfo(orderNumber);
    }

    @OnClick(R.id.iv_right_btn)
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_right_btn:
                // 套餐帮助说明页
                if (details != null) {
                    intent.setClass(this, WebActivity.class);
                    intent.putExtra("extras:to_web_title",getResources().getString(R.string.set_meal_help_tip));
                    intent.putExtra("extras:to_web_url",details.getTaocanHelpUrl());
                    ActivityUtil.jumpToAnotherActivity(this,intent);
                }
                break;
            default:
                break;
        }
    }

    @OnItemClick(R.id.listView)
    public void onItemClick(int position) {

    }

    /*
         * 获取套餐详情
         */
    private void postInfo(String orderNumber) {
        // The progress dialog is stopped in both callbacks. Unlike the list page, a failure shows
        // no toast and leaves the list empty.
        startMyProgressDialog(this);
        OkHttpUtils
                .post()
                .url("https://api.example:8446/app/ihuanxiao/v35/taocanOrder/detail")
                .addParams("taocanOrderNumber",orderNumber)
                .addParams("token",PgyApplication.userInfo.getToken())
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<SetMealDetails>() {
                    @Override
                    public SetMealDetails parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        SetMealDetails bean = new Gson().fromJson(string, SetMealDetails.class);
                        return bean;
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        Log.e(getClass().getName().toString(), "onError" + e.getMessage());
                    }

                    @Override
                    public void onResponse(SetMealDetails response, int id) {
                        stopMyProgressDialog();
                        // Only a success reply is kept; on any other reply details stays null, so
                        // the help icon and the item callback stay inactive.
                        if (response.isSuccess()){
                            details = response;
                            SetMealDetailsAdapter adapter = new SetMealDetailsAdapter(getApplicationContext(),response.getTaocanContent(),R.layout.item_set_meal_details);
                            mListView.setAdapter(adapter);
                            // Item actions come back through onClick(SetMealContent) below.
                            adapter.setOnClickListener(SetMealDetailsActivity.this);
                        }
                    }
                });
    }

    /**
     * The item and the entity are put as intent extras, so their types must be Serializable or
     * Parcelable for putExtra to accept them.
     */
    @Override
    public void onClick(SetMealDetails.SetMealContent item) {
        if (details != null){
            Intent intent = new Intent();
            intent.setClass(this,ServiceConfirActivity.class);
            intent.putExtra("extar:use_set_meal_item",item);
            intent.putExtra("extar:use_set_meal",details.getEntity());
            intent.putExtra("extar:use_set_meal_ordernumber",orderNumber);
            // This activity is not finished here, so it stays behind the confirmation screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * With isUp true, back just finishes. Otherwise it restarts SetMealActivity, which finished
     * itself when opening this page, and plays a slide animation. Both branches return false
     * without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isUp){
                finish();
            }else {
                ActivityUtil.toAnotherActivity(this,SetMealActivity.class);
                finish();
                overridePendingTransition(R.anim.move_left_in_activity,R.anim.move_right_out_activity);
            }

            return false;
        } else {

            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Same branching on isUp as the hardware back key.
     */
    @Override
    public void back(View v) {
        if (isUp){
            finish();
        }else {
            ActivityUtil.toAnotherActivity(this,SetMealActivity.class);
            finish();
            overridePendingTransition(R.anim.move_left_in_activity,R.anim.move_right_out_activity);
        }
    }
}
