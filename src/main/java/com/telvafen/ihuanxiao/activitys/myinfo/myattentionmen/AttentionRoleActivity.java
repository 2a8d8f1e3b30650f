/*
 * Shows the detail screen for one followed person. The avatar, remark and appellation come from a
 * RoleEntity passed in the intent. Which detail rows appear, and their new-item badges, come from
 * a server request made on every resume. initData fills roleEntity, id and roleRecordId, which
 * selectRole and the click handler then reuse, so these need to be set before the first onResume
 * request. Tapping a row opens the phone, archives, data or report screen with the person's id,
 * and the remark row opens an edit dialog whose text modifyRemark posts and then mirrors in the
 * header lines.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.myattentionmen;

import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.LengthFilter;
import com.telvafen.ihuanxiao.Utils.MaStringUtil;
import com.telvafen.ihuanxiao.activitys.home.HealthReportActivity;
import com.telvafen.ihuanxiao.activitys.home.HistoryDataActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.followmy.AttentionCareFileActivity;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.AttentionPeopleDetailEntity;
import com.telvafen.ihuanxiao.bean.AttentionRoleBean;
import com.telvafen.ihuanxiao.bean.AttentionRoleMsg;
import com.telvafen.ihuanxiao.bean.Result;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;
import com.telvafen.ihuanxiao.widgets.MyDialog.EditDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class AttentionRoleActivity extends BaseActivity {

    /**
     * Views assigned by the generated injector; each is non-null only between its inject and reset
     * calls.
     */
    @InjectView(R.id.img_icon2)
    ImageView img_icon2;
    @InjectView(R.id.tv_new_archives)
    TextView tv_new_archives;
    @InjectView(R.id.img_icon3)
    ImageView img_icon3;
    @InjectView(R.id.tv_new_data)
    TextView tv_new_data;
    @InjectView(R.id.img_icon4)
    ImageView img_icon4;
    @InjectView(R.id.tv_new_report)
    TextView tv_new_report;

    @InjectView(R.id.rlyt_phone_number)
    RelativeLayout rlyt_phone_number;
    @InjectView(R.id.rlyt_archives)
    RelativeLayout rlyt_archives;
    @InjectView(R.id.rlyt_data)
    RelativeLayout rlyt_data;
    @InjectView(R.id.rlyt_report)
    RelativeLayout rlyt_report;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.tv_no_data_reason)
    TextView tv_no_data_reason;
    @InjectView(R.id.iv_head_portrait)
    ImageView iv_head_portrait;
    @InjectView(R.id.tv_remark)
    TextView tv_remark;
    @InjectView(R.id.tv_role_name)
    TextView tv_role_name;
    @InjectView(R.id.llyt_no_data)
    LinearLayout llyt_no_data;
    @InjectView(R.id.llyt_hava_data)
    LinearLayout llyt_hava_data;
    @InjectView(R.id.tv_archives)
    TextView tv_archives;
    @InjectView(R.id.tv_data)
    TextView tv_data;
    @InjectView(R.id.tv_report)
    TextView tv_report;

    /**
     * Set once in initData and read by updateView, updateData and the click handler. While it is
     * null, updateView shows the no-data panel.
     */
    AttentionPeopleDetailEntity.RoleEntity roleEntity;
    /**
     * Decimal text of roleEntity's id, for example 42 becomes "42". It is sent as the id parameter
     * when editing the remark and parsed back to an int for the archives, data and report screens.
     */
    String id = "";
    /**
     * Identifies this follow relationship to the detail endpoint in selectRole; it stays empty
     * until initData reads it.
     */
    String roleRecordId = "";

    @Override
    public void onResume() {
        // Requests fresh row visibility and badges each time the screen returns to the foreground,
        // including after a screen opened from one of the rows closes.
        super.onResume();
        selectRole();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_attention_role;
    }

    @Override
    public void initView() {
        tv_title.setText(R.string.attention_role);
        // Gives the no-data reason label a background with corner radius 4 and the backF5F6F7
        // colour.
        ButtonSelector.setCorner(this, tv_no_data_reason, 4, R.color.backF5F6F7);
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            // The extras key has to match the one the opening screen used, and the cast assumes
            // the extra is a serialized RoleEntity.
            roleEntity = (AttentionPeopleDetailEntity.RoleEntity) getIntent().getExtras().getSerializable(
                    "extras:my_attention_role");
            id = roleEntity.getId() + "";
            roleRecordId = roleEntity.getRoleRecordId();
        }
        // Called even when no entity was read, in which case updateView switches to the no-data
        // panel.
        updateView();
    }

    private void selectRole() {
        // onError and onResponse both stop this dialog, so it closes once the request finishes
        // either way.
        startMyProgressDialog(this);
        OkHttpUtils.post().url("https://api.example:8446/app/client/v35/followRole/healhUserDetail")
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("roleRecordId", roleRecordId)
                .build()
                .execute(new Callback<AttentionRoleBean>() {

                    // Only turns the body into an AttentionRoleBean; views are touched later, in
                    // onResponse.
                    @Override
                    public AttentionRoleBean parseNetworkResponse(Response response, int i) throws Exception {
                        String json = response.body().string();
                        AttentionRoleBean net = new Gson().fromJson(json, AttentionRoleBean.class);
                        return net;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A failed request leaves the current panels, rows and badges as they
                        // were.
                        stopMyProgressDialog();
                    }

                    @Override
                    public void onResponse(AttentionRoleBean net, int requestId) {
                        // An unsuccessful reply changes nothing on screen. A successful reply with
                        // an empty list switches to the no-data panel.
                        if (net.isSuccess()) {
                            if (net.getList().size() > 0) {
                                llyt_no_data.setVisibility(View.GONE);
                                llyt_hava_data.setVisibility(View.VISIBLE);


                                //档案
                                if (net.isDocumentNew()) {
                                    // Each new flag shows or hides its icon and label together.
                                    // INVISIBLE rather than GONE keeps their space, so the row
                                    // layout does not shift.
                                    img_icon2.setVisibility(View.VISIBLE);
                                    tv_new_archives.setVisibility(View.VISIBLE);
                                } else {
                                    img_icon2.setVisibility(View.INVISIBLE);
                                    tv_new_archives.setVisibility(View.INVISIBLE);
                                }
                                //数据
                                if (net.isDataNew()) {
                                    img_icon3.setVisibility(View.VISIBLE);
                                    tv_new_data.setVisibility(View.VISIBLE);
                                } else {
                                    img_icon3.setVisibility(View.INVISIBLE);
                                    tv_new_data.setVisibility(View.INVISIBLE);
                                }
                                //报告
                                if (net.isReportNew()) {
                                    img_icon4.setVisibility(View.VISIBLE);
                                    tv_new_report.setVisibility(View.VISIBLE);
                                } else {
                                    img_icon4.setVisibility(View.INVISIBLE);
                                    tv_new_report.setVisibility(View.INVISIBLE);
                                }


                                // Each of the four loops makes its row visible as soon as any
                                // entry has the matching type, then stops. Otherwise every
                                // non-matching entry sets the row GONE. For example, types
                                // [archives, report] give phone GONE, archives VISIBLE, data GONE
                                // and report VISIBLE. The cast assumes every list element is an
                                // AttentionRoleMsg.RoleInfo.
                                for (int i = 0; i < net.getList().size(); i++) {
                                    if (((AttentionRoleMsg.RoleInfo) net.getList().get(i)).getType().equals("mobilephone")) {
                                        rlyt_phone_number.setVisibility(View.VISIBLE);
                                        break;
                                    } else {
                                        rlyt_phone_number.setVisibility(View.GONE);
                                    }
                                }
                                for (int i = 0; i < net.getList().size(); i++) {
                                    if (((AttentionRoleMsg.RoleInfo) net.getList().get(i)).getType().equals("archives")) {
                                        rlyt_archives.setVisibility(View.VISIBLE);
                                        break;
                                    } else {
                                        rlyt_archives.setVisibility(View.GONE);
                                    }
                                }
                                for (int i = 0; i < net.getList().size(); i++) {
                                    if (((AttentionRoleMsg.RoleInfo) net.getList().get(i)).getType().equals("healthData")) {
                                        rlyt_data.setVisibility(View.VISIBLE);
                                        break;
                                    } else {
                                        rlyt_data.setVisibility(View.GONE);
                                    }
                                }
                                for (int i = 0; i < net.getList().size(); i++) {
                                    if (((AttentionRoleMsg.RoleInfo) net.getList().get(i)).getType().equals("report")) {
                                        rlyt_report.setVisibility(View.VISIBLE);
                                        break;
                                    } else {
                                        rlyt_report.setVisibility(View.GONE);
                                    }
                                }

                            } else {
                                // Only the outer panels change here, so row visibility from an
                                // earlier non-empty reply stays as it was inside the hidden
                                // content panel.
                                llyt_no_data.setVisibility(View.VISIBLE);
                                llyt_hava_data.setVisibility(View.GONE);
                            }
                        }
                        stopMyProgressDialog();
                    }
                });
    }

    public void updateView() {
        // Uses only the passed-in entity, so the header is filled before selectRole's reply
        // arrives.
        if (roleEntity != null) {
            ImageLoader.getInstance().displayImage(roleEntity.getAvatar(),
                    this.iv_head_portrait,
                    ImageLoaderUtils.getDisplayImageOptionsNoLoad(R.mipmap.defaultavatar_guanzhuderen));

            // With no remark, the appellation takes the main line and the second line is hidden.
            // With a remark, the remark takes the main line and the appellation moves to the
            // second. modifyRemark repeats this branching after a successful edit.
            if (MaStringUtil.jsonIsEmpty(roleEntity.getRoleRemark())) {
                tv_remark.setText(this.getString(R.string.role_name) + roleEntity.getAppellation());
                tv_role_name.setVisibility(View.GONE);
            } else {
                // Stored only in this branch, so remarkText stays empty when there is no remark.
                // The dialog then uses the add title without a prefill.
                remarkText = roleEntity.getRoleRemark();
                tv_remark.setText(this.getString(R.string.remark) + remarkText);
                tv_role_name.setVisibility(View.VISIBLE);
                tv_role_name.setText(this.getString(R.string.role_name) + roleEntity.getAppellation());
            }

            llyt_no_data.setVisibility(View.GONE);
            llyt_hava_data.setVisibility(View.VISIBLE);

            updateData();
        } else {
            llyt_no_data.setVisibility(View.VISIBLE);
            llyt_hava_data.setVisibility(View.GONE);
        }
    }

    public void updateData() {
        // Only the fixed sex value compared here switches the three row labels to the his_
        // strings; any other value keeps the layout's own texts. Putting the constant first means
        // a null sex does not throw.
        if ("男".equals(roleEntity.getSex())) {
            tv_archives.setText(R.string.his_archives);
            tv_data.setText(R.string.his_data);
            tv_report.setText(R.string.his_report);
        }

    }

    /**
     * Last remark known on the client. Empty means the dialog offers to add a remark rather than
     * modify one.
     */
    public String remarkText = "";

    /**
     * One handler serves all five tapped views and branches on the view id.
     */
    @OnClick({R.id.llyt_remark, R.id.rlyt_phone_number, R.id.rlyt_archives, R.id.rlyt_data, R.id.rlyt_report})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.llyt_remark://   备注
                final EditDialog dialog = new EditDialog(this);
                dialog.builder();
                if (MaStringUtil.isEmpty(remarkText)) {
                    dialog.setTitle(getString(R.string.add_remark));
                } else {
                    dialog.setTitle(getString(R.string.modify_remark));
                    dialog.setEditMsg(remarkText);
                }
                dialog.setEditContent();
                dialog.setMsg(getString(R.string.easy_to_remember_role_you_attention));
                dialog.setEditContentHint(getString(R.string.please_input_remark_tip));
                // Caps the remark at 16, counted the way LengthFilter measures, while the user
                // types.
                InputFilter[] filters = {new LengthFilter(16)};
                dialog.getEditText().setFilters(filters);
                dialog.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The trimmed text is sent even when empty. On success, an empty remark
                        // returns the header to the appellation-only form.
                        modifyRemark(dialog.getEditText().getText().toString().trim());
                    }
                });
                dialog.setNegativeButton();
                dialog.show();
                break;
            case R.id.rlyt_phone_number://    手机号码
                Intent intentphone = new Intent(this, AttentionRolePhoneActivity.class);
                // The phone screen gets the id as text. The three screens below get it as an int
                // parsed from id, so id must hold a plain decimal number there.
                intentphone.putExtra("healthUserId", roleEntity.getId() + "");
                ActivityUtil.toAnotherActivity(this, intentphone);
                break;
            case R.id.rlyt_archives://  他的档案
                Intent intentFiles = new Intent(this, AttentionCareFileActivity.class);
                intentFiles.putExtra("extras:health_care_id", Integer.parseInt(id));
                ActivityUtil.jumpToAnotherActivity(this, intentFiles);
                break;
            case R.id.rlyt_data://     他的数据
                Intent intentData = new Intent(this, HistoryDataActivity.class);
                intentData.putExtra("healthUserId", Integer.parseInt(id));
                // The data and report screens both receive the same "attention" state value
                // alongside the id.
                intentData.putExtra("state", "attention");
                ActivityUtil.jumpToAnotherActivity(this, intentData);
                break;
            case R.id.rlyt_report://    最新报告
                Intent intentReport = new Intent(this, HealthReportActivity.class);
                intentReport.putExtra("healthUserId", Integer.parseInt(id));
                intentReport.putExtra("state", "attention");
                ActivityUtil.jumpToAnotherActivity(this, intentReport);
                break;
        }
    }

    private void modifyRemark(final String remark) {
        // When offline, no request is made and a network dialog is shown instead, leaving the
        // remark and the header unchanged.
        if (HttpJudGe.isNetworkConnected(this)) {
            startMyProgressDialog(this);
            OkHttpUtils.post().url("https://api.example:8446/app/client/v35/modifyFollowRole/remark")
                    .addParams("token", PgyApplication.userInfo.getToken())
                    .addParams("id", id)
                    .addParams("remark", remark)
                    .build()
                    .execute(new Callback<Result>() {
                        @Override
                        public Result parseNetworkResponse(Response response, int i) throws Exception {
                            stopMyProgressDialog();
                            String jsonData = response.body().string();
                            Result net = new Gson().fromJson(jsonData, Result.class);
                            return net;
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            stopMyProgressDialog();
                            showToast(R.string.result_error);
                        }

                        @Override
                        public void onResponse(Result net, int i) {
                            // The server's message is shown whether or not the edit succeeded.
                            // Only success updates remarkText and the header, so after a rejected
                            // edit the next dialog still prefills the old remark.
                            showToast(net.getMessage());
                            if (net.isSuccess()) {
                                remarkText = remark;
                                if (MaStringUtil.jsonIsEmpty(remark)) {
                                    tv_remark.setText(getString(R.string.role_name) + roleEntity.getAppellation());
                                    tv_role_name.setVisibility(View.GONE);
                                } else {
                                    tv_remark.setText(getString(R.string.remark) + remark);
                                    tv_role_name.setVisibility(View.VISIBLE);
                                    tv_role_name.setText(getString(R.string.role_name) + roleEntity.getAppellation());
                                }
                            }
                        }
                    });
        } else {
            new HttpDialog().show(this);
        }
    }
}
