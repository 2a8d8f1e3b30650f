/*
 * Last step of adding a person the user cares for. It takes the details passed in by earlier
 * screens, lets the user type or pick a phone number and choose whether this person is the
 * default, then posts everything to the add endpoint. On success it marks the user as having a
 * care person and returns to PgyApplication.fromActivity. For four health screens it first fetches
 * the care list, and when that list has exactly one entry it copies that entry into the default
 * health record. initView must run before any click, because loadData reads the fields that
 * initView fills from the intent.
 */
package com.telvafen.ihuanxiao.activitys.caremen;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.LogUtil;
import com.telvafen.ihuanxiao.activitys.home.HealthDocumentActivity;
import com.telvafen.ihuanxiao.activitys.home.HealthServiceActivity;
import com.telvafen.ihuanxiao.activitys.home.HealthSuggestActivity;
import com.telvafen.ihuanxiao.activitys.inputBlood.InputBloodActivity;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCareFinishActivity extends BaseActivity {
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.et_lianxi_fangshi)
    EditText etMobile;
    @InjectView(R.id.iv_moren_care)
    ImageView ivMoren;
    @InjectView(R.id.tv_xiayibu)
    TextView tvFinish;
    /**
     * morenCareFlag is the value the request sends. moren mirrors it as "1" or "0" and toggles
     * with it.
     */
    private boolean morenCareFlag = true;
    String moren = "1";
    String roleName;
    String sex;
    String headUrl;
    String birthday;
    String height;
    String weight;

    @OnClick({R.id.tv_xiayibu, R.id.tv_addfrom_contact, R.id.iv_moren_care})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_xiayibu:
                // The dialog is closed in parseNetworkResponse, once the response body is read,
                // or in onError when the request fails.
                startMyProgressDialog(this);
                loadData(PgyApplication.userInfo.getToken());
                break;
            case R.id.tv_addfrom_contact:
                Intent intent = new Intent(this, PhoneContactActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // onActivityResult reads the phone number from any non-null result, whatever the
                // request code.
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_moren_care:
                // The default toggle reacts only when the user already has a care person.
                // Otherwise morenCareFlag stays true, and the first person added is sent as the
                // default.
                if (PgyApplication.userInfo.isHasCare()) {
                    if (morenCareFlag) {
                        ivMoren.setBackgroundResource(R.mipmap.icon_heartradio_off);
                        morenCareFlag = false;
                        moren = "0";
                    } else {
                        ivMoren.setBackgroundResource(R.mipmap.icon_heartradio_on);
                        morenCareFlag = true;
                        moren = "1";
                    }
                }
                break;
        }
    }

    /**
     * Runs only after a successful add, and only for the screens listed in loadData. It returns to
     * fromActivity even when the list length is not one, and in that case it leaves the default
     * health record untouched.
     */
    private void loadCareData(String token) {
        startMyProgressDialog(this);
        OkHttpUtils.post().url("https://health-api.example:8446/app/care/v35/healthUser/list").tag(this).addParams("token", token == null ? "" : token).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                stopMyProgressDialog();
                String json = response.body().string();
                return json;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                stopMyProgressDialog();
                showToast(R.string.server_busy);
            }

            @Override
            public void onResponse(Object response, int id) {

                try {
                    JSONObject jsonObject = new JSONObject((String) response);
                    JSONArray jsonArray = jsonObject.getJSONArray("healthUserList");
                    int length = jsonArray.length();
                    // Only a single-entry list is copied into the default health record. With two
                    // or more people the existing default is left as it is.
                    if (length == 1) {
                        JSONObject bean = jsonArray.getJSONObject(0);
                        PgyApplication.userInfo.getDefaulHealth().setId(bean.getString("Id"));
                        PgyApplication.userInfo.getDefaulHealth().setAppellation(bean.getString("appellation"));
                        PgyApplication.userInfo.getDefaulHealth().setAvatar(bean.getString("avatar"));
                        PgyApplication.userInfo.getDefaulHealth().setBinding(bean.getString("binding"));

                    }

                    PgyApplication.userInfo.setHasCare(true);
                    // When fromActivity is already in the task, CLEAR_TOP closes the add-flow
                    // screens stacked above it, and finish then ends this one.
                    Intent finishIntent = new Intent(AddCareFinishActivity.this, PgyApplication.fromActivity);
                    finishIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ActivityUtil.jumpToAnotherActivity(AddCareFinishActivity.this, finishIntent);
                    finish();
                } catch (JSONException e) {

                    LogUtil.e("关心的人列表json", e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends every detail gathered earlier plus the trimmed phone number. acquiescent carries
     * morenCareFlag as text, so a default that was toggled off is sent as "false".
     * parseNetworkResponse reduces the reply to its success string, so onResponse only has to
     * compare text.
     */
    private void loadData(String token) {
        OkHttpUtils.post().url("https://health-api.example:8446/app/care/v35/healthUser/add").tag(this).addParams("token", token == null ? "" : token).addParams("sex", sex).addParams("appellation", roleName).addParams("birthday", birthday).addParams("stature", height).addParams("weight", weight).addParams("Phone", etMobile.getText().toString().trim()).addParams("avatar", headUrl).addParams("acquiescent", morenCareFlag + "").build().execute(new Callback() {

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                stopMyProgressDialog();
                String json = response.body().string();
                LogUtil.e("添加关心的人", json);
                JSONObject jsonObject = new JSONObject(json);
                String success = jsonObject.getString("success");

                return success;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                stopMyProgressDialog();
                showToast(R.string.server_busy);
            }

            @Override
            public void onResponse(Object response, int id) {
                // Anything other than exactly "true", including "True" or " true", takes the
                // busy-toast branch.
                if ("true".equals(response)) {
                    PgyApplication.userInfo.setHasCare(true);
                    // These screens need the default care person's data reloaded before returning
                    if (PgyApplication.fromActivity == InputBloodActivity.class || PgyApplication.fromActivity == HealthDocumentActivity.class || PgyApplication.fromActivity == HealthServiceActivity.class || PgyApplication.fromActivity == HealthSuggestActivity.class) {
                        loadCareData(PgyApplication.userInfo.getToken());
                    } else {
                        Intent finishIntent = new Intent(AddCareFinishActivity.this, PgyApplication.fromActivity);
                        finishIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ActivityUtil.jumpToAnotherActivity(AddCareFinishActivity.this, finishIntent);
                        finish();

                    }
                } else {
                    showToast(R.string.server_busy);
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Spaces are removed after trimming. For example, "123 4567 8901" becomes
            // "12345678901", which is 11 characters and is accepted. A result longer than 12
            // characters is refused with a toast, and the field keeps its old text.
            String phoneNum = data.getStringExtra("phone_number").trim().replaceAll(" ", "");
            if (phoneNum.length() > 12) {
                showToast(R.string.choose_number_more_12);
            } else {
                etMobile.setText(phoneNum);
                // Puts the cursor at the end, so further typing adds to the picked number.
                etMobile.setSelection(phoneNum.length());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_care_men4;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.add_care_men);
        ButtonSelector.setSelector(this, tvFinish, 4, R.color.buttonFF5A47, R.color.button4CFF5A47, R.color.viewFF887A);
        Intent intent = getIntent();
        // These extras are read once, here. A missing extra leaves its field null, and loadData
        // passes that on as it is.
        roleName = intent.getStringExtra("roleName");
        sex = intent.getStringExtra("sex");
        headUrl = intent.getStringExtra("headUrl");
        birthday = intent.getStringExtra("birthday");
        height = intent.getStringExtra("height");
        weight = intent.getStringExtra("weight");

    }

    /**
     * Nothing loads on entry. The only requests start from the finish button.
     */
    @Override
    public void initData() {
    }
}
