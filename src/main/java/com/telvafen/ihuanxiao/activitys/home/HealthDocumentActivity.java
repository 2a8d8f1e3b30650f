/*
 * Shows the health record of the user's default cared-for person, built from the shared static
 * PgyApplication.userInfo. Each onStart sets the header for one of three states (not logged in, no
 * cared-for person, or a chosen person) and then calls loadData. When the server answers, updateUi
 * fills in the latest reading, the history chart and one of seven result images. onClickView
 * routes taps: the login/add label, suggestions, history, a family-call lookup (loadFamilyData,
 * then bodaDialog to dial) and a purchase lookup (loadBuyData). Each request opens a progress
 * dialog before it is sent, and the network callbacks close it.
 */
package com.telvafen.ihuanxiao.activitys.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.LogUtil;
import com.telvafen.ihuanxiao.Utils.MaDateUtil;
import com.telvafen.ihuanxiao.activitys.caremen.AddCareManActivity;
import com.telvafen.ihuanxiao.activitys.login.SignInActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.mycaremen.FamilyCallActivity;
import com.telvafen.ihuanxiao.activitys.service.RemoteMonitorActivity;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.BloodBean;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.Chart.ChartComboLineColumnView;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotated fields are filled by the generated injector, so they must stay non-private and
 * keep the same ids.
 */
public class HealthDocumentActivity extends BaseActivity {
  @InjectView(R.id.personcenter_img) ImageView ivHead;
  @InjectView(R.id.tv_care_man) TextView tvCareMan;
  @InjectView(R.id.tv_login) TextView tvLogin;
  @InjectView(R.id.tv_test_time) TextView tvTesttime;
  @InjectView(R.id.tv_gaoya) TextView tvHightBlood;
  @InjectView(R.id.tv_diya) TextView tvLowBlood;
  @InjectView(R.id.tv_xinlv) TextView tvHeartRate;
  @InjectView(R.id.iv_dxy) ImageView ivDxy;
  @InjectView(R.id.iv_zc) ImageView ivZc;
  @InjectView(R.id.iv_pg) ImageView ivPg;
  @InjectView(R.id.iv_qdgy) ImageView ivQdgy;
  @InjectView(R.id.zdgy) ImageView ivZdgy;
  @InjectView(R.id.zddgy) ImageView ivZddgy;
  @InjectView(R.id.iv_guale) ImageView ivGuale;
  @InjectView(R.id.tv_nodata) TextView tvNodata;
  @InjectView(R.id.chart1) ChartComboLineColumnView mChart;

  /**
   * Uses INVISIBLE rather than GONE, so the layout keeps its space while callers hide all seven
   * result images and then show exactly one.
   */
  private void hideResult(){
    ivDxy.setVisibility(View.INVISIBLE);
    ivZc.setVisibility(View.INVISIBLE);
    ivPg.setVisibility(View.INVISIBLE);
    ivQdgy.setVisibility(View.INVISIBLE);
    ivZdgy.setVisibility(View.INVISIBLE);
    ivZddgy.setVisibility(View.INVISIBLE);
    ivGuale.setVisibility(View.INVISIBLE);
  }

  /**
   * Runs every time the screen becomes visible, so coming back from sign-in or from adding a
   * person updates the header and reloads the data.
   */
  @Override protected void onStart() {
    super.onStart();
    if (!PgyApplication.userInfo.isState()) {
      tvCareMan.setText(R.string.health_not_logged_in);
      // This label text is also the mode flag: onClickView compares the text to decide where the
      // tap goes.
      tvLogin.setText("登录");
      tvLogin.setVisibility(View.VISIBLE);
    } else if (!PgyApplication.userInfo.isHasCare()){
      tvCareMan.setText(R.string.health_not_added);
      tvLogin.setText("添加");
      tvLogin.setVisibility(View.VISIBLE);
    }
    else{
      ImageLoader.getInstance()
          .displayImage(PgyApplication.userInfo.getDefaulHealth().getAvatar(), ivHead,
              ImageLoaderUtils.getDisplayImageOptionsNoLoad(R.mipmap.img_defaultavatar));
      tvCareMan.setText("关心的人-" + PgyApplication.userInfo.getDefaulHealth().getAppellation());
      tvLogin.setVisibility(View.GONE);
    }
    // Runs in all three branches, so a request is sent even when the user is not logged in.
    loadData(PgyApplication.userInfo.getToken(), PgyApplication.userInfo.getDefaulHealth().getId());
  }

