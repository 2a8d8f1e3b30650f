/*
 * Shows the details of one followed user and lets the current user edit a remark for them or stop
 * following them. The user id comes from the launching intent in initData, and every onResume
 * posts it with the session token to fetch details. updateView fills the header and hands the role
 * list to updateViewRole, which shows either the list or the empty layout. Editing the remark or
 * cancelling the follow each posts a request: a successful remark change fetches the details
 * again, and a successful cancel finishes the screen. Tapping a role opens AttentionRoleActivity
 * with that role.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.myattentionmen;

import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.LengthFilter;
import com.telvafen.ihuanxiao.Utils.MaStringUtil;
import com.telvafen.ihuanxiao.adapters.quickadapter.BaseAdapterHelper;
import com.telvafen.ihuanxiao.adapters.quickadapter.QuickAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.AttentionPeopleDetailEntity;
import com.telvafen.ihuanxiao.bean.Result;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;
import com.telvafen.ihuanxiao.widgets.MyDialog.BottomAttentionDailog;
import com.telvafen.ihuanxiao.widgets.MyDialog.EditDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AttentionPeopleDetailActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.tv_no_role_reason)
    TextView tv_no_role_reason;
    @InjectView(R.id.iv_head_portrait)
    ImageView iv_head_portrait;
    @InjectView(R.id.tv_remark)
    TextView tv_remark;
    @InjectView(R.id.tv_user_name)
    TextView tv_user_name;
    @InjectView(R.id.tv_nickname)
    TextView tv_nickname;
    @InjectView(R.id.llyt_no_role)
    LinearLayout llyt_no_role;
    @InjectView(R.id.lv_have_role)
    ListView lv_have_role;
    /**
     * Id of the followed user, read in initData and sent as the id parameter of all three
     * requests.
     */
    String id = "";
    BottomAttentionDailog bottomAttentionDailog;
    private QuickAdapter<AttentionPeopleDetailEntity.RoleEntity> mAdapter;
    /**
     * Roles shown in the list. updateView replaces the reference with the server list, which may
     * be null, and onItemClick indexes into it by row position.
     */
    private List<AttentionPeopleDetailEntity.RoleEntity> mDatas = new ArrayList<>();

    /**
     * Fetching here rather than once at creation refreshes the details each time the screen
     * returns to the front, such as after a role screen opened from the list is closed.
     */
    @Override
    public void onResume() {
        super.onResume();

        postInfo();
    }

    private void postInfo() {
        // Without a connection no request is sent and a dialog is shown instead, so the screen
        // keeps whatever it last displayed.
        if (HttpJudGe.isNetworkConnected(this)) {
            OkHttpUtils.post().url("https://api.example:8446/app/ihuanxiao/v35/myFollowUser/detail")
                    .addParams("token", PgyApplication.userInfo.getToken())
                    .addParams("id", id)
                    .build()
                    .execute(new Callback<AttentionPeopleDetailEntity>() {

                        @Override
                        public AttentionPeopleDetailEntity parseNetworkResponse(Response response, int id) throws Exception {
                            String json = response.body().string();
                            AttentionPeopleDetailEntity msgs = new Gson().fromJson(json, AttentionPeopleDetailEntity.class);
                            return msgs;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast(R.string.result_error);
                        }

                        @Override
                        public void onResponse(AttentionPeopleDetailEntity response, int id) {
                            // A failed business result shows the server's message and leaves the
                            // views unchanged.
                            if (response.isSuccess()) {
                                updateView(response);
                            } else {
                                showToast(response.getMessage());
                            }
                        }
                    });
        } else {
            new HttpDialog().show(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_attention_people_detail;
    }

    @Override
    public void initView() {
        tv_title.setText(R.string.my_attention_people_detail);
        ButtonSelector.setCorner(this, tv_no_role_reason, 4, R.color.backF5F6F7);
    }

    @Override
    public void initData() {
        // The extra is read under the key extras:my_attention_people_id, which must match the key
        // used by the activity that starts this screen.
        if (getIntent() != null) {
            id = getIntent().getExtras().getString("extras:my_attention_people_id");
        }
        // The bottom dialog reacts only to tv_btn2, which cancels the follow for this screen's id
        // and closes the dialog; any other click does nothing here.
        bottomAttentionDailog = new BottomAttentionDailog(AttentionPeopleDetailActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_btn2:
                        cancelAttention(id);
                        bottomAttentionDailog.dismiss();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    public void updateView(AttentionPeopleDetailEntity attentionPeopleDetailEntity) {
        // When the response has no entity object, the header is left as it was and only the
        // empty-role layout is shown.
        if (attentionPeopleDetailEntity.getEntity() != null) {
            ImageLoader.getInstance().displayImage(attentionPeopleDetailEntity.getEntity().getHeadUrl(), iv_head_portrait,
                    ImageLoaderUtils.getDisplayImageOptionsNoLoad(R.mipmap.defaultavatar_guanzhuderen));
            // The remark and nickname lines show the label alone when the value is empty, and
            // otherwise the label followed directly by the value. onClick relies on this
            // label-only text to detect that no remark exists.
            if (MaStringUtil.jsonIsEmpty(attentionPeopleDetailEntity.getEntity().getAttentionRemark())) {
                tv_remark.setText(R.string.remark);
            } else {
                tv_remark.setText(getString(R.string.remark) + attentionPeopleDetailEntity.getEntity().getAttentionRemark());
            }
            tv_user_name.setText(getString(R.string.user_name) + attentionPeopleDetailEntity.getEntity().getMobilePhone());
            if (MaStringUtil.jsonIsEmpty(attentionPeopleDetailEntity.getEntity().getNickName())) {
                tv_nickname.setText(R.string.nick_name);
            } else {
                tv_nickname.setText(getString(R.string.nick_name) + attentionPeopleDetailEntity.getEntity().getNickName());
            }
            // The list is replaced before updateViewRole runs so the adapter and onItemClick both
            // see the fresh roles.
            mDatas = attentionPeopleDetailEntity.getList();
            updateViewRole();
        } else {
            llyt_no_role.setVisibility(View.VISIBLE);
            lv_have_role.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.llyt_remark, R.id.tv_cancel_attention})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llyt_remark:
                // The shown text decides the dialog mode: text equal to the bare label means no
                // remark exists yet, so the title asks to add one.
                String remark = tv_remark.getText().toString();
                final EditDialog dialog = new EditDialog(this);
                dialog.builder();
                if (remark.equals(this.getString(R.string.remark))) {
                    dialog.setTitle(this.getString(R.string.add_remark));
                } else {
                    dialog.setTitle(this.getString(R.string.modify_remark));
                    // substring(3) drops the first three characters of the shown text to prefill
                    // only the remark, so the remark label set by updateView needs to be exactly
                    // three characters long.
                    dialog.setEditMsg(remark.substring(3));
                }
                dialog.setEditContent();
                dialog.setMsg(this.getString(R.string.easy_to_remember_who_you_attention));
                dialog.setEditContentHint(this.getString(R.string.please_input_remark_tip));
                // LengthFilter with 16 caps what can be typed into the remark box.
                InputFilter[] filters = {new LengthFilter(16)};
                dialog.getEditText().setFilters(filters);
                dialog.setPositiveButton(this.getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The typed text is trimmed before sending, so a blank entry goes out as
                        // an empty remark.
                        modifyRemark(dialog.getEditText().getText().toString().trim());
                    }
                });
                dialog.setNegativeButton();
                dialog.show();
                break;
            case R.id.tv_cancel_attention:
                // Cancelling the follow goes through the bottom dialog's confirm button rather
                // than straight to the request.
                bottomAttentionDailog.show();
                break;
        }
    }

    public void updateViewRole() {
        // A null or empty list hides the list, shows the empty layout, and returns before any
        // adapter is built.
        if (mDatas == null || mDatas.size() <= 0) {
            llyt_no_role.setVisibility(View.VISIBLE);
            lv_have_role.setVisibility(View.GONE);
            return;
        }

        llyt_no_role.setVisibility(View.GONE);
        lv_have_role.setVisibility(View.VISIBLE);

        // The adapter is created once, on the first non-empty list, and attached to the ListView.
        // Later refreshes pass the new list to replaceAll instead of building another adapter.
        if (mAdapter == null) {
            mAdapter = new QuickAdapter<AttentionPeopleDetailEntity.RoleEntity>(this, R.layout.list_item_attention_role, mDatas) {


                @Override
                protected void convert(BaseAdapterHelper helper, AttentionPeopleDetailEntity.RoleEntity item) {
                    // Both branches set the icon and the role name explicitly, so a reused row
                    // never keeps the state of an earlier item.
                    if (item.isRecordNew()) {
                        helper.setVisible(R.id.img_icon, true);
                    } else {
                        helper.setVisible(R.id.img_icon, false);
                    }
                    // With a role remark, the remark becomes the main text and the appellation is
                    // shown in parentheses in tv_role_name. Without one, the appellation is the
                    // main text and tv_role_name is cleared.
                    if (MaStringUtil.jsonIsEmpty(item.getRoleRemark())) {
                        helper.setText(R.id.tv_remark, item.getAppellation());
                        helper.setText(R.id.tv_role_name, "");
                    } else {
                        helper.setText(R.id.tv_remark, item.getRoleRemark());
                        helper.setText(R.id.tv_role_name, "(" + item.getAppellation() + ")");
                    }
                    ImageLoader.getInstance().displayImage(item.getAvatar(), (ImageView) helper.getView(R.id.iv_head_portrait),
                            ImageLoaderUtils.getDisplayImageOptionsNoLoad(R.mipmap.defaultavatar_guanzhuderen));
                }
            };

            lv_have_role.setAdapter(mAdapter);
        } else {
            mAdapter.replaceAll(mDatas);
        }
    }

    /**
     * position is used to index mDatas, the list the adapter was last given, so the tapped row and
     * the role passed on line up. The chosen role is passed whole as an intent extra.
     */
    @OnItemClick(R.id.lv_have_role)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, AttentionRoleActivity.class);
        intent.putExtra("extras:my_attention_role", mDatas.get(position));
        ActivityUtil.jumpToAnotherActivity(this, intent);

    }

    private void modifyRemark(String remark) {
        if (HttpJudGe.isNetworkConnected(this)) {
            // The progress dialog opened here is closed in parseNetworkResponse when a reply
            // arrives, or in onError on failure.
            startMyProgressDialog(AttentionPeopleDetailActivity.this);
            OkHttpUtils.post().url("https://api.example:8446/app/ihuanxiao/v35/modifyFollowUser/remark")
                    .addParams("token", PgyApplication.userInfo.getToken())
                    .addParams("id", id)
                    .addParams("remark", remark)
                    .build()
                    .execute(new Callback<Result>() {

                        @Override
                        public Result parseNetworkResponse(Response response, int id) throws Exception {
                            stopMyProgressDialog();
                            String json = response.body().string();
                            Result msgs = new Gson().fromJson(json, Result.class);
                            return msgs;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            stopMyProgressDialog();
                            showToast(R.string.result_error);
                        }

                        @Override
                        public void onResponse(Result response, int id) {
                            // The server message is shown whatever the outcome. On success the
                            // details are fetched again so the header shows the new remark.
                            showToast(response.getMessage());
                            if (response.isSuccess()) {
                                postInfo();
                            }
                        }
                    });
        } else {
            new HttpDialog().show(this);
        }
    }

    /**
     * The id parameter shadows the field, but the bottom dialog passes the field, so both hold the
     * same value.
     */
    private void cancelAttention(String id) {
        if (HttpJudGe.isNetworkConnected(this)) {
            startMyProgressDialog(AttentionPeopleDetailActivity.this);
            OkHttpUtils.post().url("https://api.example:8446/app/ihuanxiao/v35/cancel/follow")
                    .addParams("token", PgyApplication.userInfo.getToken())
                    .addParams("id", id)
                    .build()
                    .execute(new Callback<Result>() {

                        @Override
                        public Result parseNetworkResponse(Response response, int id) throws Exception {
                            stopMyProgressDialog();
                            String json = response.body().string();
                            Result msgs = new Gson().fromJson(json, Result.class);
                            return msgs;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            stopMyProgressDialog();
                            showToast(R.string.result_error);
                        }

                        @Override
                        public void onResponse(Result response, int id) {
                            // On success the screen closes, and the message is still shown after
                            // finish is called.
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
