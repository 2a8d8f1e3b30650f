/*
 * Looks up another user by phone number and lets the current user follow them. Each edit to
 * et_phone_number updates phoneNumber through afterTextChanged, which enables the search view once
 * the trimmed text has at least 7 characters. Search sends phoneNumber with the session token; the
 * reply either fills the user card, shows a no-user notice, or shows a toast. The follow view
 * sends the phone number shown on the card and finishes the screen on success. Both requests show
 * a progress dialog, and both fall back to HttpDialog when no network is connected.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.myattentionmen;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.MaStringUtil;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.Result;
import com.telvafen.ihuanxiao.bean.SearchAttentionPeopleEntity;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;
import com.telvafen.ihuanxiao.widgets.MyCircleImageView;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Response;

public class AddAttentionPeopleActivity extends BaseActivity implements TextWatcher {

    @InjectView(R.id.tv_search)
    TextView tv_search;
    @InjectView(R.id.et_phone_number)
    EditText et_phone_number;
    @InjectView(R.id.tv_attention)
    TextView tv_attention;
    @InjectView(R.id.tv_phone_number)
    TextView tv_phone_number;
    @InjectView(R.id.iv_head_portrait)
    MyCircleImageView iv_head_portrait;
    @InjectView(R.id.tv_nickname)
    TextView tv_nickname;
    /**
     * Trimmed text of et_phone_number, refreshed on every edit. It starts empty, so the equals
     * call in updateView never sees null.
     */
    String phoneNumber = "";
    @InjectView(R.id.tv_no_user)
    TextView tv_no_user;
    @InjectView(R.id.rlyt_add_attention)
    RelativeLayout rlyt_add_attention;
    @InjectView(R.id.llyt_search)
    LinearLayout llyt_search;

    @Override
    public void onResume() {
        super.onResume();
    }

    private void postInfo() {
        // With no connection, no request is made and HttpDialog is shown instead.
        if (HttpJudGe.isNetworkConnected(this)) {
            startMyProgressDialog(this);
            //建立请求
            OkHttpUtils.get().url("https://app.example:8446/app/service/v35/searchMyFollow/people")
                    .addParams("token", PgyApplication.userInfo.getToken())
                    .addParams("phoneNumber", phoneNumber)
                    .build().execute(new com.zhy.http.okhttp.callback.Callback<SearchAttentionPeopleEntity>() {
                @Override
                public SearchAttentionPeopleEntity parseNetworkResponse(Response response, int id) throws Exception {
                    // The progress dialog is stopped here, before Gson maps the body to
                    // SearchAttentionPeopleEntity and onResponse runs.
                    stopMyProgressDialog();
                    String abc = response.body().string();
                    SearchAttentionPeopleEntity result = new Gson().fromJson(abc, SearchAttentionPeopleEntity.class);
                    return result;
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    stopMyProgressDialog();
                    showToast(R.string.result_error);
                }

                @Override
                public void onResponse(SearchAttentionPeopleEntity response, int id) {
                    // On success the card is shown and filled. On failure the card is hidden; the
                    // no-user notice shows only when the message contains "无此用户", and any other
                    // message is toasted instead.
                    if (response.isSuccess()) {
                        tv_no_user.setVisibility(View.GONE);
                        rlyt_add_attention.setVisibility(View.VISIBLE);
                        updateView(response);
                    } else {
                        if (response.getMessage().contains("无此用户")) {
                            tv_no_user.setVisibility(View.VISIBLE);
                            rlyt_add_attention.setVisibility(View.GONE);
                        } else {
                            tv_no_user.setVisibility(View.GONE);
                            rlyt_add_attention.setVisibility(View.GONE);
                            showToast(response.getMessage());
                        }
                    }
                }
            });
        } else {
            new HttpDialog().show(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_attention_people;
    }

    @Override
    public void initView() {
        ButtonSelector.setCorner(this, llyt_search, 4, R.color.viewF2F5F8);

        ButtonSelector.setSelector(this, tv_search, 4, R.color.buttonFF5A47, R.color
                .color_80ff5a47, R.color.viewFF887A);
        // Search starts disabled and is enabled only by afterTextChanged once enough characters
        // are typed.
        tv_search.setEnabled(false);
        ButtonSelector.setStrokeSelector(this, tv_attention, 16, R.color.Transpant,
                R.color
                        .color_80ffffff, R.color.viewEDEDED,
                R.color.buttonFF5A47, R.color.color_80ff5a47, R.color.viewEDEDED, 1.0F);
        ButtonSelector.setTextColorSelector(this, tv_attention, R.color.buttonFF5A47, R.color
                .color_80ff5a47, R.color.viewAAAAAA);
        // Registering the activity as its own TextWatcher sends every edit to afterTextChanged.
        et_phone_number.addTextChangedListener(this);


    }

    @Override
    public void initData() {
    }


    //更新view

    public void updateView(SearchAttentionPeopleEntity bean) {
        // Only the first entry is shown; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        SearchAttentionPeopleEntity.Entity entity = bean.getList().get(0);
        // phoneNumber is read when the reply arrives, not when the search was sent. Matching the
        // user's own mobile shows the add_concerned text but leaves the follow view disabled.
        if (phoneNumber.equals(PgyApplication.userInfo.getEntity().getMobilePhone())) {

            tv_attention.setText(R.string.add_concerned);
            tv_attention.setEnabled(false);

        } else {
            // Status "3" or "1" enables following. Any other status, including null, since
            // "3".equals(null) is false, shows already_concerned with the view disabled.
            if ("3".equals(entity.getStatus()) || "1".equals(entity.getStatus())) {
                tv_attention.setText(R.string.add_concerned);
                tv_attention.setEnabled(true);

            } else {
                tv_attention.setText(R.string.already_concerned);
                tv_attention.setEnabled(false);
            }
        }

        ImageLoader.getInstance().displayImage(entity.getHeadUrl(), iv_head_portrait,
                ImageLoaderUtils.getDisplayImageOptionsNoLoad(R.mipmap.defaultavatar_guanzhuderen));
        tv_phone_number.setText(entity.getPhoneNumber());
        // A nickname such as "abc" is appended straight after the nick_name label with no
        // separator; when jsonIsEmpty reports it empty, only the label shows.
        if (!MaStringUtil.jsonIsEmpty(entity.getNickName())) {
            tv_nickname.setText(getString(R.string.nick_name) + entity.getNickName());
        } else {
            tv_nickname.setText(getString(R.string.nick_name));

        }
    }


    /**
     * The annotation and the injector's debounced listeners cover the same two ids; the switch
     * sends search to postInfo and follow to addAttentionPeopel.
     */
    @OnClick({R.id.tv_search, R.id.tv_attention})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                postInfo();
                break;
            case R.id.tv_attention:
                addAttentionPeopel();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: " 1234567 " trims to 7 characters and enables search, while "123456" keeps it
        // disabled.
        phoneNumber = et_phone_number.getText().toString().trim();
        if (!MaStringUtil.isEmpty(phoneNumber) && phoneNumber.length() >= 7) {
            tv_search.setEnabled(true);
        } else {
            tv_search.setEnabled(false);
        }
    }


    /**
     * Follows the number shown on the result card rather than phoneNumber, so editing the field
     * after a search does not change who is followed.
     */
    private void addAttentionPeopel() {

        if (HttpJudGe.isNetworkConnected(this)) {
            startMyProgressDialog(this);
            //建立请求
            OkHttpUtils.get().url("https://app.example:8446/app/service/v35/addMyFollow/people")
                    .addParams("token", PgyApplication.userInfo.getToken())
                    .addParams("phoneNumber", tv_phone_number.getText().toString().trim())
                    .build().execute(new com.zhy.http.okhttp.callback.Callback<Result>() {
                @Override
                public Result parseNetworkResponse(Response response, int id) throws Exception {
                    stopMyProgressDialog();
                    String abc = response.body().string();
                    Result result = new Gson().fromJson(abc, Result.class);
                    return result;
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    stopMyProgressDialog();
                    showToast(R.string.result_error);
                }

                @Override
                public void onResponse(Result response, int id) {
                    // The server message is toasted in both cases; on success it comes after
                    // finish has been called.
                    if (response.isSuccess()) {
                        finish();
                    }
                    showToast(response.getMessage());
                }
            });
        } else {
            new HttpDialog().show(this);
        }
    }


}