  @OnClick({ R.id.tv_login, R.id.tv_jiankang_jianyi, R.id.ll_history,R.id.iv_buy,R.id.layout_qinqing_hujiao})public void onClickView(View view) {
    switch (view.getId()) {
      case R.id.tv_login:
        // Two separate ifs on the label text; if the label matches neither string, the tap does
        // nothing.
        if(tvLogin.getText().toString().equals("登录")) {
          ActivityUtil.jumpToAnotherActivity(HealthDocumentActivity.this, SignInActivity.class);
          overridePendingTransition(R.anim.in_from_down,R.anim.out_to_up);
        }
        if(tvLogin.getText().toString().equals("添加")) {
          ActivityUtil.jumpToAnotherActivity(HealthDocumentActivity.this, AddCareManActivity.class);
          PgyApplication.fromActivity = HealthDocumentActivity.class;
        }
        break;
      case R.id.tv_jiankang_jianyi:
        ActivityUtil.jumpToAnotherActivity(HealthDocumentActivity.this, HealthSuggestActivity.class);
        break;
      case R.id.ll_history:
        // The history screen gets the cared-for person's id under "healthUserId", together with
        // the state "history_into".
        Intent intent = new Intent(HealthDocumentActivity.this,HistoryDataActivity.class);
        intent.putExtra("healthUserId",PgyApplication.userInfo.getDefaulHealth().getId());
        intent.putExtra("state","history_into");
        ActivityUtil.jumpToAnotherActivity(HealthDocumentActivity.this,intent);
        break;
      case R.id.layout_qinqing_hujiao:
        // The checks run in order (login, then cared-for person, then network), and the progress
        // dialog and request start only when all three pass.
        if (!PgyApplication.userInfo.isState()) {
          showToast("还未登录，请先登录!");
          return;
        }
        if (!PgyApplication.userInfo.isHasCare()){
          showToast("还未添加关心的人，请先添加！");
          return;
        }
        if(HttpJudGe.isNetworkConnected(HealthDocumentActivity.this)){
          startMyProgressDialog(HealthDocumentActivity.this);
          loadFamilyData(PgyApplication.userInfo.getToken(), PgyApplication.userInfo.getDefaulHealth().getId());
        }else{
          // When offline, only the network dialog is shown and no request is made.
          HttpDialog httpDailog = new HttpDialog();
          httpDailog.show(HealthDocumentActivity.this);
        }
        break;
      case R.id.iv_buy:
        // Unlike the family-call path, this path does no login or network check before starting
        // the dialog and the request.
        startMyProgressDialog(HealthDocumentActivity.this);
        loadBuyData();
        break;
    }
  }

  @Override public void initView() {

  }

  @Override public void initData() {

  }

  @Override public int getLayoutId() {
    return R.layout.activity_jiankang_document;
  }

  /**
   * 查询关心的人的亲情号
   */
  private void loadFamilyData(String token, final String id) {
    // A null token or id is sent as an empty string rather than being left out.
    OkHttpUtils.post()
        .url("https://api.example:8446/app/service/v35/queryHealthUser/phone")
        .tag(this)
        .addParams("token", token == null ? "" : token)
        .addParams("id", id == null ? "" : id)
        .build()
        .execute(new Callback() {
          // The whole body is read here; the library passes the returned String to onResponse as
          // an Object, where it is cast back.
          @Override public Object parseNetworkResponse(Response response, int id) throws Exception {
            stopMyProgressDialog();
            return response.body().string();
          }

          @Override public void onError(Call call, Exception e, int id) {
            stopMyProgressDialog();
            showToast(R.string.result_error);
          }

          @Override public void onResponse(Object response, int id) {
            stopMyProgressDialog();
            try {
              JSONObject myJsonObject = new JSONObject((String) response);
              // The value is compared as the text "true"; any other value sends the user to
              // FamilyCallActivity. A missing key throws JSONException, which is logged, and
              // nothing is shown.
              String binding = myJsonObject.getString("binding");
              if (binding.equals("true")) {
                String phone = myJsonObject.getString("phone");
                // The first argument is 1, the only value for which bodaDialog's confirm button
                // places a call.
                bodaDialog(1,"确认呼叫?",phone);
              } else {
                Intent intent = new Intent(HealthDocumentActivity.this, FamilyCallActivity.class);
                intent.putExtra("healthUserId", PgyApplication.userInfo.getDefaulHealth().getId());
                ActivityUtil.jumpToAnotherActivity(HealthDocumentActivity.this, intent);
              }
            } catch (JSONException e) {
              LogUtil.e("查询关心的人亲情号接口json解析", e.getMessage());
              e.printStackTrace();
            }
          }
        });
  }

