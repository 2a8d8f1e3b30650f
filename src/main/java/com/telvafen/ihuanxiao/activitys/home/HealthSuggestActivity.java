/*
 * Shows health suggestions for the signed-in user's default cared-for person. Each onStart first
 * sets the header from locally held user state. getCaremenList then posts the user's token and
 * looks for the list entry whose id matches the default person; on a match it chains getProposal
 * for that id. getProposal fills in the blood pressure and heart rate readings through
 * initCenterValue, which colors each value and picks an icon by range, and then shows either the
 * advice texts or a no-data panel. The matched entry is kept in bean, which the history report
 * click reads.
 */
package com.telvafen.ihuanxiao.activitys.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.activitys.caremen.AddCareManActivity;
import com.telvafen.ihuanxiao.activitys.login.SignInActivity;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.CareMenBean;
import com.telvafen.ihuanxiao.bean.HealthPro;
import com.telvafen.ihuanxiao.bean.HealthProposal;
import com.telvafen.ihuanxiao.bean.HealthSuggest;
import com.telvafen.ihuanxiao.common.CallPhone;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.ClickTextView;
import com.telvafen.ihuanxiao.widgets.MyCircleImageView;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Who is signed in, whom they care for and the area phone number all come from static state in
 * PgyApplication, not from intent extras.
 */
public class HealthSuggestActivity extends BaseActivity {


