/*
 * Shows and edits four visibility permissions (phone, file, data, report) for one followed person,
 * identified by the RoleRecordId intent extra. initData loads the current settings from the server
 * and paints the checkbox, label colour and icon of each row. A tap on a row's checkbox sends a
 * change request; success reloads everything from the server, failure puts the boxes back as last
 * loaded. The four booleans are the shared state between the load, the click handler and the
 * rollback, and only a successful load changes them.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.myattentionmen;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.AttentionRoleMsg;
import com.telvafen.ihuanxiao.bean.Result;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 关注权限设置页面
 */
public class AttentionPermissionActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_role_name)
    TextView tv_role_name;
    @InjectView(R.id.iv_rolemsg_head)
    ImageView iv_rolemsg_head;
    @InjectView(R.id.chb_choice1)
    CheckBox chb_choice1;
    @InjectView(R.id.chb_choice2)
    CheckBox chb_choice2;
    @InjectView(R.id.chb_choice3)
    CheckBox chb_choice3;
    @InjectView(R.id.chb_choice4)
    CheckBox chb_choice4;
    @InjectView(R.id.txv_tel)
    TextView txv_tel;
    @InjectView(R.id.txv_file)
    TextView txv_file;
    @InjectView(R.id.txv_data)
    TextView txv_data;
    @InjectView(R.id.txv_report)
    TextView txv_report;
    // 权限图标
    @InjectView(R.id.img_tel)
    ImageView img_tel;
    @InjectView(R.id.img_file)
    ImageView img_file;
    @InjectView(R.id.img_data)
    ImageView img_data;
    @InjectView(R.id.img_report)
    ImageView img_report;

    /**
     * Made visible only by a successful load, and hidden again when that load returns an empty
     * list.
     */
    @InjectView(R.id.lin_isVisible)
    LinearLayout lin_isVisible;

    /**
     * Hold each permission as last loaded from the server, true meaning allowed (isNotAllow
     * false). Clicks do not change them, so they also serve as the rollback values.
     */
    boolean tel,file,data,report;
    /**
     * Kept from initData so that roleChange and the reload after a successful change address the
     * same record.
     */
    String roleRecordId;
    @Override public int getLayoutId() {
        return R.layout.activity_followauthority;
    }

    @Override public void initView() {
        tvTitle.setText(getString(R.string.follow_premission_msg));
    }

    @Override public void initData() {
        // If the extra is absent this is null, and null is what gets sent as roleRecordId.
        roleRecordId = getIntent().getStringExtra("RoleRecordId");
        selectRoleContent(roleRecordId);
    }

    /**
     * 获取权限信息
     * @param Id  被关注人Id
     */
    public void selectRoleContent(String Id){
        // Every path through the callbacks below calls stopMyProgressDialog, so the dialog never
        // outlives the request.
        startMyProgressDialog(this);
        OkHttpUtils.post()
                .url("https://backend.example:8446/app/ihuanxiao/v35/careMySelf/role")
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("roleRecordId", Id)
                .build().execute(new Callback<AttentionRoleMsg>() {
            @Override public AttentionRoleMsg parseNetworkResponse(Response response, int id)
                    throws Exception {
                // The body is read as one string and mapped by Gson onto AttentionRoleMsg; a parse
                // failure here is handled by the callback's error path.
                String string = response.body().string();
                return new Gson().fromJson(string, AttentionRoleMsg.class);
            }

            @Override public void onError(Call call, Exception e, int id) {
                stopMyProgressDialog();
                showToast(R.string.result_error);
            }

            @Override public void onResponse(AttentionRoleMsg response, int id) {
                // On a response that is not successful, only the dialog is stopped; the panel and
                // rows keep whatever they showed before.
                if (response.isSuccess()) {
                    lin_isVisible.setVisibility(View.VISIBLE);
                    tv_role_name.setText(response.getHealhUser().getAppellation());
                    ImageLoader.getInstance().displayImage( response.getHealhUser().getAvatar(), iv_rolemsg_head, ImageLoaderUtils.getDisplayImageOptionsNoLoad(R.mipmap.img_defaultavatar));

                    // Entries are read by position: index 0 phone, 1 file, 2 data, 3 report.
                    if (response.getList().size()>0){
                        // Example: index 0 has isNotAllow true, so tel becomes false, the box is
                        // unchecked, the label is greyed and the phone icon switches to its off
                        // variant. With isNotAllow false all four steps are reversed.
                        if (response.getList().get(0).getIsNotAllow()){
                            tel = false;
                            chb_choice1.setChecked(false);
                            txv_tel.setTextColor(getResources().getColor(R.color.viewAAAAAA));
                            img_tel.setBackgroundResource(R.mipmap.guanzhuderen_dianhuahaomaicon_off);
                        }else {
                            tel = true;
                            chb_choice1.setChecked(true);
                            txv_tel.setTextColor(getResources().getColor(R.color.text454545));
                            img_tel.setBackgroundResource(R.mipmap.guanzhuderen_dianhuahaomaicon);
                        }
                        if (response.getList().get(1).getIsNotAllow()){
                            file = false;
                            chb_choice2.setChecked(false);
                            txv_file.setTextColor(getResources().getColor(R.color.viewAAAAAA));
                            img_file.setBackgroundResource(R.mipmap.guanzhuderen_danganicon_off);
                        }else {
                            file = true;
                            chb_choice2.setChecked(true);
                            txv_file.setTextColor(getResources().getColor(R.color.text454545));
                            img_file.setBackgroundResource(R.mipmap.guanzhuderen_danganicon);
                        }
                        if (response.getList().get(2).getIsNotAllow()){
                            data = false;
                            chb_choice3.setChecked(false);
                            txv_data.setTextColor(getResources().getColor(R.color.viewAAAAAA));
                            img_data.setBackgroundResource(R.mipmap.guanzhuderen_shujuicon_off);
                        }else {
                            data = true;
                            chb_choice3.setChecked(true);
                            txv_data.setTextColor(getResources().getColor(R.color.text454545));
                            img_data.setBackgroundResource(R.mipmap.guanzhuderen_shujuicon);
                        }
                        if (response.getList().get(3).getIsNotAllow()){
                            report = false;
                            chb_choice4.setChecked(false);
                            txv_report.setTextColor(getResources().getColor(R.color.viewAAAAAA));
                            img_report.setBackgroundResource(R.mipmap.guanzhuderen_baogaoicon_off);
                        }else {
                            report = true;
                            chb_choice4.setChecked(true);
                            txv_report.setTextColor(getResources().getColor(R.color.text454545));
                            img_report.setBackgroundResource(R.mipmap.guanzhuderen_baogaoicon);
                        }
                    }else {
                        // An empty list hides the whole panel and shows the generic error toast.
                        lin_isVisible.setVisibility(View.GONE);
                        showToast(getString(R.string.result_error));
                    }

                }
                stopMyProgressDialog();
            }
        });
    }


    /**
     * Android toggles a CheckBox before its click listener runs, so by this point the box already
     * shows the new state while the flag still holds the old one.
     */
    @OnClick({R.id.chb_choice1, R.id.chb_choice2, R.id.chb_choice3, R.id.chb_choice4}) public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chb_choice1:
                // The value sent comes from the last loaded flag, not from the box. Example: phone
                // loaded as allowed (tel true), the tap unchecks the box and "1" is sent for
                // mobilephone; if tel was false, "0" is sent.
                if (tel){
                    roleChange("mobilephone","1");
                }else {
                    roleChange("mobilephone","0");
                }
                break;
            case R.id.chb_choice2:
                if (file){
                    roleChange("archives","1");
                }else {
                    roleChange("archives","0");
                }
                break;
            case R.id.chb_choice3:
                if (data){
                    roleChange("healthData","1");
                }else {
                    roleChange("healthData","0");
                }
                break;
            case R.id.chb_choice4:
                if (report){
                    roleChange("report","1");
                }else {
                    roleChange("report","0");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rolls the boxes back to the last loaded flags, which undoes the toggle a click made before
     * its change was accepted.
     */
    private void restoreChecks() {
        chb_choice1.setChecked(tel);
        chb_choice2.setChecked(file);
        chb_choice3.setChecked(data);
        chb_choice4.setChecked(report);
    }

    /**
     * 修改权限
     * @param type  权限类型
     * @param state  1不可见  0 可见
     */
    private void roleChange(String type,String state){
        // Unlike the load, no progress dialog is shown here, so nothing blocks further taps while
        // the request is pending.
        OkHttpUtils.post()
                .url("https://backend.example:8446/app/ihuanxiao/v35/careMySelf/roleChange")
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("roleRecordId", roleRecordId)
                .addParams("type", type)
                .addParams("isAllow", state)
                .build().execute(new Callback<Result>() {
            @Override public Result parseNetworkResponse(Response response, int id)
                    throws Exception {
                String string = response.body().string();
                return new Gson().fromJson(string, Result.class);
            }

            @Override public void onError(Call call, Exception e, int id) {
                // A network or parse failure leaves the server state unchanged, so the boxes are
                // reset to match the flags.
                restoreChecks();
                showToast(getString(R.string.result_error));
            }

            @Override public void onResponse(Result response, int id) {
                if (response.isSuccess()) {
                    showToast("权限设置成功");
                    // The reload is what updates the flags, labels and icons to the new state;
                    // without it the next tap would send a value based on stale flags.
                    selectRoleContent(roleRecordId);
                }else {
                    // On a rejected change the boxes are reset and the server's own message is
                    // shown.
                    restoreChecks();
                    showToast(response.getMessage());
                }
            }
        });

    }
}