  /**
   * 加载数据
   */
  private void loadData(String token, String id) {
    // Opens its own progress dialog, which parseNetworkResponse or onError closes.
    startMyProgressDialog(HealthDocumentActivity.this);
    OkHttpUtils.post()
            .url("https://api.example:8446/app/service/v35/health/archives")
            .tag(this)
            .addParams("token", token == null ? "" : token)
            .addParams("id", id == null ? "" : id)
            .build()
            .execute(new Callback() {
              @Override
              public Object parseNetworkResponse(Response response, int id) throws Exception {
                stopMyProgressDialog();
                return response.body().string();
              }

              @Override
              public void onError(Call call, Exception e, int id) {
                stopMyProgressDialog();
                showToast(R.string.result_error);
              }

              @Override
              public void onResponse(Object response, int id) {
                // onResponse only forwards the body; all parsing and view updates happen in
                // updateUi.
                updateUi((String) response);
              }
            });
  }

  private void updateUi(String response){
    try {
      JSONObject myJsonObject = new JSONObject(response);
      // These two values are read and thrown away, but getBoolean and getString throw when a key
      // is missing, which stops the whole update before any view changes.
      myJsonObject.getBoolean("success");
      myJsonObject.getString("healthUDR");

      // This starts as the server's flag, but the loop below replaces it whenever healthUserData
      // has at least one entry.
      String haveData = myJsonObject.getString("haveData");
      JSONObject healthProObject = myJsonObject.getJSONObject("healthPro");
      String heartR = healthProObject.getString("heartR");
      String highB = healthProObject.getString("highB");
      String lowB = healthProObject.getString("lowB");
      String resultC = healthProObject.getString("resultC");
      String sendtime = healthProObject.getString("sendtime");

      ArrayList<BloodBean> booldList = new ArrayList<>();
      ArrayList<String> sendTimeList = new ArrayList<>();
      JSONArray jsonArr = myJsonObject.getJSONArray("healthUserData");
      // Each entry becomes a BloodBean, and its date is also added to sendTimeList, so the two
      // lists stay index-aligned for the chart.
      for (int i = 0; i < jsonArr.length(); i++) {
        BloodBean bean = new BloodBean();
        JSONObject obj = jsonArr.getJSONObject(i);
        bean.setSendTime(obj.getString("date"));
        bean.setHeartRate(obj.getString("heartRate"));
        bean.setHighBlood(obj.getString("highBlood"));
        bean.setLowBlood(obj.getString("lowBlood"));
        bean.setResultCode(obj.getString("resultCode"));
        booldList.add(bean);
        sendTimeList.add(bean.getSendTime());
      }

      // Sets haveData to "true" as soon as any entry has any non-zero value, and to "false" only
      // if every entry is all zeros. Example: entries (0,0,0) then (72,0,0) give "true" at j=1. An
      // empty list keeps the server's value.
      for (int j= 0; j<booldList.size(); j++){
        if((Integer.parseInt(booldList.get(j).getHeartRate()) != 0) || (Integer.parseInt(booldList.get(j).getLowBlood()) != 0) || (Integer.parseInt(booldList.get(j).getHighBlood()) != 0)){
          haveData = "true";
          break;
        }else{
          haveData = "false";
        }
      }

      boolean isTodayData = false;
      // A reading counts as today's only if all three values are non-zero (AND, whereas the loop
      // above uses OR). Example: today's (72,80,0) does not count.
      for (int k = 0; k<booldList.size(); k++){
        if (MaDateUtil.isToday(booldList.get(k).getSendTime())) {
            if((Integer.parseInt(booldList.get(k).getHeartRate()) != 0) && (Integer.parseInt(booldList.get(k).getLowBlood()) != 0) && (Integer.parseInt(booldList.get(k).getHighBlood()) != 0)){
              isTodayData = true;
              break;
            }
          }
      }

      // The text fields show the healthPro summary, not an entry taken from the history list.
      tvTesttime.setText(sendtime);
      tvHightBlood.setText(highB);
      tvLowBlood.setText(lowB);
      tvHeartRate.setText(heartR);
      mChart.setData(sendTimeList, booldList, true);

      // These are independent ifs on the server's code; each match hides all the images and shows
      // one. An unknown code leaves the images as they were.
      if(resultC.equals("dixueya")) {//低血压
        hideResult();
        ivDxy.setVisibility(View.VISIBLE);
      }
      if(resultC.equals("zhengchangxueya")) {//正常
        hideResult();
        ivZc.setVisibility(View.VISIBLE);
      }
      if(resultC.equals("xueyapiangao")) {//偏高
        hideResult();
        ivPg.setVisibility(View.VISIBLE);
      }
      if(resultC.equals("yijigaoxueya")) {//一级高血压
        hideResult();
        ivQdgy.setVisibility(View.VISIBLE);
      }
      if(resultC.equals("erjigaoxueya")) {//二级高血压
        hideResult();
        ivZdgy.setVisibility(View.VISIBLE);
      }
      if(resultC.equals("sanjigaoxueya")) {//三级高血压
        hideResult();
        ivZddgy.setVisibility(View.VISIBLE);
      }
      if(resultC.equals("danchunshousuoqigaoxueya")) {//单纯收缩期高血压
        hideResult();
        ivGuale.setVisibility(View.VISIBLE);
      }
      // With no data, the normal image is forced on and the no-data text is shown.
      if(haveData.equals("true")){
        tvNodata.setVisibility(View.GONE);
      }else{
        hideResult();
        ivZc.setVisibility(View.VISIBLE);
        tvNodata.setVisibility(View.VISIBLE);
      }
      // If there is no complete reading today and the token is non-empty, the normal image
      // replaces whatever image the result code chose above.
      if(!isTodayData) {
        if (PgyApplication.userInfo.getToken() != null && !PgyApplication.userInfo.getToken().isEmpty()) {
          hideResult();
          ivZc.setVisibility(View.VISIBLE);
        }
      }
    } catch (JSONException e) {
      // Views already set before the exception keep their new values; the error is only logged.
      LogUtil.e("健康档案接口json解析", e.getMessage());
      e.printStackTrace();
    }

  }

