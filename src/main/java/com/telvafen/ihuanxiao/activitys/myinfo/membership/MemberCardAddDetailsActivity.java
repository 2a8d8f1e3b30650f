/*
 * Shows one member card's details. It reads the card id from the launching intent and requests
 * that card from the server each time the screen starts. It then fills the header, balance, status
 * styling and purchase list from the reply. The reply's entity and list are kept in fields, so the
 * click handler can pass the card id and history on to the recharge, password, safety question and
 * full history screens. Clicks from the title bar and the bottom bar all arrive in one onClick,
 * which switches on the view id.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.membership;

import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.activitys.myinfo.set.WebActivity;
import com.telvafen.ihuanxiao.adapters.MemberBuyDetailsAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.MemberCardDetails;
import com.telvafen.ihuanxiao.widgets.ListViewNoScroll;
import com.telvafen.ihuanxiao.widgets.MyDialog.AlertDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.EditDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MemberCardAddDetailsActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.app_title_tv2)
    TextView mTvRight;
    @InjectView(R.id.tv_content)
    TextView mTvContent;
    @InjectView(R.id.tv_name)
    TextView mTvName;
    @InjectView(R.id.tv_number)
    TextView mTvNumber;
    @InjectView(R.id.tv_status)
    TextView mTvStatus;
    @InjectView(R.id.listView)
    ListViewNoScroll mListView;
    @InjectView(R.id.tv_more)
    TextView mTvMore;
    @InjectView(R.id.ll_notData)
    LinearLayout mLlNotData;
    @InjectView(R.id.rl_bg)
    RelativeLayout mRlBg;
    @InjectView(R.id.ll_bottom)
    LinearLayout mLlBottom; //底部布局

    /**
     * When this is 0, onStart sends no request and the screen keeps its layout defaults.
     */
    int car_id; //详情Id
    /**
     * Set only after a successful reply, so it is null until the first request succeeds.
     */
    MemberCardDetails.Entity entity;
    MemberBuyDetailsAdapter adapter;
    String balance; //余额
    /**
     * Starts empty and is replaced by the reply's list; the more button hands it to the full
     * history screen.
     */
    List<MemberCardDetails.Details> detailses = new ArrayList<MemberCardDetails.Details>();
    private boolean isOrderSure;


    @Override
    public int getLayoutId() {
        return R.layout.activity_member_add_details;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // The extra is read as an Object and unboxed, so it must have been stored as an Integer
        // under this key.
        car_id = (int) getIntent().getExtras().get("extras:details_id");
        isOrderSure = getIntent().getBooleanExtra("extras:card_add", false);
    }

    @Override
    public void initView() {
        mTvTitle.setText("会员卡详情");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("帮助说明");
        mTvRight.setTextColor(getResources().getColor(R.color.text666666));
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to this screen, so coming back from the recharge or
        // password screen reloads the balance and history.
        if (0 != car_id){
            getMemberCarddetails(car_id); //获取数据
        }
    }

    @OnClick({R.id.tv_recharge, R.id.tv_modifyPwd, R.id.tv_loss, R.id.tv_more, R.id.app_title_tv2})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_recharge:  //充值
                intent.setClass(this, RechargeActivity.class);
                intent.putExtra("extras:card_add", isOrderSure);
                intent.putExtra("extras:details_id", entity.getId());
                startActivity(intent);
                break;
            case R.id.tv_modifyPwd: //修改密码
                // Ignores the click until a reply has set entity.
                if (entity != null){
                    intent.setClass(this, ModifyMemberCardActivity.class);
                    intent.putExtra("extras:card_id", entity.getId());
                    startActivity(intent);
                }
                break;
            case R.id.tv_loss:  //会员卡挂失
                showCallDialog();
                break;
            case R.id.tv_more: //更多
                intent.setClass(MemberCardAddDetailsActivity.this, RechargeFundsDetailsAtivity.class);
                // The history list is sent as a Serializable extra, and the state extra is passed
                // as the literal 116.
                intent.putExtra("recharge", (Serializable) detailses);
                intent.putExtra("state", 116);
                startActivity(intent);
                break;
            case R.id.app_title_tv2: //帮助说明
                intent.setClass(this, WebActivity.class);
                intent.putExtra("extras:to_web_title", getResources().getString(R.string.help_explain));
                intent.putExtra("extras:to_web_url", "https://service.example:8446/mobile/info/detail/huiyuankashiyongshuoming");
                ActivityUtil.jumpToAnotherActivity(this, intent);
                break;
        }
    }

    /**
     * 提示波打电话
     */
    private void showCallDialog() {
        // The phone call starts only from the positive button. ACTION_CALL dials directly, which
        // requires the call phone permission on the device.
        EditDialog dialog = new EditDialog(this);
        dialog.builder();
        dialog.setTitle("会员卡挂失");
        dialog.setMsg("挂失需拨打0592-12349并进行补卡，挂失成功后该卡立即失效。是否拨打电话?");
        dialog.setPositiveButton("拨打", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(Intent.ACTION_CALL, Uri.parse(getString(R.string.service_call)));
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
            }
        });
        dialog.setNegativeButton();
        dialog.show();
    }

    /**
     * 获取会员卡消费详情网络请求
     */
    private void getMemberCarddetails(int car_id){
        // The progress dialog is dismissed in both onError and onResponse, so it closes whichever
        // way the request ends.
        startMyProgressDialog(this);
        OkHttpUtils
                .post()
                .url("https://service.example:8446/app/ihuanxiao/v35/addMemberCard/detail")
                .tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("id", car_id + "")
                .build()
                .execute(new Callback<MemberCardDetails>() {
                    @Override
                    public MemberCardDetails parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        Gson gson = new Gson();
                        MemberCardDetails cards = gson.fromJson(result, MemberCardDetails.class);
                        return cards;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        // A failed request is only logged, and the screen keeps whatever it showed
                        // before.
                        Log.e(this.getClass().getName().toString(), "onError" + e.getMessage());
                    }

                    @Override
                    public void onResponse(MemberCardDetails response, int id) {
                        stopMyProgressDialog();
                        // On success the fields, the adapter and the views are all rebuilt from
                        // this reply, so a reload from onStart replaces the previous list instead
                        // of adding to it.
                        if (response.isSuccess()){ //成功的时候
                            initTextView(response); //设置界面值
                            balance = response.getEntity().getTotalMoney() + ""; //余额
                            detailses = response.getList();
                            entity = response.getEntity();
                            adapter = new MemberBuyDetailsAdapter(getApplicationContext(), response.getList(), R.layout.adapter_money_list);
                            adapter.setWhich(true);
                            mListView.setAdapter(adapter);
                            SpannableString ss = new SpannableString(balance);
                            // Sets the last two characters of the balance to 22dp. For example,
                            // "36.50" has length 5, so the span covers indices 3 to 5, which is
                            // the "50". This text replaces the remark that initTextView set on the
                            // same view.
                            ss.setSpan(new AbsoluteSizeSpan(22, true), balance.length()-2, balance.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mTvContent.setText(ss);
                            mListView.setVisibility(View.VISIBLE);
                            mTvMore.setVisibility(View.VISIBLE);
                            mLlNotData.setVisibility(View.GONE);

                            initStatus(response);//根据不同的状态设置样式
                        }
                        // The message is shown whether or not the reply succeeded, so server text
                        // reaches the user in both cases.
                        if (response.getMessage() != null){ //状态返回message不为null，则提示用户
                            showToast(response.getMessage() + "");
                        }
                    }
                });
    }

    /**
     * 设置界面值
     * @param response
     */
    private void initTextView(MemberCardDetails response){
        // Falls back to "--" when the remark is null or empty.
        mTvContent.setText(response.getEntity().getRemark()!= null && !response.getEntity().getRemark().isEmpty()? response.getEntity().getRemark() : "--");
        mTvName.setText(response.getEntity().getName());
        mTvNumber.setText(response.getEntity().getCardNumber());
    }

    /**
     * 不同的状态显示不同的界面
     * @param response
     */
    private void initStatus(MemberCardDetails response){
        // Only the status "youxiao" counts as an active card. Any other value gets the greyed,
        // expired look with the bottom action bar hidden.
        if (response.getStatus().equals("youxiao")){ //使用中
            mTvStatus.setText("使用中");
            mRlBg.setBackgroundResource(R.mipmap.vipcard_detail_bg);
            mTvName.setTextColor(getResources().getColor(R.color.text666666));
            mTvNumber.setTextColor(getResources().getColor(R.color.text666666));
            mLlBottom.setVisibility(View.VISIBLE);
            // This runs on every successful load, so an active card with no safety question
            // prompts again each time the screen starts.
            if(!response.isExitsSafeProblem()){
            	showSafeProblem();
            }
        }else{//已失效
            mTvStatus.setText("已失效");
            mRlBg.setBackgroundResource(R.color.bg_bebebe);
            mTvName.setTextColor(getResources().getColor(R.color.viewAAAAAA));
            mTvNumber.setTextColor(getResources().getColor(R.color.viewAAAAAA));
            mLlBottom.setVisibility(View.GONE);
        }
    }
    /**
     * 	显示安全问提
     */
    private void showSafeProblem(){
		// The positive button opens the safety question screen for the loaded card; the negative
		// button's listener does nothing.
		AlertDialog dialog = new AlertDialog(this);
		dialog.builder();
		dialog.setTitle("安全问题设置");
		dialog.setMsg("该会员卡未设置安全问题,是否进行设置？设置安全问题可用于密码找回");
		dialog.setPositiveButton("去设置", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(getApplicationContext(), MemberCardSafeTipsActivity.class);
				// entity is assigned in onResponse before initStatus runs, so it holds the same
				// card whose status was just checked.
				intent.putExtra("extras:details_id", entity.getId());
				startActivity(intent);
			}
		});
		dialog.setNegativeButton("暂不设置", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		dialog.show();
    }
}
