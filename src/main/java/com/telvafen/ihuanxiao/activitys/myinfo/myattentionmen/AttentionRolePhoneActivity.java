/*
 * Shows the phone number of one followed user and offers to call it or copy it. initView reads the
 * user id from the launching intent, posts it with the login token to fetch the number, and builds
 * the bottom dialog. The text placed in tv_phone by the response is the value both dialog actions
 * later read. Tapping the phone icon opens the dialog, and the icon is only visible once a bound
 * number is shown.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.myattentionmen;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.AttentionRolePhoneEntity;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.MyDialog.BottomAttentionDailog;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Response;

public class AttentionRolePhoneActivity extends BaseActivity {
    @InjectView(R.id.tv_title)
    TextView tv_title;

    BottomAttentionDailog bottomAttentionDailog;

    @InjectView(R.id.tv_phone)
    TextView tv_phone;

    @InjectView(R.id.iv_phone)
    ImageView iv_phone;

    /**
     * Id of the followed user, taken from the "healthUserId" extra; it starts empty and is sent as
     * the "id" parameter of the phone query.
     */
    String id = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_attention_role_phone;
    }

    @Override
    public void initView() {
        tv_title.setText(R.string.family_number);
        if (getIntent() != null) {
            // The id has to be read before querryPhone runs, because the request sends it.
            id = getIntent().getExtras().getString("healthUserId");
        }
        querryPhone();
        initBottomWindow();
    }

    /*
    * 初始化bottom 弹窗
    * */
    public void initBottomWindow() {
        bottomAttentionDailog = new BottomAttentionDailog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_btn1:
                        // The number is read from tv_phone at tap time, so it is whatever
                        // onResponse last displayed, trimmed of surrounding spaces.
                        Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tv_phone.getText().toString().trim()));
                        // Without CALL_PHONE granted, the permission is requested instead of
                        // starting the call, and this path returns before the dismiss below.
                        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(AttentionRolePhoneActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                            return;
                        }
                        startActivity(it);
                        break;
                    case R.id.tv_btn2:
                        android.content.ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData myClip = ClipData.newPlainText("text", tv_phone.getText().toString().trim());
                        myClipboard.setPrimaryClip(myClip);
                        showToast(R.string.copy_success);
                        break;
                }
                // Reached after either button, so both the call and the copy close the dialog; a
                // view id that matches neither case also ends here.
                bottomAttentionDailog.dismiss();
            }
        });
        // Button one is set up to place a call and button two to copy; only button one gets the
        // larger text size and the accent color.
        bottomAttentionDailog.getTv_btn1().setText("拨打电话");
        bottomAttentionDailog.getTv_btn2().setText("复制");
        bottomAttentionDailog.getTv_btn1().setTextSize(18);
        bottomAttentionDailog.getTv_btn1().setTextColor(getResources().getColor(R.color.buttonFF5A47));
    }

    @Override
    public void initData() {

    }

    /**
     * Fetches the number only when a network connection is reported; otherwise it shows HttpDialog
     * and sends nothing. The progress dialog started here is stopped in parseNetworkResponse or
     * onError.
     */
    public void querryPhone() {
        if (HttpJudGe.isNetworkConnected(this)) {
            startMyProgressDialog(this);
            OkHttpUtils.post().url("https://service.example:8446/app/client/v35/queryHealthUser/phone")
                    .addParams("token", PgyApplication.userInfo.getToken())
                    .addParams("id", id)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback<AttentionRolePhoneEntity>() {
                        @Override
                        public AttentionRolePhoneEntity parseNetworkResponse(Response response, int id) throws Exception {
                            stopMyProgressDialog();
                            String string = response.body().string();
                            // Gson maps the JSON body onto AttentionRolePhoneEntity, whose
                            // isSuccess, getBinding, getPhone and getMessage are read in
                            // onResponse.
                            AttentionRolePhoneEntity result = new Gson().fromJson(string, AttentionRolePhoneEntity.class);
                            return result;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            stopMyProgressDialog();
                            showToast(R.string.result_error);
                        }

                        @Override
                        public void onResponse(AttentionRolePhoneEntity response, int id) {
                            if (response.isSuccess()) {
                                // getBinding is a string compared against the literal "true", so
                                // null or any other value takes the unbound branch, which shows
                                // the no-data text in silver and hides the icon so the dialog
                                // cannot be opened.
                                if ("true".equals(response.getBinding())) {
                                    tv_phone.setTextColor(getResources().getColor(R.color.text222222));
                                    tv_phone.setText(response.getPhone());
                                    iv_phone.setVisibility(View.VISIBLE);
                                } else {
                                    tv_phone.setText(R.string.role_no_data);
                                    tv_phone.setTextColor(getResources().getColor(R.color.silver));
                                    iv_phone.setVisibility(View.GONE);
                                }
                            } else {
                                // On a failed result only the server's message is shown; tv_phone
                                // and the icon keep their current state.
                                showToast(response.getMessage());
                            }
                        }
                    });
        } else {
            new HttpDialog().show(this);
        }
    }

    /**
     * Only iv_phone is wired to this handler, so every call opens the dialog built in
     * initBottomWindow.
     */
    @OnClick({R.id.iv_phone})
    public void onClick(View view) {
        bottomAttentionDailog.show();
    }
}