  /**
   * 购买血压仪
   */
  private void loadBuyData() {
    // Sends no parameters, not even the token.
    OkHttpUtils.post()
            .url("https://api.example:8446/app/service/v35/booldPressure/instrument")
            .tag(this)
            .build()
            .execute(new Callback() {
              @Override
              public Object parseNetworkResponse(Response response, int id) throws Exception {
                stopMyProgressDialog();
                return response.body().string();
              }

              @Override
              public void onError(Call call, Exception e, int id) {
                stopMyProgressDialog();
                showToast(R.string.result_error);
              }

              @Override
              public void onResponse(Object response, int id) {
                try {
                  JSONObject myJsonObject = new JSONObject((String) response);
                  // optBoolean gives false for a missing or non-boolean value, so only an explicit
                  // true opens the next screen; any other answer does nothing and shows no
                  // message.
                  boolean success = myJsonObject.optBoolean("success");
                  if(success) {
                    Intent it = new Intent(HealthDocumentActivity.this, RemoteMonitorActivity.class);
                    it.putExtra("state",114);
                    it.putExtra("service_fragment","other");
                    ActivityUtil.jumpToAnotherActivity(HealthDocumentActivity.this,it);
                  }
                } catch (JSONException e) {
                  LogUtil.e("购买血压仪接口json解析", e.getMessage());
                  e.printStackTrace();
                }
              }
            });
  }

  /**
   * count decides what the confirm button does, and phone becomes the number in the tel: URI.
   * ACTION_CALL dials at once and, on Android, needs the CALL_PHONE permission.
   */
  private void bodaDialog(final int count,String message, final String phone){
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(message);
    builder.setTitle("提示");
    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        if (count == 1){
          Intent it = new Intent();
          it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
          it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(it);
        }
      }
    });
    // The cancel listener is empty; AlertDialog closes itself when either button is pressed.
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
      }
    });
    builder.create().show();
  }
}
