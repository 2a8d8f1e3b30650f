/*
 * Shows one person who follows the user, identified by an id in the starting intent, and lets the
 * user edit that person's remark, delete them, and switch the viewing permission of each entry in
 * a list. initData starts a POST that loads the header details and the list. Its successful
 * response fills mDatas, rebuilds the adapter and decides whether the list or the empty
 * placeholder shows. The remark, delete and permission requests each send the token and
 * mAttentionId and show a progress dialog that closes on either outcome. Local state changes only
 * when the server reports success, and transport errors are only logged.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.followmy;

import android.content.Intent;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.LengthFilter;
import com.telvafen.ihuanxiao.activitys.myinfo.myattentionmen.AttentionPermissionActivity;
import com.telvafen.ihuanxiao.adapters.quickadapter.BaseAdapterHelper;
import com.telvafen.ihuanxiao.adapters.quickadapter.QuickAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.AttentionDetails;
import com.telvafen.ihuanxiao.bean.Result;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.widgets.MyCircleImageView;
import com.telvafen.ihuanxiao.widgets.MyDialog.ActionSheetDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.EditDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FollowMyManageActivity extends BaseActivity implements ListView.OnItemClickListener{
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_follow_head)
    MyCircleImageView iv_follow_head;
    @InjectView(R.id.tv_followmy_remark)
    TextView tv_followmy_remark;
    @InjectView(R.id.tv_accountname)
    TextView tv_accountname;
    @InjectView(R.id.tv_nickname)
    TextView tv_nickname;
    @InjectView(R.id.lin_edit_name)
    LinearLayout lin_edit_name;

    @InjectView(R.id.lv_carepeople_manage)
    ListView lv_carepeople_manage;
    @InjectView(R.id.layout_no_followman)
    RelativeLayout layout_no_followman;
    @InjectView(R.id.lin_delectfollowman)
    LinearLayout lin_delectfollowman;
    /**
     * Renders mDatas. The list object is cleared and refilled in place, while setAdapter builds a
     * new adapter object after each load.
     */
    private QuickAdapter<AttentionDetails.UserInfo> mAdapter;
    private List<AttentionDetails.UserInfo> mDatas = new ArrayList<>();
    /**
     * Taken from the starting intent and sent as "id" with every request on this screen.
     */
    private String mAttentionId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_followmymanage;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // Runs before the layout is set, so mAttentionId is ready before initData runs. The
        // starting intent must carry extras holding a String under this key; if getExtras()
        // returns null this line throws.
        mAttentionId = (String) getIntent().getExtras().get("extras:attention_details_id");

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The request is asynchronous, so the lines below run first and bind an empty list. The
        // response later refills mDatas and calls setAdapter again.
        getInfo(mAttentionId);

        tvTitle.setText(R.string.title_followmy_manage);
        lv_carepeople_manage.setOnItemClickListener(this);
        setAdapter();

    }


    @OnClick({R.id.lin_edit_name,R.id.lin_delectfollowman})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_edit_name:
                EditDialog dialog = new EditDialog(this);
                dialog.builder();
                // An empty remark label picks the "add" title and any text picks the "modify"
                // title; the current remark then pre-fills the field.
                dialog.setTitle(tv_followmy_remark.getText().toString().isEmpty()? getString(R.string.add_remark):getString(R.string.modify_remark));
                dialog.setEditMsg(tv_followmy_remark.getText().toString());
                dialog.setEditContent();
                dialog.setMsg(getString(R.string.easy_to_remember_who_attention_you));
                dialog.setEditContentHint(getString(R.string.please_input_remark_tip));
                //设置edittext最大输入字数为16
                InputFilter[] filters = {new LengthFilter(16)};
                // setFilters replaces any filters the dialog's field already had with this single
                // length filter.
                dialog.getEditText().setFilters(filters);
                // The listener captures dialog, so the text is read only when the button is
                // pressed. The label changes only after the server accepts the new remark.
                dialog.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        modifyRemark(mAttentionId,dialog.getContent());
                    }
                });
                dialog.setNegativeButton();
                dialog.show();

                break;
            case R.id.lin_delectfollowman:
                showDeleteDialog();
                break;

        }
    }

    /**
     * The delete row is made visible here, after a successful load. For example, an empty list
     * shows the no-follower placeholder and hides the list, while one or more entries do the
     * reverse.
     */
    private void setManageVisible() {
        lin_delectfollowman.setVisibility(View.VISIBLE);
        if (mDatas.size() > 0) {  //有好友
            layout_no_followman.setVisibility(View.GONE);
            lv_carepeople_manage.setVisibility(View.VISIBLE);
        } else {                  //无好友
            layout_no_followman.setVisibility(View.VISIBLE);
            lv_carepeople_manage.setVisibility(View.GONE);
        }
    }

    private void setAdapter() {
        // A row's checkbox is checked with dark name text when isNotAllow is false. It is
        // unchecked with grey text when isNotAllow is true.
        mAdapter = new QuickAdapter<AttentionDetails.UserInfo>(this, R.layout.adapter_followmanage_carepeople, mDatas) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final AttentionDetails.UserInfo item) {

                helper.setText(R.id.tv_name, item.getAppellation());

                if(item.isNotAllow()){
                    helper.setChecked(R.id.chb_choice,false);
                    helper.setTextColorRes(R.id.tv_name,R.color.viewAAAAAA);
                }else {
                    helper.setChecked(R.id.chb_choice,true);
                    helper.setTextColorRes(R.id.tv_name,R.color.text222222);
                }
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
                        item.getAvatar(), (MyCircleImageView) helper.getView(R.id.iv_head_portrait),
                        ImageLoaderUtils.getDisplayImageOptionsNoLoad(R.mipmap.img_defaultavatar));

                // The click has already toggled the checkbox, so it is first set back to match the
                // stored flag. The row only changes when a successful response flips the flag and
                // refreshes the list.
                helper.setOnClickListener(R.id.chb_choice, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(item.isNotAllow ()){
                            helper.setChecked(R.id.chb_choice,false);
                            helper.setTextColorRes(R.id.tv_name,R.color.viewAAAAAA);
                        }else {
                            helper.setChecked(R.id.chb_choice,true);
                            helper.setTextColorRes(R.id.tv_name,R.color.text222222);
                        }

                        // Sends 1 when isNotAllow is false and 0 when it is true, with the entry's
                        // own id as healthUserId.
                        if(!item.isNotAllow ()){
                            setRolePermissions(item,mAttentionId,item.getId(),1);
                        }else{
                            setRolePermissions(item,mAttentionId,item.getId(),0);
                        }
                    }
                });

            }

        };
        lv_carepeople_manage.setAdapter(mAdapter);
        // Both notifications follow the new adapter, so the list redraws from mDatas straight
        // away.
        mAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetInvalidated();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only entries with isNotAllow false open the permission screen, passing the record id as
        // a string extra named RoleRecordId. A tap on any other entry does nothing.
        if(!mDatas.get(position).isNotAllow ()){
            Intent intent=new Intent(FollowMyManageActivity.this, AttentionPermissionActivity.class);
            intent.putExtra("RoleRecordId",""+mDatas.get(position).getRoleRecordId());
            ActivityUtil.jumpToAnotherActivity(this,intent);

        }
    }

    /**  逻辑获取
     *
     * @param id                          亲情账号ID
     */
    private void getInfo(String id) {
        // The progress dialog opened here is closed in both onError and onResponse.
        startMyProgressDialog(this);

        // PgyApplication.userInfo must already be set, because its token is read while the request
        // is built.
        OkHttpUtils.post().url("https://api.example:8446/app/ihuanxiao/v35/careMyself/manage")
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("id",id)
                .build()
                .execute(new Callback<AttentionDetails>() {
                    @Override
                    public AttentionDetails parseNetworkResponse(Response response, int id) throws Exception {
                        // Reads the response body once as a string and maps it onto
                        // AttentionDetails with Gson.
                        String string = response.body().string();
                        return new Gson().fromJson(string, AttentionDetails.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        Log.e(getClass().getName().toString(), "onError" + e.getMessage());
                    }

                    @Override
                    public void onResponse(AttentionDetails response, int id) {
                        stopMyProgressDialog();
                        // An unsuccessful response only closes the dialog. It leaves the screen
                        // and list unchanged and shows no message.
                        if (response.isSuccess()) {
                            // Clearing and then adding keeps the same list object that every
                            // adapter built by setAdapter renders.
                            mDatas.clear();
                            mDatas.addAll(response.getList());
                            setAdapter();
                            setManageVisible();
                            tv_followmy_remark.setText(response.getEntity().getMemberRemark());
                            // A null nickname is shown as empty text instead of being passed to
                            // setText.
                            tv_nickname.setText(response.getEntity().getNickName()!=null?response.getEntity().getNickName():"");
                            tv_accountname.setText(response.getEntity().getPhoneNumber());
                            ImageLoader.getInstance().displayImage(
                                    response.getEntity().getHeadUrl(), iv_follow_head,
                                    ImageLoaderUtils.getDisplayImageOptionsNoLoad(R.mipmap.img_defaultavatar));

                        }
                    }
                });
    }
    /**
     *        修改备注
     */
    private void modifyRemark(String id,String remark){
        startMyProgressDialog(this);

        OkHttpUtils.post().url("https://api.example:8446/app/ihuanxiao/v35/careMyself/modifyRemark")
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("id", id)
                .addParams("remark", remark)
                .build()
                .execute(new Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        return new Gson().fromJson(string, Result.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        Log.e(getClass().getName().toString(), "onError" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        stopMyProgressDialog();
                        if(response.isSuccess ()) {
                            // The label shows the remark that was sent, not a value taken from the
                            // response. The server's message is shown as a toast on success and on
                            // failure alike.
                            tv_followmy_remark.setText(remark);
                        }
                        showToast(response.getMessage ());
                    }
                });
    }
    /**
     *        删除用户
     */
    private void deteleUser(String id){
        startMyProgressDialog(this);

        OkHttpUtils.post().url("https://api.example:8446/app/ihuanxiao/v35/careMyself/delete")
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("id", id)
                .build()
                .execute(new Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        return new Gson().fromJson(string, Result.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        Log.e(getClass().getName().toString(), "onError" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        stopMyProgressDialog();
                        if(response.isSuccess ()) {
                           // A successful delete closes this screen; the server message is shown
                           // in either case.
                           finish();
                        }
                        showToast(response.getMessage ());
                    }
                });
    }

    /**
     *        修改用户查看权限
     */
    private void setRolePermissions(final AttentionDetails.UserInfo item, String id, long healthUserId, int isAllow) {
        startMyProgressDialog(this);

        OkHttpUtils.post().url("https://api.example:8446/app/ihuanxiao/v35/change/authority")
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("id",id)
                .addParams("healthUserId",""+healthUserId)
                .addParams("isAllow",""+isAllow)
                .build()
                .execute(new Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        return new Gson().fromJson(string, Result.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        Log.e(getClass().getName().toString(), "onError" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        stopMyProgressDialog();
                        if (response.isSuccess()) {
                            // item is the object the clicked row displays, so inverting its flag
                            // on success and refreshing redraws that row's checkbox and name
                            // color. On failure the flag and the row stay as they were.
                            item.setNotAllow(!item.isNotAllow());
                            mAdapter.notifyDataSetChanged();

                        }
                        showToast(response.getMessage ());
                    }
                });
    }
    private void showDeleteDialog() {
        // Opens a cancelable sheet with a single item; choosing it deletes the person identified
        // by mAttentionId. Dismissing the sheet sends no request.
        new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true).setTitle("删除后该用户将无法查看你的所有数据")
                .addSheetItem("删除用户", ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        deteleUser(mAttentionId);
                    }
                }).show();
    }

}
