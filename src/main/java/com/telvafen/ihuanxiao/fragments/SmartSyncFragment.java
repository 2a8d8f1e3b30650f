/*
 * Shows the latest blood-pressure reading of the account's default health user, with tips and
 * action buttons, inside an InputBloodActivity host. On each onStart a logged-out user sees a
 * login tip, while a logged-in one triggers getCareMan; its list response feeds updateAll, which
 * rewrites the default health user in PgyApplication.userInfo and calls updateCareMan to choose
 * the visible layouts. If that user is bound to a device, loadData fills the readings, keeps share
 * fields for watchAnalysis and enables or disables the host's tvSure. The host is cast to
 * InputBloodActivity in several places, so any other host throws ClassCastException.
 */
package com.telvafen.ihuanxiao.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.LogUtil;
import com.telvafen.ihuanxiao.activitys.caremen.AddCareManActivity;
import com.telvafen.ihuanxiao.activitys.inputBlood.InputBloodActivity;
import com.telvafen.ihuanxiao.activitys.login.SignInActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.mycaremen.AddEquipmentActivity;
import com.telvafen.ihuanxiao.activitys.news.NewsActivity;
import com.telvafen.ihuanxiao.activitys.service.RemoteMonitorActivity;
import com.telvafen.ihuanxiao.app.BaseFragment;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.BloodBean;
import com.telvafen.ihuanxiao.bean.CarePeopleEntity;
import com.telvafen.ihuanxiao.bean.ShareBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartSyncFragment extends BaseFragment {
    /**
     * Assigned during the Gson parse in getCareMan and read again in its onResponse, so it holds
     * the most recently parsed list response.
     */
    private CarePeopleEntity carePeopleEntity;
    /**
     * One-shot switch for the server message toast in loadData. It starts true, is set true again
     * by a login-tip tap or a tv_get_data tap, and is cleared right after a toast is shown, so
     * later automatic reloads stay silent.
     */
    public boolean isShowToast=true;
    @InjectView(R.id.tips1)
    TextView tvTips1;
    @InjectView(R.id.tips2)
    TextView tvTips2;
    @InjectView(R.id.layout_tips_smart)
    RelativeLayout layoutTipSmart;
    @InjectView(R.id.layout_no_device)
    ScrollView layoutNoDevice;
    @InjectView(R.id.layout_has_device)
    LinearLayout layoutHasDevice;
    @InjectView(R.id.layout_smart_all)
    RelativeLayout layoutSmartAll;
    @InjectView(R.id.tv_time)
    TextView tvMeasureTime;
    @InjectView(R.id.tv_gaoya)
    TextView tvHighBlood;
    @InjectView(R.id.tv_diya)
    TextView tvLowBlood;
    @InjectView(R.id.tv_xinlv)
    TextView tvHeartRate;
    /**
     * Mirrors whether loadData last enabled the host's tvSure. It is true only after a successful
     * response with a non-zero heart rate.
     */
    public boolean isTvSureRed = false;
    /**
     * These five values come from the last successful loadData response with a non-zero heart rate
     * and are passed on by watchAnalysis. Before such a response they are null.
     */
    String resultUrl;
    String shareTitle;
    String shareContent;
    String imageUrl;
    String shareUrl;

    @Override
    public int getLayoutId() {
        return R.layout.zhineng_tongbu;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initData() {
    }

    /**
     * Health users from the last successful list response. updateAll treats null or an empty list
     * as having no care users.
     */
    private List<CarePeopleEntity.HealthUser> healthUsers=new ArrayList<>();

    /**
     * Single handler for the four views wired by the injector. Each case reads the global login
     * state and the default health user at tap time, not at view creation.
     */
    @OnClick({R.id.tips2,R.id.tv_get_data,R.id.tv_liji_buy,R.id.tv_bangding})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_bangding:
            //绑定按钮
                if (!PgyApplication.userInfo.isState()) {
                    showToast(R.string.please_login_first);
                }else if (PgyApplication.userInfo.isHasCare()) {
                // Requires a logged-in user with at least one care user. The default health user's
                // id string is parsed with Integer.valueOf, so a non-numeric id throws
                // NumberFormatException here.
                Intent intent = new Intent(getActivity(), AddEquipmentActivity.class);
                    intent.putExtra("healthUserId",Integer.valueOf(PgyApplication.userInfo.getDefaulHealth().getId()));
                ActivityUtil.jumpToAnotherActivity(getActivity(), intent);
            }else {
                showToast(R.string.please_add_first);
            }
                break;
            case R.id.tips2:
                // The tip's own text decides the action, so it must match what onStart or
                // updateCareMan last set: the login string opens sign-in and the click_add string
                // opens AddCareManActivity. Any other text does nothing.
                if (tvTips2.getText().toString().trim().equals(getString(R.string.login))) {
                    Intent intent = new Intent(getActivity(), SignInActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    getActivity().startActivity(intent);
                    // Re-arms the toast, so the first reading loaded after signing in reports the
                    // server message once.
                    isShowToast=true;
                } else if (tvTips2.getText().toString().trim().equals(getString(R.string.click_add))) {
                    // Records InputBloodActivity in the shared fromActivity field before the add
                    // screen opens; watchAnalysis sets the same field.
                    PgyApplication.fromActivity=InputBloodActivity.class;
                    Intent intent = new Intent(getActivity(), AddCareManActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_liji_buy:
                // The progress dialog opened here is closed by loadBuyData's parse or error
                // callback.
                if (PgyApplication.userInfo.isState()){
                    startMyProgressDialog(getActivity());
                    loadBuyData();
                }else {
                    showToast(R.string.please_login_first);
                }
                break;
            case R.id.tv_get_data:
                // A manual refresh re-arms the toast, so this tap reports the server message once.
                isShowToast=true;
                startMyProgressDialog(getActivity());
                loadData(PgyApplication.userInfo.getToken(),PgyApplication.userInfo.getDefaulHealth().getId());
                break;
        }
    }

    /**
     * Posts a request with no parameters to the instrument endpoint. Only a response whose success
     * field is true opens RemoteMonitorActivity; a false result only closes the dialog, and a body
     * that is not JSON is logged.
     */
    private void loadBuyData() {
        OkHttpUtils
                .post()
                .url("https://api.bp-service.example:8446/app/service/v35/booldPressure/instrument")
                .tag(this)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The dialog closes as soon as a response arrives and before the body is
                        // read, so it also closes for non-JSON or unsuccessful replies.
                        stopMyProgressDialog();
                        String string = response.body().string();
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        showToast(R.string.result_error);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject((String) response);
                            boolean isSuccess = jsonObject.optBoolean("success");
                            if (isSuccess) {
                                Intent it = new Intent(getActivity(), RemoteMonitorActivity.class);
                                it.putExtra("state", 114);
                                it.putExtra("service_fragment", "other");
                                ActivityUtil.jumpToAnotherActivity(getActivity(), it);
                            }
                        } catch (JSONException e) {
                            LogUtil.e("购买血压仪接口json解析", e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from sign-in or the add screens re-evaluates the
        // layouts. When logged out it shows the login tip, which onClickView's tips2 case
        // recognises by its text.
        if (!PgyApplication.userInfo.isState()) {
            tvTips1.setText(R.string.family_phone_tip2);
            tvTips2.setText(R.string.login);
            layoutTipSmart.setVisibility(View.VISIBLE);
        } else {
            // When logged in, all three areas stay hidden until getCareMan's response lets
            // updateCareMan pick one. If that request fails or reports failure, they remain
            // hidden.
            layoutHasDevice.setVisibility(View.GONE);
            layoutNoDevice.setVisibility(View.GONE);
            layoutTipSmart.setVisibility(View.GONE);
            getCareMan();
        }
    }

    /**
     * Chooses the visible areas from the global userInfo and starts loadData when the default
     * health user is bound. It relies on updateAll having written userInfo first.
     */
    public void updateCareMan() {
        if (!PgyApplication.userInfo.isHasCare()) {
            tvTips1.setText(R.string.add_get_more_suggest);
            tvTips2.setText(R.string.click_add);
            layoutTipSmart.setVisibility(View.VISIBLE);
        } else {
            layoutTipSmart.setVisibility(View.GONE);
        }
        // updateAll stores binding as the string form of a boolean, so only "true" counts.
        // "false", or the "" written when there are no health users, shows the no-device layout
        // instead.
        if (PgyApplication.userInfo.getDefaulHealth().getBinding() != null && "true".equals(PgyApplication.userInfo.getDefaulHealth().getBinding())) {
            layoutHasDevice.setVisibility(View.VISIBLE);
            layoutNoDevice.setVisibility(View.GONE);
            layoutSmartAll.setBackgroundColor(Color.parseColor("#f5f6f7"));
            // The dialog opened here is closed in loadData's parse or error callback.
            startMyProgressDialog(getActivity());
            loadData(PgyApplication.userInfo.getToken(),PgyApplication.userInfo.getDefaulHealth().getId());
        } else {
            layoutHasDevice.setVisibility(View.GONE);
            layoutNoDevice.setVisibility(View.VISIBLE);
            layoutSmartAll.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }
    /**
     * Posts the token and health-user id, sending "" in place of null, then applies the reading to
     * this fragment's views and to the host's tvSure.
     */
    private void loadData(String token, String id) {
        OkHttpUtils
                .post()
                .url("https://api.bp-service.example:8446/app/service/v35/booldPressure/output")
                .tag(this)
                .addParams("token",   token == null ? "" : token)
                .addParams("id",id == null ? "" : id)

                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        stopMyProgressDialog();
                        String string = response.body().string();
                        LogUtil.e("获取数据接口+++++",string);

                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        showToast(R.string.result_error);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject((String) response);
                            // getString throws JSONException when success or message is missing,
                            // and the catch then skips every UI update below. success is compared
                            // as text, and org.json renders a JSON boolean true as "true", so both
                            // forms match.
                            String success = jsonObject.getString("success");
                            String message = jsonObject.getString("message");

                            if (success.equals("true")) {
                                BloodBean bloodBean = new BloodBean();
                                JSONObject object = jsonObject.getJSONObject("bpData");
                                bloodBean.setHeartRate(object.getString("heartRate"));
                                bloodBean.setHighBlood(object.getString("highBlood"));
                                bloodBean.setLowBlood(object.getString("lowBlood"));
                                bloodBean.setSendTime(object.getString("measureTime"));

                                // A heart rate of "0" is treated as no measurement: the time is
                                // hidden and the host's tvSure is disabled and greyed, while the
                                // zero values are still shown below. Any other value, for example
                                // "72", shows the time, keeps the share fields and enables tvSure.
                                if ("0".equals(bloodBean.getHeartRate())) {
                                    isTvSureRed=false;
                                    tvMeasureTime.setVisibility(View.GONE);
                                    ((InputBloodActivity)getActivity()).tvSure.setEnabled(false);
                                    ((InputBloodActivity)getActivity()).tvSure.setTextColor(Color.parseColor("#dddddd"));
                                } else {
                                    isTvSureRed=true;
                                    tvMeasureTime.setVisibility(View.VISIBLE);
                                    tvMeasureTime.setText(bloodBean.getSendTime());
                                    // Each of these getString calls throws if its key is missing;
                                    // control then jumps to the catch, so the reading views below
                                    // keep their old text.
                                    resultUrl=jsonObject.getString("resultUrl");

                                    shareTitle=jsonObject.getString("title");
                                    imageUrl=jsonObject.getString("iconUrl");
                                    shareContent=jsonObject.getString("shareContent");
                                    // Spaces in the share URL are percent-encoded, for example "a
                                    // b.html" becomes "a%20b.html"; no other character is changed.
                                    shareUrl=jsonObject.getString("shareUrl").replace(" ","%20");

                                    ((InputBloodActivity)getActivity()).tvSure.setEnabled(true);
                                    ((InputBloodActivity)getActivity()).tvSure.setTextColor(Color.parseColor("#ff5a47"));
                                }

                                tvHighBlood.setText(bloodBean.getHighBlood());
                                tvLowBlood.setText(bloodBean.getLowBlood());
                                tvHeartRate.setText(bloodBean.getHeartRate());

                                // The message toast appears at most once per re-arm of
                                // isShowToast.
                                if (isShowToast){
                                    showToast(message);
                                    isShowToast=false;
                                }
                            }else {
                                // Any success value other than "true" resets all three readings to
                                // "0", hides the time and disables tvSure, so an earlier reading
                                // does not stay on screen.
                                isTvSureRed=false;
                                tvMeasureTime.setVisibility(View.GONE);
                                tvHighBlood.setText("0");
                                tvLowBlood.setText("0");
                                tvHeartRate.setText("0");
                                if (isShowToast){
                                    showToast(message);
                                    isShowToast=false;
                                }
                                ((InputBloodActivity)getActivity()).tvSure.setEnabled(false);
                                ((InputBloodActivity)getActivity()).tvSure.setTextColor(Color.parseColor("#dddddd"));
                            }
                        } catch (JSONException e) {
                            LogUtil.e("获取血压接口json解析", e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Opens NewsActivity with a ShareBean built from the fields saved by loadData plus a fixed
     * title text. Those fields are null until loadData has handled a successful non-zero reading,
     * so an earlier call passes nulls into ShareBean.
     */
    public void watchAnalysis() {
        PgyApplication.fromActivity=InputBloodActivity.class;
        ShareBean shareBean = new ShareBean(imageUrl ,
                resultUrl, "血压分析",
                shareTitle, shareContent,
                shareUrl);

        Intent intent = new Intent(getActivity(), NewsActivity.class);
        intent.putExtra("extras:share_news_bean", shareBean);
        ActivityUtil.jumpToAnotherActivity(getActivity(), intent);
    }
    /**
     * Fetches the health-user list for the logged-in token and sends nothing when logged out. Gson
     * parses the body; on success the list goes to healthUsers before updateAll runs, while a
     * failed request only shows a toast and leaves the layouts as onStart set them.
     */
    public void getCareMan() {
        //只有登录时才随之获取
        if (PgyApplication.userInfo.isState()) {
            OkHttpUtils
                    .post()
                    .url("https://api.bp-service.example:8446/app/service/v35/healthUser/list")
                    .tag(this)
                    .addParams("token", PgyApplication.userInfo.getToken())
                    .build()
                    .execute(new Callback<CarePeopleEntity>() {
                        @Override
                        public CarePeopleEntity parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            Gson gson = new Gson();
                            carePeopleEntity = gson.fromJson(string, CarePeopleEntity.class);
                            return carePeopleEntity;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast(R.string.result_error);
                        }

                        @Override
                        public void onResponse(CarePeopleEntity response, int id) {
                            // A response whose success flag is false is ignored, so userInfo and
                            // the layouts keep their previous state.
                            if (response.isSuccess()) {
                                healthUsers = carePeopleEntity.getHealthUserList();
                                updateAll();
                            }
                        }
                    });
        }

    }
    /**
     * Reconciles the global default health user with the fetched list, then calls updateCareMan
     * and the host's updateRight.
     */
    public void updateAll(){

        // hasCare gets the same value before and after the loop, so it depends only on whether the
        // list is non-empty.
        if (healthUsers!=null&&healthUsers.size()>0) {
            PgyApplication.userInfo.setHasCare(true);
            boolean isDefaul=false;
            for (CarePeopleEntity.HealthUser healthUser: healthUsers){
                // The stored id is a string and each list id is turned into one with ""+, so a
                // stored "12" matches a user with id 12. The first match overwrites the default's
                // name, id, avatar and binding.
                if (PgyApplication.userInfo.getDefaulHealth().getId().equals(""+healthUser.getId())){
                    isDefaul=true;
                    PgyApplication.userInfo.getDefaulHealth().setAppellation(healthUser.getAppellation());
                    PgyApplication.userInfo.getDefaulHealth().setId(""+healthUser.getId());
                    PgyApplication.userInfo.getDefaulHealth().setAvatar(healthUser.getAvatar());
                    PgyApplication.userInfo.getDefaulHealth().setBinding(""+healthUser.isBinding());
                    break;
                }
            }
            // When no id matches, for example when the stored id is "" after an earlier empty
            // list, the first list entry becomes the default.
            if (!isDefaul){
                PgyApplication.userInfo.getDefaulHealth().setAppellation(healthUsers.get(0).getAppellation());
                PgyApplication.userInfo.getDefaulHealth().setId(""+healthUsers.get(0).getId());
                PgyApplication.userInfo.getDefaulHealth().setAvatar(healthUsers.get(0).getAvatar());
                PgyApplication.userInfo.getDefaulHealth().setBinding(""+healthUsers.get(0).isBinding());
            }
            PgyApplication.userInfo.setHasCare(true);
        }else {
            PgyApplication.userInfo.setHasCare(false);
            PgyApplication.userInfo.getDefaulHealth().setAppellation("");
            PgyApplication.userInfo.getDefaulHealth().setId("");
            PgyApplication.userInfo.getDefaulHealth().setAvatar("");
            PgyApplication.userInfo.getDefaulHealth().setBinding("");
            PgyApplication.userInfo.setHasCare(false);
        }
        // Runs in both branches, including the empty-list case, so the layouts and the host are
        // refreshed after every successful list response.
        updateCareMan();
        ((InputBloodActivity) getActivity()).updateRight();
    }

}
