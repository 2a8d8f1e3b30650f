/*
 * Lets the user rename a health-care record. The record id and current name come from intent
 * extras before the layout is set, the input is prefilled, and the save button stays disabled and
 * grey until the text differs from the old name and has 1 to 4 characters. A save click validates
 * the text again and posts it as the "name" attribute of that record. On a successful reply the
 * activity sets RESULT_OK and finishes, and on failure it stays open with a toast.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.RegexUtils;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.bean.Result;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class SetNameActivity extends BaseActivity {

    @InjectView(R.id.app_title_tv2)
    TextView mTvRight;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.et_content)
    EditText mEtContent;
    /**
     * Sent as healthUserId in postInfo; healthName is the baseline that the text listener compares
     * against.
     */
    String healthId;
    String healthName;
    @Override
    public int getLayoutId() {
        return R.layout.activity_set_name;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // Runs before the layout and initData, so healthName is set by the time the input is
        // filled and the text listener first fires.
        healthId=(String)getIntent().getExtras().get("extras:health_care_id");
        healthName=(String)getIntent().getExtras().get("extras:health_care_name");
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.set_name);
        mTvRight.setText(R.string.save);
        // The button starts disabled; only onConentTextChanged turns it on.
        mTvRight.setEnabled(false);
        mTvRight.setTextColor(getResources().getColor(R.color.huise));
        mTvRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        mEtContent.setText(healthName);
        // setText also fires the TextWatcher, which sees text equal to healthName and keeps save
        // disabled; the cursor then moves to the end, for example to position 3 for a
        // three-character name.
        mEtContent.setSelection(mEtContent.getText().toString().length());
    }

    @OnTextChanged(R.id.et_content)
    public void onConentTextChanged (CharSequence s){
        // Example with old name "AB": "ABC" (length 3) enables save, "AB" is unchanged and
        // disables it, "ABCDE" (length 5) disables it, and "" disables it.
        if(!healthName.equals(mEtContent.getText().toString())&&s.length()>0&&s.length()<5){
            mTvRight.setEnabled(true);
            mTvRight.setTextColor(getResources().getColor(R.color.fenhong));
        }else{
            mTvRight.setEnabled(false);
            mTvRight.setTextColor(getResources().getColor(R.color.huise));
        }
    }

    @OnClick({R.id.app_title_tv2})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.app_title_tv2:

                // The click re-checks the text. Empty input and input that fails
                // RegexUtils.isChinese each show their own toast, and only input that passes both is
                // posted.
                String  name=mEtContent.getText().toString();
                if(name.isEmpty()){
                    showToast(R.string.please_enter_four);
                }else if(!RegexUtils.isChinese(name)){
                    showToast(R.string.custom_role_tip_2);
                }
                else{
                    // The attribute name, new value and record id go out as form parameters to the
                    // archive update endpoint.
                    postInfo("name",name,healthId);
                }
                break;
            default:
                break;
        }
    }
    /**
     * 提交修改后的档案属性
     */
    private void postInfo(final String paramName,final String paramValue,final String healthId) {
        // Without a network no request is made and no progress dialog is started; the HttpDialog
        // is shown instead.
        if (HttpJudGe.isNetworkConnected(this)) {
            startMyProgressDialog(this);
            OkHttpUtils
                .post()
                .url("https://api.example:8446/app/service/v35/healthUserArchives/update")
                .tag(this)
                .addParams("attributeName", paramName)
                .addParams("healthUserId", healthId+"")
                .addParams("attributeValue", paramValue)
                .build()
                .execute(new Callback<Result>() {

                    @Override
                    public Result parseNetworkResponse(Response response, int i) throws Exception {
                        // The raw body is parsed into a Result, whose isSuccess drives onResponse.
                        return new Gson().fromJson(response.body().string(), Result.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The dialog started before the request must be closed on both the error
                        // and the response path.
                        stopMyProgressDialog();
                        showToast(R.string.update_fail);
                        Log.e(getClass().getName().toString(), "onError" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Result response, int i) {
                        stopMyProgressDialog();
                        if (response.isSuccess()) {
                            // The result is set before finish so the caller receives RESULT_OK.
                            setResult(RESULT_OK);
                            finish();
                            showToast(R.string.update_success);
                        }else{
                            showToast(R.string.update_fail);
                        }
                    }
                });
        } else {
            new HttpDialog().show(this);
        }
    }
}
