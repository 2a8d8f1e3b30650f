/*
 * Shows one medication entry of a health-care user, loads its name, daily times and dose from the
 * server, and lets the user edit, save or delete the entry. Intent extras read before the layout
 * is set give the user id, the entry id and a read-only flag. initData then fetches the detail,
 * and its values become the baseline that onTextChanged and back compare the three fields against.
 * Save is enabled only while the name length is in range and some field differs from that
 * baseline. Saving and deleting each post a form request and close the screen with RESULT_OK on
 * success, while leaving with unsaved edits asks for confirmation first.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.StringUtils;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.bean.Medication;
import com.telvafen.ihuanxiao.bean.Result;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.MyDialog.AlertDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class AddMedicationActivity extends BaseActivity implements TextWatcher {

    @InjectView(R.id.app_title_tv2)
    TextView mTvRight;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.et_medication)
    EditText mEtMedication;
    @InjectView(R.id.et_timesOfDay)
    EditText mEtTimesOfDay;
    @InjectView(R.id.et_mgOfTimes)
    EditText mEtMgOfTimes;
    @InjectView(R.id.tv_delete)
    TextView mTvDelete;
    /**
     * Sent as dosageId on every request; replaced by the id that the detail response returns.
     */
    private int medicationId;
    private String healthUserId = "";
    /**
     * Baseline values from the last successful detail load; trimmed field text is compared against
     * them to decide whether the form has changed. They stay empty until that load succeeds.
     */
    String medicine = "";
    String dailyTimes = "";
    String dose = "";
    /**
     * When true the entry is view-only: save and delete are hidden and the three fields are
     * disabled.
     */
    private boolean isSelect = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_medication;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // Both ids are read with get and a cast, so the intent must carry the user id as a String
        // and the entry id as an int; only the read-only flag has a default, false.
        healthUserId = (String) getIntent().getExtras().get("extras:health_care_id");
        medicationId = (int) getIntent().getExtras().get("extras:health_medication_id");
        isSelect = getIntent().getBooleanExtra("extras:health_medication_is_select",false);
    }

    @Override
    public void initView() {
        mTvTitle.setText("用药");
        mTvRight.setText("保存");
        // Save starts disabled and grey; onTextChanged is the only code that enables it.
        mTvRight.setEnabled(false);
        mTvRight.setTextColor(getResources().getColor(R.color.huise));
        mTvRight.setVisibility(View.VISIBLE);

        if (isSelect) {
            mTvRight.setVisibility(View.GONE);
            mEtMedication.setEnabled(false);
            mEtTimesOfDay.setEnabled(false);
            mEtMgOfTimes.setEnabled(false);
            mTvDelete.setVisibility(View.GONE);
        }


        // Puts the cursor after any text already present; the detail response refills the fields
        // and repeats this.
        setTextCursor(mEtMedication);
        setTextCursor(mEtTimesOfDay);
        setTextCursor(mEtMgOfTimes);

        // One watcher serves all three fields, so an edit in any of them re-evaluates the save
        // button.
        mEtMedication.addTextChangedListener(this);
        mEtTimesOfDay.addTextChangedListener(this);
        mEtMgOfTimes.addTextChangedListener(this);

    }


    private void setTextCursor(EditText editText) {
        editText.setSelection(editText.getText().toString().length());
    }

    @Override
    public void initData() {
        // Sends the entry id as a decimal string, e.g. 12 becomes "12".
        getAddMedication("" + medicationId);


    }


    @OnClick({R.id.app_title_tv2, R.id.tv_delete})
    public void onClickView(View view) {
        switch (view.getId()) {

            case R.id.tv_delete:
                deleteDialogShow(medicationId);
                break;
            case R.id.app_title_tv2:
                // A blank trimmed name shows the empty-name toast. Otherwise the name's
                // StringUtils.calculateLength must be 2 to 16 inclusive, or the range toast is
                // shown and nothing is sent. The length is measured on the untrimmed text, while
                // the request sends trimmed values.
                if (mEtMedication.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "药物名称不能为空", Toast.LENGTH_LONG).show();
                } else if (StringUtils.calculateLength(mEtMedication.getText().toString()) >= 2 && StringUtils.calculateLength(mEtMedication.getText().toString()) <= 16) {
                    postAddMedication(medicationId, mEtMedication.getText().toString().trim(), mEtTimesOfDay.getText().toString().trim(), mEtMgOfTimes.getText().toString().trim(), healthUserId);
                } else {
                    Toast.makeText(getApplicationContext(), "药物名称为2-16位字符", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    private void postAddMedication(int dosageId, String name, String dailyTime, String amount, String healthId) {

        // Offline, no request is made and HttpDialog is shown instead.
        if (HttpJudGe.isNetworkConnected(this)) {
            startMyProgressDialog(this);
            OkHttpUtils
                    .post()//
                    .url("https://api.app.example:8446/app/v35/modify/medicalHistory")//
                    .tag(this)//
                    .addParams("dosageId", "" + dosageId)//
                    .addParams("name", name)//
                    .addParams("dailyTime", dailyTime)//
                    .addParams("amount", amount)//
                    .addParams("healthUserId", "" + healthId)//
                    .build()//
                    .execute(new Callback<Result>() {


                        @Override
                        public Result parseNetworkResponse(Response response, int id) throws Exception {
                            String resStr = response.body().string();
                            return new Gson().fromJson(resStr, Result.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            // A failed request only closes the progress dialog and logs, so the
                            // edits and the enabled save button remain. Inside the anonymous
                            // callback getClass gives the callback's own class name as the tag.
                            stopMyProgressDialog();
                            Log.e(getClass().getName().toString(), "onError" + e.getMessage());
                        }


                        @Override
                        public void onResponse(Result result, int id) {
                            stopMyProgressDialog();
                            // A response whose isSuccess is false closes the progress dialog and
                            // leaves the screen open without any message.
                            if (result.isSuccess()) {
                                showToast("保存成功~");
                                setResult(RESULT_OK);
                                finish();
                            }


                        }

                    });
        } else {
            new HttpDialog().show(this);
        }


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


        // Runs on every change in any field, so it compares all three fields and not only s.
        // Example: baseline "3" for times; typing "2" enables save, and typing "3" back disables
        // it again. A name whose calculated length is 1 keeps save disabled whatever the other
        // fields hold.
        if (StringUtils.calculateLength(mEtMedication.getText().toString()) >= 2 && StringUtils.calculateLength(mEtMedication.getText().toString()) <= 16) {
            if (!mEtMedication.getText().toString().trim().equals(medicine) || !mEtTimesOfDay.getText().toString().trim().equals(dailyTimes) || !mEtMgOfTimes.getText().toString().trim().equals(dose)) {
                mTvRight.setTextColor(getResources().getColor(R.color.fenhong));
                mTvRight.setEnabled(true);
            } else {
                mTvRight.setTextColor(getResources().getColor(R.color.huise));
                mTvRight.setEnabled(false);
            }
        } else {
            mTvRight.setTextColor(getResources().getColor(R.color.huise));
            mTvRight.setEnabled(false);
        }


    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void back(View view) {
        // The title-bar back action and the back key both go through the same unsaved-changes
        // check.
        back();
    }


    private void exitsDialogShow() {
        new AlertDialog(this).builder()
                .setTitle("提示")
                .setMsg("当前页面已做出修改，是否直接退出？")
                .setPositiveButton("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Leaves without saving and sets no result.
                        finish();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same unsaved-changes check; the event is consumed here
        // and is not passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void back() {
        // All three trimmed fields must equal the baseline to leave at once. Before the detail
        // loads the baselines are empty, so any typed text brings up the exit dialog.
        if (mEtMedication.getText().toString().trim().equals(medicine) && mEtTimesOfDay.getText().toString().trim().equals(dailyTimes) && mEtMgOfTimes.getText().toString().trim().equals(dose)) {
            finish();
        } else {
            exitsDialogShow();
        }
    }


    /**
     * Fetches the entry's current values; its success handler is the only code that sets the
     * comparison baseline.
     */
    private void getAddMedication(String dosageId) {
        if (HttpJudGe.isNetworkConnected(this)) {
            startMyProgressDialog(this);
            OkHttpUtils
                    .post()//
                    .url("https://api.app.example:8446/app/v35/medication/detail")//
                    .tag(this)//
                    .addParams("dosageId", dosageId)//
                    .build()//
                    .execute(new Callback<Medication>() {


                        @Override
                        public Medication parseNetworkResponse(Response response, int id) throws Exception {
                            String resStr = response.body().string();
                            return new Gson().fromJson(resStr, Medication.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            stopMyProgressDialog();
                            Log.e(getClass().getName().toString(), "onError" + e.getMessage());
                        }

                        @Override
                        public void onResponse(Medication medication, int id) {
                            stopMyProgressDialog();
                            if (medication.isSuccess()) {
                                // The baselines are assigned before setText because each setText
                                // fires onTextChanged. While filling, the fields briefly differ
                                // from the baseline, but after the third setText all three match,
                                // so save ends up disabled.
                                medicine = medication.getDosage().getMedicine();
                                dailyTimes = medication.getDosage().getDailyTimes();
                                dose = medication.getDosage().getDose();
                                // Later save and delete requests send the server's id rather than
                                // the one from the intent.
                                medicationId = medication.getDosage().getId();

                                mEtMedication.setText(medicine);
                                mEtTimesOfDay.setText(dailyTimes);
                                mEtMgOfTimes.setText(dose);
                                setTextCursor(mEtMedication);
                                setTextCursor(mEtTimesOfDay);
                                setTextCursor(mEtMgOfTimes);
                                mTvDelete.setVisibility(View.VISIBLE);

                                // Delete becomes visible after the load, except in view-only mode.
                                if (isSelect) {
                                    mTvDelete.setVisibility(View.GONE);
                                }


                            }
                        }
                    });
        } else {
            new HttpDialog().show(this);
        }
    }


    /**
     * The id comes from the field when the delete button is clicked and is captured for the
     * confirm button.
     */
    private void deleteDialogShow(final int medicationId) {
        new AlertDialog(this).builder()
                .setTitle("提示")
                .setMsg("确定是否删除？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        deleteAddMedication(medicationId + "");


                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    /**
     * The parameter shadows the int field; the request sends this string form together with the
     * healthUserId field.
     */
    private void deleteAddMedication(String medicationId) {

        if (HttpJudGe.isNetworkConnected(this)) {
            startMyProgressDialog(this);
            OkHttpUtils
                    .post()//
                    .url("https://api.app.example:8446/app/v35/member/deleteMedical")//
                    .tag(this)//
                    .addParams("dosageId", medicationId)//
                    .addParams("healthUserId", healthUserId)//
                    .build()//
                    .execute(new Callback<Result>() {


                        @Override
                        public Result parseNetworkResponse(Response response, int id) throws Exception {
                            String resStr = response.body().string();
                            return new Gson().fromJson(resStr, Result.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            stopMyProgressDialog();
                            Log.e(getClass().getName().toString(), "onError" + e.getMessage());
                        }

                        @Override
                        public void onResponse(Result result, int id) {
                            stopMyProgressDialog();
                            // On success the caller gets RESULT_OK and the screen closes. On
                            // failure the delete-fail message is shown and the screen stays open.
                            if (result.isSuccess()) {
                                setResult(RESULT_OK);
                                finish();
                                showToast(R.string.delete_success);
                            } else {
                                showToast(R.string.delete_fail);
                            }
                        }
                    });
        } else {
            new HttpDialog().show(this);
        }
    }


}
