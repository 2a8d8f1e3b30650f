/*
 * Lets the user enter a blood pressure reading by hand (measurement time, high and low pressure,
 * heart rate), checks it and posts it, then opens a result page that can be shared. initView
 * registers the fragment as a TextWatcher on all four inputs, so any edit runs updateTvSure, which
 * enables the host InputBloodActivity's tvSure only when all four hold text. save checks
 * emptiness, ranges and low below high before loadBloodData posts the values kept in the string
 * fields. A successful reply opens NewsActivity with a ShareBean. Separately, iv_buy posts to an
 * instrument endpoint and opens RemoteMonitorActivity. The host activity must be an
 * InputBloodActivity, because updateTvSure casts getActivity() to it.
 */
package com.telvafen.ihuanxiao.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.LogUtil;
import com.telvafen.ihuanxiao.Utils.RegexUtils;
import com.telvafen.ihuanxiao.Utils.datedialog.DateTimePickerDialog;
import com.telvafen.ihuanxiao.activitys.inputBlood.InputBloodActivity;
import com.telvafen.ihuanxiao.activitys.news.NewsActivity;
import com.telvafen.ihuanxiao.activitys.service.RemoteMonitorActivity;
import com.telvafen.ihuanxiao.app.BaseFragment;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.ShareBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ManuallyFragment extends BaseFragment implements TextWatcher {

    /**
     * Stays empty until a past time is picked in showDialog, and while it is empty both
     * updateTvSure and save refuse to go further.
     */
    @InjectView(R.id.tv_test_time)
    TextView tvMeasure;
    //收缩压（高压）
    @InjectView(R.id.et_gaoya)
    EditText etHightBlood;
    //舒张压（低压）
    @InjectView(R.id.tv_diya)
    EditText etLowBlood;
    //心率
    @InjectView(R.id.tv_xinlv)
    EditText etHeartRate;
    @InjectView(R.id.tv_gaoyadanwei)
    TextView tvGaoyadanwei;
    @InjectView(R.id.tv_diyadanwei)
    TextView tvDiyadanwei;
    @InjectView(R.id.tv_xinlvdanwei)
    TextView tvXinlvdanwei;
    /**
     * Shown or hidden in onStart, depending on the login and care state in
     * PgyApplication.userInfo.
     */
    @InjectView(R.id.layout_tips_manually)
    RelativeLayout layoutTipsManual;
    @InjectView(R.id.view_gray_line)
    View grayLine;

    /**
     * Formatted by RegexUtils.getStringDate when a valid time is picked, and sent as sendTime; it
     * stays null until then.
     */
    String measureTime;
    /**
     * These three hold the trimmed values copied in save and are read by loadBloodData as request
     * parameters, so save must fill them before the request.
     */
    String strHightBlood;
    String strLowBlood;
    String strHeartRate;

    /**
     * The injector wires both ids to this method, so the switch picks the action by the id of the
     * clicked view.
     */
    @OnClick({R.id.tv_test_time, R.id.iv_buy})
    public void onClickView(View view){
        switch (view.getId()) {
            case R.id.tv_test_time:
                showDialog();
                break;
            case R.id.iv_buy:
                startMyProgressDialog(getActivity());
                loadBuyData();
                break;
        }
    }

    /**
     * 加载购买返回数据
     */
    private void loadBuyData() {
        // The progress dialog started in onClickView is closed in parseNetworkResponse, or in
        // onError when the request fails.
        OkHttpUtils
                .post()
                .url("https://api.health-service.example:8446/app/service/v35/booldPressure/instrument")
                .tag(this)
                .build()
                .execute(new Callback() {
                    // Returns the body as a String, which the library then hands to onResponse as
                    // o, so onResponse can cast o to String.
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        //关闭dialog
                        stopMyProgressDialog();
                        String string = response.body().string();
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        stopMyProgressDialog();
                        LogUtil.e("购买血压仪接口", String.valueOf(e.getMessage()));
                        showToast(R.string.result_error);
                    }

                    @Override
                    public void onResponse(Object o, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject((String) o);
                            // optBoolean gives false when "success" is missing or not a boolean,
                            // so such a reply simply does not navigate.
                            boolean success = jsonObject.optBoolean("success");
                            if (success) {
                                Intent intent=new Intent(getActivity(),RemoteMonitorActivity.class);
                                // Both extras are passed to RemoteMonitorActivity as-is.
                                intent.putExtra("state", 114);
                                intent.putExtra("service_fragment","other");
                                ActivityUtil.jumpToAnotherActivity(getActivity(), intent);
                            }
                        } catch (JSONException e) {
                            LogUtil.e("购买血压仪接口json解析",e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Opens a date-time picker preset to the current moment. A future choice is rejected by
     * opening a fresh picker, so the user keeps picking until the chosen time is not later than
     * now.
     */
    private void showDialog() {
        DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(
                getActivity(), System.currentTimeMillis());
        dateTimePickerDialog
                .setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
                    @Override
                    public void OnDateTimeSet(AlertDialog dialog, long date) {
                        // For example, picking one hour ahead shows the can_not_select_future
                        // toast and a new picker, and leaves measureTime and tvMeasure as they
                        // were.
                        if (date>System.currentTimeMillis()){
                            showDialog();
                            showToast(R.string.can_not_select_future);
                        }else{
                            measureTime = RegexUtils.getStringDate(date);
                            //设置灰色
                            tvMeasure.setTextColor(0xff222222);
                            // Setting the text fires onTextChanged through the watcher added in
                            // initView, which re-evaluates tvSure.
                            tvMeasure.setText(measureTime);
                        }


                    }
                });
        dateTimePickerDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.shoudong_shuru;
    }

    @Override
    public void initView(View view) {

        // TextView supports TextWatcher too, so choosing a time counts as an edit just like typing
        // in the three EditTexts.
        tvMeasure.addTextChangedListener(this);
        etHightBlood.addTextChangedListener(this);
        etLowBlood.addTextChangedListener(this);
        etHeartRate.addTextChangedListener(this);

        //设置增大点击区域
        tvMeasure.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                RelativeLayout parent = (RelativeLayout) tvMeasure.getParent();  //父控件
                parent.onTouchEvent(event);
                return false;
            }
        });
        etHightBlood.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                LinearLayout parent = (LinearLayout) etHightBlood.getParent();  //父控件
                parent.onTouchEvent(event);
                return false;
            }
        });
        etLowBlood.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                LinearLayout parent = (LinearLayout) etLowBlood.getParent();  //父控件
                parent.onTouchEvent(event);
                return false;
            }
        });
        etHeartRate.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                LinearLayout parent = (LinearLayout)etHeartRate.getParent();  //父控件
                parent.onTouchEvent(event);
                return false;
            }
        });
    }

    @Override
    public void initData() {

    }
    @Override
    public void onStart() {
        super.onStart();
        // The tips layout is hidden only when the user is logged in and isHasCare is true;
        // grayLine is GONE in all three branches.
        if (PgyApplication.userInfo.isState()) {
            if (PgyApplication.userInfo.isHasCare()) {
                layoutTipsManual.setVisibility(View.GONE);
                grayLine.setVisibility(View.GONE);
            } else {
                layoutTipsManual.setVisibility(View.VISIBLE);
                grayLine.setVisibility(View.GONE);
            }
        } else {
            layoutTipsManual.setVisibility(View.VISIBLE);
            grayLine.setVisibility(View.GONE);
        }
    }
    //判断空判断范围
    public void save(){
        // Trimmed copies are kept in the fields for loadBloodData; the checks below re-read the
        // views.
        strHightBlood = etHightBlood.getText().toString().trim();
        strLowBlood = etLowBlood.getText().toString().trim();
        strHeartRate = etHeartRate.getText().toString().trim();

        // Checks run in a fixed order: time, the three empty checks, the three range checks, then
        // low against high. The first failure shows its toast and returns, and no request is sent.
        if(TextUtils.isEmpty(tvMeasure.getText().toString().trim())){
            showToast(R.string.time_can_not_empty);
            return;
        }
        if(TextUtils.isEmpty(etHightBlood.getText().toString().trim())){
            showToast(R.string.hight_blood_can_not_empty);
            return;
        }
        if(TextUtils.isEmpty(etLowBlood.getText().toString().trim())){
            showToast(R.string.low_blood_can_not_empty);
            return;
        }
        if(TextUtils.isEmpty(etHeartRate.getText().toString().trim())){
            showToast(R.string.heart_rate_can_not_empty);
            return;
        }
        // The range helpers parse with Integer.parseInt, so each field must hold a whole number.
        if(!compareHighBlood(strHightBlood)){
            showToast(R.string.hight_blood_format_wrong);
            return;
        }
        if(!compareLowBlood(strLowBlood)){
            showToast(R.string.low_blood_format_wrong);
            return;
        }
        if(!compareHeartRate(strHeartRate)){
            showToast(R.string.heart_rate_format_wrong);
            return;
        }
        // Rejects a low value that is greater than or equal to the high value: high 120 with low
        // 120 fails, and high 120 with low 80 passes.
        if(Integer.parseInt(strLowBlood)>Integer.parseInt(strHightBlood)
                ||Integer.parseInt(strLowBlood)==Integer.parseInt(strHightBlood)){
            showToast(R.string.low_blood_must_small_hight_blood);
            return;
        }

        // This dialog is closed by loadBloodData's callbacks, in parseNetworkResponse or in
        // onError.
        startMyProgressDialog(getActivity());

        // The token and health id come from the global userInfo, so getDefaulHealth() must return
        // an object here.
        loadBloodData(PgyApplication.userInfo.getToken(),PgyApplication.userInfo.getDefaulHealth().getId());

    }

    /**
     * 手动录入数据接口
     */
    private void loadBloodData(String token, String healthId) {
        // A null token or healthId is sent as an empty string. The readings and sendTime come from
        // the fields set by save and by the time picker.
        OkHttpUtils
                .post()
                .url("https://api.health-service.example:8446/app/service/v35/booldPressure/input")
                .tag(this)
                .addParams("token",token==null?"":token)
                .addParams("healthId",healthId==null?"":healthId)
                .addParams("highBlood",strHightBlood)
                .addParams("lowBlood",strLowBlood)
                .addParams("heartRate",strHeartRate)
                .addParams("sendTime",measureTime)
                .build()
                .execute(new Callback() {
                    // Closes the progress dialog before reading the body, so it is closed before
                    // onResponse runs.
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        //关闭dialog
                        stopMyProgressDialog();
                        String string = response.body().string();
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        stopMyProgressDialog();
                        LogUtil.e("手动录入接口", String.valueOf(e.getMessage()));
                        showToast(R.string.result_error);
                    }

                    @Override
                    public void onResponse(Object o, int i) {
                        try {
                            // getBoolean and getString throw JSONException when a key is missing.
                            // The catch below only logs it, so the user sees no message and stays
                            // on this screen.
                            JSONObject jsonObject1=new JSONObject((String)o);

                            boolean success = jsonObject1.getBoolean("success");
                            String resultUrl = jsonObject1.getString("resultUrl");
                            String shareTitle = jsonObject1.getString("title");
                            String imageUrl = jsonObject1.getString("iconUrl");
                            String shareContent = jsonObject1.getString("shareContent");
                            //分享Url有空格
                            String shareUrl = jsonObject1.getString("shareUrl").replace(" ", "%20");
                            LogUtil.e("shareUrl", shareUrl);

                            // All keys are read before success is tested, so even a failed reply
                            // must carry them or it ends in the catch block.
                            if (success) {
                                //告诉新闻页面，返回到那个activity
                                PgyApplication.fromActivity=InputBloodActivity.class;
                                //封装新闻参数
                                ShareBean shareBean = new ShareBean(imageUrl, resultUrl, "血压分析", shareTitle, shareContent, shareUrl);
                                Intent intent = new Intent(getActivity(), NewsActivity.class);
                                intent.putExtra("extras:share_news_bean", shareBean);
                                ActivityUtil.jumpToAnotherActivity(getActivity(), intent);
                            }
                        } catch (JSONException e) {
                            LogUtil.e("手动录入接口json解析",e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 高压判断范围
     */
    private boolean compareHighBlood(String str) {
        // Accepts 80 to 230 inclusive: "79" gives false and "230" gives true. A null or empty
        // string gives false.
        if (str != null&&!str.isEmpty()) {
            if (Integer.parseInt(str)>=80&&Integer.parseInt(str)<=230) {
                return true;
            }else {
                return false;
            }
        }
        return false;
    }
    /**
     * 低压判断范围
     */
    private boolean compareLowBlood(String str) {
        // Accepts 40 to 110 inclusive, and an empty or null string gives false.
        if (!TextUtils.isEmpty(str)){
            if (Integer.parseInt(str)>=40&&Integer.parseInt(str)<=110) {
                return true;
            }else {
                return false;
            }
        }
        return false;
    }

    /**
     * 心率判断范围
     */
    private boolean compareHeartRate(String str) {
        // Accepts 30 to 200 inclusive, and an empty or null string gives false.
        if (!TextUtils.isEmpty(str)){
            if (Integer.parseInt(str)>=30&&Integer.parseInt(str)<=200) {
                return true;
            }else {
                return false;
            }
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Called on every edit of any of the four watched views.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateTvSure();

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Reads the untrimmed text, so an entry of only spaces counts as filled here; save then
     * rejects it after trimming. tvSure is read straight from the host InputBloodActivity.
     */
    public void updateTvSure() {
        String strMeasure = tvMeasure.getText().toString();
        String strHightBlood = etHightBlood.getText().toString();
        String strLowBlood = etLowBlood.getText().toString();
        String strHeartRate = etHeartRate.getText().toString();
        // When all four are non-empty, tvSure is enabled and turns lqj_red. If any one is empty,
        // it is disabled and greyed with 0xffaaaaaa.
        if (!(TextUtils.isEmpty(strMeasure) || TextUtils.isEmpty(strHightBlood) ||
                TextUtils.isEmpty(strLowBlood) || TextUtils.isEmpty(strHeartRate))) {
            ((InputBloodActivity)getActivity()).tvSure.setEnabled(true);
            //设置红色
            ((InputBloodActivity)getActivity()).tvSure.setTextColor(getResources().getColor(R.color.lqj_red));

        } else {
            ((InputBloodActivity)getActivity()).tvSure.setEnabled(false);
            //设置灰色
            ((InputBloodActivity)getActivity()).tvSure.setTextColor(0xffaaaaaa);
        }
    }
}
