package com.telvafen.ihuanxiao.activitys.myinfo.followmy;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.hjd.library.utils.MaDensityUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.activitys.myinfo.set.WebActivity;
import com.telvafen.ihuanxiao.adapters.quickadapter.BaseAdapterHelper;
import com.telvafen.ihuanxiao.adapters.quickadapter.QuickAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.AlreadFollowManBean;
import com.telvafen.ihuanxiao.bean.Result;
import com.telvafen.ihuanxiao.common.ShareUtils;
import com.telvafen.ihuanxiao.widgets.ListViewNoScroll;
import com.telvafen.ihuanxiao.widgets.MyDialog.AlertDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.ShareDailog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FollowMyListActivity extends BaseActivity  implements View.OnClickListener{
    @InjectView(R.id.lin_alreadyfollowman)
    LinearLayout lin_alreadyfollowman;//已关注的人地步信息
    @InjectView(R.id.lin_applyfollowman)
    LinearLayout lin_applyfollowman;//申请关注的人底部信息
    @InjectView(R.id.layout_no_followman)
    RelativeLayout layout_no_followman;//无人关注的人底部信息
    @InjectView(R.id.tv_title)
    TextView      tvTitle;
    @InjectView(R.id.iv_right_btn)
    ImageView     mIvRight;

    @InjectView(R.id.lsv_alreadyfollowman)
    ListViewNoScroll lsv_alreadyfollowman;//我关注的人列表
    @InjectView(R.id.lsv_applyfollowman)
    ListViewNoScroll lsv_applyfollowman;//申请关注我的人列表

    @InjectView(R.id.rl_submit)
    RelativeLayout mRlSubmit;//底部按钮的布局
    @InjectView(R.id.sv_data)
    ScrollView mSvData;
    private ShareUtils share;
    private ShareDailog dialog ;//分享的弹框

    private final int PASS=1;//审核通过
    private final int REFUSE=0;//拒绝结果

    private QuickAdapter<AlreadFollowManBean.FollowList> mAdapter;//我已关注的人
    private QuickAdapter<AlreadFollowManBean.FollowList> nAdapter;//申请关注我的人
    private List<AlreadFollowManBean.FollowList> mAttention =new ArrayList<>();//已关注
    private List<AlreadFollowManBean.FollowList> mAttentionRegist =new ArrayList<>();//申请关注

    @Override
    public int getLayoutId() {
        return R.layout.activity_followmy;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.title_followmy);
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setImageResource(R.mipmap.nav_questionicon);
        ViewGroup.LayoutParams params = mIvRight.getLayoutParams();
        params.height = MaDensityUtils.dp2px(this, 22.0F);
        params.width = MaDensityUtils.dp2px(this, 22.0F);
        mIvRight.setLayoutParams(params);
    }


    @Override
    public void initData() {
    }

    @Override
    protected void onStart() {
        // Adapters and data are rebuilt on every onStart, so returning from FollowMyManageActivity
        // shows fresh lists.
        super.onStart();
        //加载适配器
        setAlreadAdapter();
        //加载数据
        getListInfo();
    }

    /**
     * Each adapter wraps the list object held at call time. onResponse swaps in new list objects,
     * so this must run again after each load or the old lists stay on screen.
     */
    private void setAlreadAdapter(){
        //已关注人的适配器
        mAdapter=  new QuickAdapter<AlreadFollowManBean.FollowList>(this, R.layout.adapter_alreadyfollowman,mAttention) {
            @Override
            protected void convert(BaseAdapterHelper helper, AlreadFollowManBean.FollowList item) {
                // Name priority: remark, then nickname, then phone number. When the phone number
                // is used as the name, the separate phone line is hidden so it isn't shown twice.
                if(item.getMemberRemark()!=null&&!item.getMemberRemark().isEmpty()){
                    helper.setText(R.id.tv_tel,item.getPhoneNumber());
                    helper.setText(R.id.tv_nickname,item.getMemberRemark());
                    helper.setVisible(R.id.tv_tel,true);

                }else if(item.getNickName()!=null&&!item.getNickName().isEmpty()){
                    helper.setText(R.id.tv_tel,item.getPhoneNumber());
                    helper.setText(R.id.tv_nickname,item.getNickName());
                    helper.setVisible(R.id.tv_tel,true);
                }else{
                    helper.setText(R.id.tv_nickname,item.getPhoneNumber());
                    helper.setVisible(R.id.tv_tel,false);
                }

                ImageLoader.getInstance().displayImage(item.getHeadUrl(), (ImageView)helper.getView(R.id.iv_head) );
            }
        };
        //申请关注的人的适配器
        nAdapter =  new QuickAdapter<AlreadFollowManBean.FollowList>(this, R.layout.adapter_applyfollowman,mAttentionRegist) {
            @Override
            protected void convert(BaseAdapterHelper helper, final AlreadFollowManBean.FollowList item) {
                helper.setText(R.id.tv_apply_tel,item.getPhoneNumber());
                helper.setText(R.id.tv_apply_nickname,"昵称:"+item.getNickName());
                ImageLoader.getInstance().displayImage(item.getHeadUrl(),(ImageView)helper.getView(R.id.iv_apply_head));
                // Approving sends "1" at once. Refusing first asks for confirmation and then sends
                // "0".
                helper.setOnClickListener(R.id.tcv_passed,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setToExamine(item.getId(), "1");
                    }
                });
                helper.setOnClickListener(R.id.txv_refused,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //拒绝申请
                        showRefuseDialog(item.getId(),item.getPhoneNumber());
                    }
                });
            }
        };
        lsv_alreadyfollowman.setAdapter(mAdapter);
        lsv_applyfollowman.setAdapter(nAdapter);
    }
    /**
     * The position is read from mAdapter, so this only applies to the followed-people list. The id
     * goes under the same extra key used after an approval.
     */
    @OnItemClick(R.id.lsv_alreadyfollowman)
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l){

        Intent intent =  new Intent(getApplicationContext(),FollowMyManageActivity.class);
        intent.putExtra("extras:attention_details_id",mAdapter.getItem(position).getId());
        startActivity(intent);
    }
    @OnClick({R.id.btn_submit,R.id.iv_right_btn,R.id.btn_invitation})
    public void onClickView(View view){
        Intent intent=new Intent();
        switch (view.getId()){
            case R.id.iv_right_btn: //说明
                intent.setClass(this,WebActivity.class);
                intent.putExtra("extras:to_web_title",getResources().getString(R.string.title_followmy_help));
                intent.putExtra("extras:to_web_url","https://api.example:8446/mobile/info/detail/guanzhuwodeshuoming");
                ActivityUtil.jumpToAnotherActivity(this,intent);
                break;
            // Both buttons open a new share dialog. The field keeps the latest one so onClick can
            // dismiss it.
            case R.id.btn_submit://邀请分享
            case R.id.btn_invitation://邀请分享
                dialog= new ShareDailog(this,(this));
                dialog.show();
                break;
        }
    }

    /**
     * 加载关注人员数据
     */
    private void getListInfo(){
        // On error or a non-success reply, the lists and visibility stay as they were and only the
        // progress dialog closes.
        startMyProgressDialog(FollowMyListActivity.this);
        OkHttpUtils.post().url("https://api.example:8446/app/ihuanxiao/v35/careAbount/mySelfList")
                .addParams("token", PgyApplication.userInfo.getToken())
                .build()
                .execute(new Callback<AlreadFollowManBean>() {
                    @Override
                    public AlreadFollowManBean parseNetworkResponse(Response response, int i) throws Exception {
                        String string = response.body().string();
                        Gson json = new Gson();
                        return json.fromJson(string,AlreadFollowManBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        stopMyProgressDialog();
                        Log.e(getClass().getName().toString(), "onError" + e.getMessage());
                    }

                    @Override
                    public void onResponse(AlreadFollowManBean response, int i) {
                        stopMyProgressDialog();
                        // setViewVisible is given the response lists before the fields are
                        // replaced. Both lists must be non-null because isEmpty is called on them.
                        if(response.isSuccess()){
                            setViewVisible(response.getYiguanzhuList(), response.getDaiguanzhuList());
                            mAttention=response.getYiguanzhuList();
                            mAttentionRegist=response.getDaiguanzhuList();
                            setAlreadAdapter();
                            // share is only set after a successful load. Before that,
                            // share-channel clicks only close the dialog.
                            share= new ShareUtils(getApplicationContext(),response.getTitle(),
                                    response.getShareContent(), response.getIconUrl(), response.getShareUrl());
                        }
                    }
                });
    }

    /**
     * 对列表中的申请进行审核
     * @param id    记录id
     * @param isPass    1.通过 0.不通过
     */
    private void setToExamine(final String id, final String isPass){
        startMyProgressDialog(FollowMyListActivity.this);
        OkHttpUtils.post().url("https://api.example:8446/app/ihuanxiao/v35/careMyself/change")
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("id", id)
                .addParams("isPass", isPass)
                .build()
                .execute(new Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response, int i) throws Exception {
                        String string = response.body().string();
                        Gson json = new Gson();
                        return json.fromJson(string,Result.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        stopMyProgressDialog();
                        Log.e(getClass().getName().toString(), "onError" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Result response, int i) {
                        stopMyProgressDialog();
                        if(response.isSuccess()){
                            // The list is reloaded after any successful change. Only an approval
                            // also opens the manage screen for that record id.
                            getListInfo();
                            switch (Integer.parseInt(isPass)){
                                case PASS:
                                    Intent intent =  new Intent(getApplicationContext(),FollowMyManageActivity.class);
                                    intent.putExtra("extras:attention_details_id",id);
                                    startActivity(intent);
                                    break;
                                default:
                                    break;
                            }

                        }
                    }
                });

    }

    /**
     * These parameters hide the fields of the same name.
     */
    private void setViewVisible(List<?> mAttention, List<?> mAttentRegist) {
        // Everything is hidden first, and only the sections that apply are shown again. With both
        // lists empty, only the "no followers" layout shows. Otherwise the scroll view and bottom
        // button show, plus each section whose list is non-empty.
        lin_alreadyfollowman.setVisibility(View.GONE);
        lin_applyfollowman.setVisibility(View.GONE);
        layout_no_followman.setVisibility(View.GONE);
        mRlSubmit.setVisibility(View.GONE);

        if (mAttention.isEmpty()&&mAttentRegist.isEmpty()){
            lin_alreadyfollowman.setVisibility(View.GONE);
            lin_applyfollowman.setVisibility(View.GONE);
            layout_no_followman.setVisibility(View.VISIBLE);
            mRlSubmit.setVisibility(View.GONE);
            mSvData.setVisibility(View.GONE);
        }else {
            layout_no_followman.setVisibility(View.GONE);
            mRlSubmit.setVisibility(View.VISIBLE);
            mSvData.setVisibility(View.VISIBLE);

            if(mAttention.isEmpty()){
                lin_alreadyfollowman.setVisibility(View.GONE);
            }else{
                lin_alreadyfollowman.setVisibility(View.VISIBLE);
            }
            if(mAttentRegist.isEmpty()){
                lin_applyfollowman.setVisibility(View.GONE);
            }else{
                lin_applyfollowman.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * This is the listener handed to ShareDailog. Any click closes the dialog first, then the view
     * id picks the share channel.
     */
    @Override
        public void onClick(View v) {
            if (dialog!= null) {
                dialog.dismiss();
            }
            if(share!=null){

                switch (v.getId()) {
                    case R.id.tv_wechat_haoyou:
                        share.shareWeChat();
                        break;
                    case R.id.tv_wechat_quanquan:
                        share.shareWeChatCircle();
                        break;
                    case R.id.tv_weibo:
                        share.shareWeibo();
                        break;
                    case R.id.tv_qq_znone:
                        share.shareTencentZone();
                        break;
                    case R.id.tv_qq_haoyou:
                        share.shareTencentFriend();
                        break;
                    case R.id.tv_short_message:
                        share.shareMessage();
                        break;
                    case R.id.tv_copy_lianjie:
                        share.onCopy();
                        break;
                    default:break;
                }
            }

        }
    /**
     * user is the phone number, shown in the confirmation text. Cancel does nothing.
     */
    private void showRefuseDialog(final String id, final String user) {
        new AlertDialog(this).builder() .setMsg("是否确认拒绝用户:"+user+"的添加申请?")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //确认拒绝
                        setToExamine(id, "0");
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
            }
        }).show();
    }

}
