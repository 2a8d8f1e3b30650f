/*
 * Lists the users the current user follows, and lets them open a detail screen, add a follow, read
 * an explanation page or cancel a follow. onResume posts the token to fetch the list, stores it in
 * mDatas and calls updateView, which switches between the empty layout and the list. updateView
 * creates the QuickAdapter once and later replaces its data. Tapping a row's followed area records
 * that row's index in position and shows the bottom dialog. The dialog's second button cancels the
 * follow at that index, and the cancel response triggers a fresh fetch.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.myattentionmen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.MaStringUtil;
import com.telvafen.ihuanxiao.activitys.myinfo.set.WebActivity;
import com.telvafen.ihuanxiao.adapters.quickadapter.BaseAdapterHelper;
import com.telvafen.ihuanxiao.adapters.quickadapter.QuickAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.AttentionPeopleEntity;
import com.telvafen.ihuanxiao.bean.Result;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;
import com.telvafen.ihuanxiao.widgets.MyDialog.BottomAttentionDailog;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我关注的人主activity
 */
public class MyAttentionPeopleActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView tv_title;

    @InjectView(R.id.rlyt_no_have_people)
    RelativeLayout rlyt_no_have_people;

    @InjectView(R.id.btn_apply_add_attention_people)
    TextView btn_apply_add_attention_people;

    @InjectView(R.id.llyt_have_people)
    LinearLayout llyt_have_people;

    @InjectView(R.id.lv_attention_people)
    ListView lv_attention_people;

    @InjectView(R.id.btn_apply_add_attention_people1)
    TextView btn_apply_add_attention_people1;

    BottomAttentionDailog bottomAttentionDailog;

    /**
     * Holds the list from the last successful fetch. It is replaced as a whole and becomes null if
     * the response list is null. Both the row tap handler and the cancel dialog index into it.
     */
    private List<AttentionPeopleEntity.AttentionPeople> mDatas = new ArrayList<>();
    private QuickAdapter<AttentionPeopleEntity.AttentionPeople> mAdapter;

    /**
     * Index of the row whose followed area was tapped last. The adapter's click listener sets it,
     * and the dialog's cancel button reads it, so it points into whatever mDatas holds at that
     * moment.
     */
    int position;

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume means that coming back from the add or detail screen shows
        // the current list with no extra wiring.
        postInfo();
    }

    /*
    * 获取我关注的人列表
    * */
    private void postInfo() {
        // Unlike the cancel request, no progress dialog is shown here; without a connection
        // HttpDialog appears and the displayed list stays as it was.
        if (HttpJudGe.isNetworkConnected(this)) {
            OkHttpUtils.post().url("https://service.example:8446/app/client/v35/myFollow/users")
                    .addParams("token", PgyApplication.userInfo.getToken())
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback<AttentionPeopleEntity>() {
                        @Override
                        public AttentionPeopleEntity parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            AttentionPeopleEntity attentionPeopleEntity = new Gson().fromJson(string, AttentionPeopleEntity.class);
                            return attentionPeopleEntity;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast(R.string.result_error);
                        }

                        @Override
                        public void onResponse(AttentionPeopleEntity response, int id) {
                            if (response.isSuccess()) {
                                // A null list is accepted here, because updateView treats null and
                                // empty alike and shows the empty layout.
                                mDatas = response.getList();
                                updateView();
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
        return R.layout.activity_my_attention_people;
    }

    @Override
    public void initView() {
        tv_title.setText(R.string.attention);
        ButtonSelector.setCorner(this, btn_apply_add_attention_people, 19, R.color.buttonFF5A47);
        ButtonSelector.setCorner(this, btn_apply_add_attention_people1, 19, R.color.buttonFF5A47);
    }

    @Override
    public void initData() {
        initBottonPopupWindow();
    }

    /*
     * 初始化bottom 弹窗
     * */
    public void initBottonPopupWindow() {
        bottomAttentionDailog = new BottomAttentionDailog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only tv_btn2 has a case; taps on any other dialog view reach no branch and leave
                // the dialog showing.
                switch (v.getId()) {
                    case R.id.tv_btn2:
                        // The numeric id is turned into a string by concatenating it with an empty
                        // string, so id 42 becomes "42", which is sent as the cancel request's id.
                        cancelAttention(mDatas.get(position).getId() + "");
                        bottomAttentionDailog.dismiss();
                        break;
                }
            }
        });
    }

    public void updateView() {
        if (mDatas != null && mDatas.size() > 0) {
            rlyt_no_have_people.setVisibility(View.GONE);
            llyt_have_people.setVisibility(View.VISIBLE);
            // The adapter is built once around the first list; later fetches go through
            // replaceAll, so the ListView keeps the same adapter instance.
            if (null == mAdapter) {
                mAdapter = new QuickAdapter<AttentionPeopleEntity.AttentionPeople>(this, R.layout.list_item_attention_people, mDatas) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, AttentionPeopleEntity.AttentionPeople item) {
                        ImageLoader.getInstance()
                                .displayImage(item.getHeadUrl(), (ImageView) helper.getView(R.id.iv_head_portrait),
                                        ImageLoaderUtils.getDisplayImageOptionsNoLoad(R.mipmap.defaultavatar_guanzhuderen));
                        // Both branches set img_icon, so each bind decides the red dot from the
                        // item's isFollowRedPoint and never keeps the earlier state.
                        if (item.isFollowRedPoint()) {
                            helper.setVisible(R.id.img_icon, true);
                        } else {
                            helper.setVisible(R.id.img_icon, false);
                        }
                        // When both the nickname and the remark are empty, only the phone number
                        // is shown. Otherwise the remark takes priority over the nickname, so
                        // remark "A" with nickname "B" displays "A", and the phone number goes on
                        // its own line.
                        if (MaStringUtil.jsonIsEmpty(item.getNickName()) && MaStringUtil.jsonIsEmpty(item.getAttentionRemark())) {
                            helper.setVisible(R.id.tv_no_nickname, true);
                            helper.setVisible(R.id.llyt_have_nickname, false);
                            helper.setText(R.id.tv_no_nickname, item.getMobilePhone());
                        } else {
                            helper.setVisible(R.id.tv_no_nickname, false);
                            helper.setVisible(R.id.llyt_have_nickname, true);
                            if (!MaStringUtil.jsonIsEmpty(item.getAttentionRemark())) {
                                helper.setText(R.id.tv_nickname, item.getAttentionRemark());
                            } else {
                                helper.setText(R.id.tv_nickname, item.getNickName());
                            }
                            helper.setText(R.id.tv_phone_number, item.getMobilePhone());
                        }
                        helper.setOnClickListener(R.id.llyt_already_concerned, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // getPosition gives this row's adapter index at tap time, and the
                                // dialog's cancel branch later uses it to pick the entry from
                                // mDatas.
                                position = helper.getPosition();
                                bottomAttentionDailog.show();
                            }
                        });
                    }
                };
                lv_attention_people.setAdapter(mAdapter);
            } else {
                mAdapter.replaceAll(mDatas);
            }
        } else {
            // An empty or null list hides the list container and shows the empty layout, whose add
            // button leads to the same screen as the other one.
            rlyt_no_have_people.setVisibility(View.VISIBLE);
            llyt_have_people.setVisibility(View.GONE);
        }
    }

    /**
     * Both add buttons open the same add screen; iv_right_btn opens WebActivity with a title and
     * an explanation page URL passed as extras.
     */
    @OnClick({R.id.iv_right_btn, R.id.btn_apply_add_attention_people, R.id.btn_apply_add_attention_people1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right_btn:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("extras:to_web_title", getResources().getString(R.string.my_attention_explain));
                intent.putExtra("extras:to_web_url", "https://service.example:8446/mobile/info/detail/woguanzhudeshuoming");
                ActivityUtil.jumpToAnotherActivity(this, intent);
                break;
            case R.id.btn_apply_add_attention_people:
                ActivityUtil.jumpToAnotherActivity(MyAttentionPeopleActivity.this, AddAttentionPeopleActivity.class);
                break;
            case R.id.btn_apply_add_attention_people1:
                ActivityUtil.jumpToAnotherActivity(MyAttentionPeopleActivity.this, AddAttentionPeopleActivity.class);
                break;
            default:
                break;
        }
    }

    /*
    * 跳转到关注详情
    * */
    @OnItemClick(R.id.lv_attention_people)
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent(this, AttentionPeopleDetailActivity.class);
        intent.putExtra("extras:my_attention_people_id", mDatas.get(position).getId() + "");
        ActivityUtil.jumpToAnotherActivity(MyAttentionPeopleActivity.this, intent);
    }

    /*
    * 取消关注
    * */
    private void cancelAttention(String id) {
        if (HttpJudGe.isNetworkConnected(this)) {
            startMyProgressDialog(this);
            OkHttpUtils.post().url("https://service.example:8446/app/client/v35/cancel/follow")
                    .addParams("token", PgyApplication.userInfo.getToken())
                    .addParams("id", id)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback<Result>() {
                        @Override
                        public Result parseNetworkResponse(Response response, int id) throws Exception {
                            stopMyProgressDialog();
                            String string = response.body().string();
                            Result result = new Gson().fromJson(string, Result.class);
                            return result;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            stopMyProgressDialog();
                            showToast(R.string.result_error);
                        }

                        @Override
                        public void onResponse(Result response, int id) {
                            // The server message is shown whether or not the cancel succeeded, and
                            // the list is fetched again in both cases, so the screen matches the
                            // server's state.
                            showToast(response.getMessage());
                            postInfo();
                        }
                    });
        } else {
            new HttpDialog().show(this);
        }
    }

}