    /**
     * Injected fields are package-private so HealthSuggestActivity$$ViewInjector can assign them
     * directly; making them private would break that assignment.
     */
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.tv_other)
    TextView mTvOther;
    @InjectView(R.id.iv_head)
    MyCircleImageView mIvHead;
    @InjectView(R.id.tv_tips)
    TextView mTvTips;
    @InjectView(R.id.btn_login)
    ClickTextView mBtnLogin;
    /**
     * mLlCare and mLine are shown only when a listed person matches the default one, and are
     * hidden otherwise.
     */
    @InjectView(R.id.ll_care)
    LinearLayout mLlCare;
    @InjectView(R.id.line)
    View mLine;
    @InjectView(R.id.tv_history_report)
    TextView mTvHistoryReport;
    @InjectView(R.id.tv_carePeople)
    TextView mTvCarePeople;
    @InjectView(R.id.tv_carePeople_tips)
    TextView mTvCarePeopleTips;
    /**
     * mLlNotData and mLlBottom swap places: the no-data panel shows when any of the three readings
     * is 0, and the advice panel shows otherwise.
     */
    @InjectView(R.id.ll_notData)
    LinearLayout mLlNotData;
    @InjectView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @InjectView(R.id.tv_sport)
    TextView mTvSport;
    @InjectView(R.id.tv_diet)
    TextView mTvDiet;
    @InjectView(R.id.tv_hypertension_value)
    TextView mTvHypertensionValue;
    @InjectView(R.id.tv_hypertension_unit)
    TextView mTvHypertensionUnit;
    @InjectView(R.id.tv_hypotension_value)
    TextView mTvHypotensionValue;
    @InjectView(R.id.tv_hypotension_unit)
    TextView mTvHypotensionUnit;
    @InjectView(R.id.tv_heartRate_value)
    TextView mTvHeartRateValue;
    @InjectView(R.id.tv_heartRate_unit)
    TextView mTvHeartRateUnit;
    /**
     * Holds the matched entry from the latest list response. It is replaced with a new bean on
     * each non-empty successful list and stays null until one arrives.
     */
    private CareMenBean bean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_suggest;
    }

    @Override
    public void initView() {

    }

    /**
     * Reuses the shared title bar. The right-hand tv_other is made visible here, and tapping it
     * opens HealthServiceActivity.
     */
    @Override
    public void initData() {
        mTvTitle.setText(getString(R.string.health_suggest));
        mTvOther.setText(getString(R.string.health_service));
        mTvOther.setVisibility(View.VISIBLE);
    }

    /**
     * Bound by the injector for the four listed ids. Any other id falls through the switch and
     * does nothing.
     */
    @OnClick({R.id.btn_login, R.id.tv_history_report, R.id.ll_callPhone, R.id.tv_other})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Without a connection only the HttpDialog appears. A signed-out user goes to
                // SignInActivity with the in_from_down and out_to_up transition; a signed-in user
                // goes to AddCareManActivity.
                if (HttpJudGe.isNetworkConnected(getApplicationContext())) {
                    if (!PgyApplication.userInfo.isState()) {
                        Intent it = new Intent();
                        it.setClass(getApplicationContext(), SignInActivity.class);
                        startActivity(it);
                        overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
                    } else {
                        Intent it = new Intent(this, AddCareManActivity.class);
                        startActivity(it);
                        PgyApplication.fromActivity = HealthSuggestActivity.class;
                    }
                } else {
                    new HttpDialog().show(this);
                }
                break;
            case R.id.tv_history_report:
                Intent intentReport = new Intent(this, HealthReportActivity.class);
                // Sends the id held in bean, parsed as an int, together with the fixed state value
                // history_into.
                intentReport.putExtra("healthUserId", Integer.parseInt(bean.getId()));
                intentReport.putExtra("state", "history_into");
                startActivity(intentReport);
                break;
            case R.id.ll_callPhone://打电话
                // The number comes from the current area held in PgyApplication.
                new CallPhone().showCallPhone(this, PgyApplication.currentArea.getAreaPhone());
                break;
            case R.id.tv_other://服务说明
                Intent intentService = new Intent(this, HealthServiceActivity.class);
                startActivity(intentService);
                break;
        }
    }

    /**
     * Runs each time the screen becomes visible, so coming back from sign-in or from adding a
     * person refreshes both the header and the server data. Signed out shows the login prompt, and
     * signed in without a care person shows the add prompt. Otherwise the default person's avatar
     * and name are shown and the button is hidden.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!PgyApplication.userInfo.isState()) {
            mTvTips.setText(getString(R.string.health_not_logged_in));
            mBtnLogin.setText(getString(R.string.login));
        } else if (!PgyApplication.userInfo.isHasCare()) {
            mTvTips.setText(getString(R.string.health_not_added));
            mBtnLogin.setText(getString(R.string.add));
        } else {
            ImageLoader.getInstance().displayImage(PgyApplication.userInfo.getDefaulHealth().getAvatar(),
                    mIvHead, ImageLoaderUtils.getDisplayImageOptions(R.mipmap.img_defaultavatar));
            mTvTips.setText("关心的人-" + PgyApplication.userInfo.getDefaulHealth().getAppellation());
            mBtnLogin.setVisibility(View.GONE);
        }
        // Runs whatever the login state. A successful server response then overrides the header
        // set above.
        getCaremenList();
    }

    /**
     * 获取已添加的关心的人列表
     */
    private void getCaremenList() {
        // Without a connection only the HttpDialog is shown, and the screen keeps the header from
        // onStart.
        if (HttpJudGe.isNetworkConnected(this)) {
            // The progress dialog is closed in both onError and onResponse, so each path must keep
            // its stopMyProgressDialog call.
            startMyProgressDialog(this);
            OkHttpUtils.post()
                    .url("https://api.example:8446/app/v35/healthUser/list")
                    .tag(this)
                    .addParams("token", PgyApplication.userInfo.getToken())
                    .build()
                    .execute(new Callback<HealthSuggest>() {

                        @Override
                        public HealthSuggest parseNetworkResponse(Response response, int id) throws Exception {
                            // The body is read once as text and mapped to HealthSuggest with Gson;
                            // onResponse receives the parsed object.
                            String string = response.body().string();
                            HealthSuggest info = new Gson().fromJson(string, HealthSuggest.class);
                            return info;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            stopMyProgressDialog();
                            // Errors are only logged, and the views stay as onStart left them.
                            Log.e(getClass().getName().toString(), "onError" + e.getMessage());
                        }

                        @Override
                        public void onResponse(HealthSuggest response, int id) {
                            stopMyProgressDialog();
                            // A response that is not successful changes nothing beyond closing the
                            // dialog.
                            if (response.isSuccess()) {
                                // An empty list resets the screen to the add prompt and hides the
                                // care panel, even if onStart had shown a cared-for person from
                                // local state.
                                if (response.getHealthUserList().size() == 0) {
                                    mTvTips.setText(getString(R.string.health_not_added));
                                    mBtnLogin.setText(getString(R.string.add));
                                    mBtnLogin.setVisibility(View.VISIBLE);
                                    mLlCare.setVisibility(View.GONE);
                                    mLine.setVisibility(View.GONE);
                                } else {
                                    // A fresh bean is created before the scan. If no entry matches
                                    // the default person, bean keeps no id and the care panel
                                    // and divider are hidden.
                                    bean = new CareMenBean();
                                    for (int i = 0; i < response.getHealthUserList().size(); i++) {
                                        // Entries are matched by string equality of ids against
                                        // the default person in userInfo. The return makes the
                                        // first match win, and later entries are not checked. For
                                        // example, with default id "12" and list ids "7", "12",
                                        // "15", the second entry fills bean.
                                        if (PgyApplication.userInfo.getDefaulHealth().getId().equals(response.getHealthUserList().get(i).getId())){
                                            bean.setAcquiescent(true);
                                            bean.setAppellation(response.getHealthUserList().get(i).getAppellation());
                                            bean.setAvatar(response.getHealthUserList().get(i).getAvatar());
                                            bean.setId(response.getHealthUserList().get(i).getId());
                                            // binding is taken from the local default person, not
                                            // from the list entry.
                                            bean.setBinding(PgyApplication.userInfo.getDefaulHealth().getBinding());
                                            // The avatar shown is the local default person's,
                                            // while the name in the tips comes from the list
                                            // entry.
                                            ImageLoader.getInstance().displayImage(PgyApplication.userInfo.getDefaulHealth().getAvatar(),
                                                    mIvHead, ImageLoaderUtils.getDisplayImageOptions(R.mipmap.img_defaultavatar));
                                            mTvTips.setText(getString(R.string.health_care_tips) + bean.getAppellation());
                                            mBtnLogin.setVisibility(View.GONE);
                                            mLlCare.setVisibility(View.VISIBLE);
                                            mLine.setVisibility(View.VISIBLE);
                                            // Chains the proposal request for the matched id. Its
                                            // progress dialog opens after this one has already
                                            // been closed above.
                                            getProposal(bean.getId());
                                            return;
                                        }
                                    }
                                    mLlCare.setVisibility(View.GONE);
                                    mLine.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
        } else {
            new HttpDialog().show(this);
        }
    }

    /**
     * Posts the token and the person id, and on success fills the readings and advice. It is
     * called only from the list response after a match.
     */
    private void getProposal(String id) {
        if (HttpJudGe.isNetworkConnected(this)) {
            startMyProgressDialog(this);
            OkHttpUtils.post()
                    .url("https://api.example:8446/app/v35/health/proposal")
                    .tag(this)
                    .addParams("token", PgyApplication.userInfo.getToken())
                    .addParams("id",id)
                    .build()
                    .execute(new Callback<HealthProposal>() {

                        @Override
                        public HealthProposal parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            HealthProposal info = new Gson().fromJson(string, HealthProposal.class);
                            return info;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            stopMyProgressDialog();
                            Log.e(getClass().getName().toString(), "onError" + e.getMessage());
                        }

                        @Override
                        public void onResponse(HealthProposal response, int id) {
                            stopMyProgressDialog();
                            // As with the list call, a failed response only closes the dialog.
                            if (response.isSuccess()) {
                                // initCenterValue runs before the zero check, so zero readings are
                                // still written out and shown in the neutral color.
                                initCenterValue(response.getHealthPro());
                                mTvCarePeople.setText(getString(R.string.health_care_tips_1)+response.getHealthUser().getAppellation());
                                // Any single reading of 0 counts as no data. For example, heart
                                // rate 72, high 120 and low 0 shows the no-data panel and hides
                                // the advice texts.
                                if (response.getHealthPro().getHeartRate() == 0 || response.getHealthPro().getHighBlood() == 0
                                        || response.getHealthPro().getLowBlood() == 0){
                                    mLlNotData.setVisibility(View.VISIBLE);
                                    mTvCarePeopleTips.setVisibility(View.GONE);
                                    mLlBottom.setVisibility(View.GONE);
                                }else{
                                    mLlNotData.setVisibility(View.GONE);
                                    mLlBottom.setVisibility(View.VISIBLE);
                                    mTvCarePeopleTips.setVisibility(View.VISIBLE);
                                    // Puts the two advice messages on separate lines.
                                    mTvCarePeopleTips.setText(response.getHealthPro().getJyMessage() + "\n" + response.getHealthPro().getWxMessage());
                                    SpannableString styledText = new SpannableString(getString(R.string.sport_suggest)+ response.getHealthPro().getYdMessage());
                                    // Colors characters 0 to 4 of the combined text, counted from
                                    // the start of the sport_suggest prefix. The end index is
                                    // fixed rather than taken from the prefix length.
                                    styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fenhong)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    mTvSport.setText(styledText, TextView.BufferType.SPANNABLE);
                                    SpannableString styledText1 = new SpannableString(getString(R.string.dietary_suggest)+response.getHealthPro().getYsMessage());
                                    // Same fixed five-character span, here over the start of the
                                    // dietary_suggest prefix.
                                    styledText1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fenhong)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    mTvDiet.setText(styledText1,TextView.BufferType.SPANNABLE);
                                }
                            }
                        }
                    });
        } else {
            new HttpDialog().show(this);
        }
    }

    /**
     * The three setters change only colors and drawables, and the plain digits are written
     * afterward, so their order does not affect the text.
     */
    private void initCenterValue(HealthPro info) {
        setHeartRate(info.getHeartRate());
        setHypotension(info.getLowBlood());
        setHypertension(info.getHighBlood());
        mTvHypertensionValue.setText(String.valueOf(info.getHighBlood()));
        mTvHypotensionValue.setText(String.valueOf(info.getLowBlood()));
        mTvHeartRateValue.setText(String.valueOf(info.getHeartRate()));
    }

    /**
     * Zero gets the neutral color and no icon. 60 to 90 gets fenhong and the same icon. Below 60
     * (negatives included) gets qingse and the under icon. Above 90 gets fenhong and the over
     * icon. For example, 72 counts as normal, 55 as under and 95 as over.
     */
    private void setHeartRate(int value){
        Drawable drawable = null;
        if (value == 0){
            mTvHeartRateValue.setTextColor(getResources().getColor(R.color.health_text_color));
            mTvHeartRateUnit.setTextColor(getResources().getColor(R.color.health_text_color));
        }else if (value >= 60 && value <= 90){
            mTvHeartRateValue.setTextColor(getResources().getColor(R.color.fenhong));
            mTvHeartRateUnit.setTextColor(getResources().getColor(R.color.fenhong));
            drawable = getResources().getDrawable(R.mipmap.jiankangjianyi_sameicon);
        }else if (value < 60){
            mTvHeartRateValue.setTextColor(getResources().getColor(R.color.qingse));
            mTvHeartRateUnit.setTextColor(getResources().getColor(R.color.qingse));
            drawable =getResources().getDrawable(R.mipmap.jiankangjianyi_undericon);
        }else if (value > 90){
            mTvHeartRateValue.setTextColor(getResources().getColor(R.color.fenhong));
            mTvHeartRateUnit.setTextColor(getResources().getColor(R.color.fenhong));
            drawable = getResources().getDrawable(R.mipmap.jiankangjianyi_overicon);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size here; left empty, the icon would not appear.
        if(drawable != null){
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // Always called, so a 0 reading passes null and clears an icon left from an earlier
        // reading.
        mTvHeartRateUnit.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Same bands and colors as heart rate (60 to 90 normal).
     */
    private void setHypotension(int value){
        Drawable drawable = null;
        if (value == 0){
            mTvHypotensionValue.setTextColor(getResources().getColor(R.color.health_text_color));
            mTvHypotensionUnit.setTextColor(getResources().getColor(R.color.health_text_color));
        }else if (value >= 60 && value <= 90){
            mTvHypotensionValue.setTextColor(getResources().getColor(R.color.fenhong));
            mTvHypotensionUnit.setTextColor(getResources().getColor(R.color.fenhong));
            drawable = getResources().getDrawable(R.mipmap.jiankangjianyi_sameicon);
        }else if (value < 60){
            mTvHypotensionValue.setTextColor(getResources().getColor(R.color.qingse));
            mTvHypotensionUnit.setTextColor(getResources().getColor(R.color.qingse));
            drawable =getResources().getDrawable(R.mipmap.jiankangjianyi_undericon);
        }else if (value > 90){
            mTvHypotensionValue.setTextColor(getResources().getColor(R.color.fenhong));
            mTvHypotensionUnit.setTextColor(getResources().getColor(R.color.fenhong));
            drawable = getResources().getDrawable(R.mipmap.jiankangjianyi_overicon);
        }
        if(drawable != null){
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        mTvHypotensionUnit.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Uses wider bands than the other two readings. 90 to 140 is normal with fenhong and the same
     * icon; below 90 gets qingse and the under icon; above 140 gets fenhong and the over icon; 0
     * gets the neutral color and no icon. For example, 120 is normal, 85 is under and 150 is over.
     */
    private void setHypertension(int value){
        Drawable drawable = null;
        if (value == 0){
            mTvHypertensionValue.setTextColor(getResources().getColor(R.color.health_text_color));
            mTvHypertensionUnit.setTextColor(getResources().getColor(R.color.health_text_color));
        }else if (value >= 90 && value <= 140){
            mTvHypertensionValue.setTextColor(getResources().getColor(R.color.fenhong));
            mTvHypertensionUnit.setTextColor(getResources().getColor(R.color.fenhong));
            drawable = getResources().getDrawable(R.mipmap.jiankangjianyi_sameicon);
        }else if (value < 90){
            mTvHypertensionValue.setTextColor(getResources().getColor(R.color.qingse));
            mTvHypertensionUnit.setTextColor(getResources().getColor(R.color.qingse));
            drawable =getResources().getDrawable(R.mipmap.jiankangjianyi_undericon);
        }else if (value > 140){
            mTvHypertensionValue.setTextColor(getResources().getColor(R.color.fenhong));
            mTvHypertensionUnit.setTextColor(getResources().getColor(R.color.fenhong));
            drawable = getResources().getDrawable(R.mipmap.jiankangjianyi_overicon);
        }
        if(drawable != null){
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // As in the other setters, this runs even when drawable is null, so an old icon is
        // removed.
        mTvHypertensionUnit.setCompoundDrawables(null, null, drawable, null);
    }
}
