/*
 * Lets the user pick one of six fixed blood glucose statuses for a care recipient and save it to
 * the server. The recipient id, the status id and the current status title arrive as Intent extras
 * before the layout is set, and initData shows that title. Each pick from the action sheet
 * rewrites the text view and calls setRightStatus. The save button and the back handling both
 * compare the shown text with the starting title and with the please_select string, so saving is
 * possible, and leaving asks for confirmation, only after a real change. A successful save returns
 * RESULT_OK and closes the screen.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.bean.Result;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.MyDialog.ActionSheetDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.ActionSheetDialog.OnSheetItemClickListener;
import com.telvafen.ihuanxiao.widgets.MyDialog.ActionSheetDialog.SheetItemColor;
import com.telvafen.ihuanxiao.widgets.MyDialog.AlertDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 描述: 血糖界面
 */
@Deprecated

public class BloodGlucoseStatusActivity extends BaseActivity {
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.app_title_tv2)
    TextView mTvRight;
    @InjectView(R.id.tv_blood_glucose)
    TextView mTvBloodGlucose;

    private String healthId = "";
    private int bloodSugarId;
    private String bloodSugarTitle = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_blood_glucose_status;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // All three extras must be present under these exact keys. The id is cast to int from the
        // boxed value, and the title is dereferenced later in initData and back.
        healthId = (String) this.getIntent().getExtras().get("extras:health_care_id");
        bloodSugarId = (int) this.getIntent().getExtras().get("extras:health_blood_sugar_id");
        bloodSugarTitle = (String) this.getIntent().getExtras().get("extras:health_blood_sugar_title");
    }

    @Override
    public void initView() {
        // Save starts disabled and grey; setRightStatus is the only place that turns it back on.
        mTvTitle.setText("血糖状况");
        mTvRight.setText("保存");
        mTvRight.setEnabled(false);
        mTvRight.setTextColor(getResources().getColor(R.color.huise));
        mTvRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // A zero id or an empty title means no status is stored yet, so the text view keeps its
        // layout text. Otherwise the stored title is shown, and setRightStatus leaves save
        // disabled because the text now equals the starting title.
        if (bloodSugarId != 0 && !bloodSugarTitle.isEmpty()) {
            mTvBloodGlucose.setText(bloodSugarTitle);
            setRightStatus();
        }
    }

    @Override
    public void back(View view) {
        back();
    }

    @OnClick({R.id.rl_choice, R.id.app_title_tv2})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.rl_choice:
                dialogShow();
                break;

            // This view only fires once setRightStatus has enabled it, since a disabled view
            // performs no click, so submission happens only after the text differs from the
            // starting title.
            case R.id.app_title_tv2:
                posBloodGlucose(mTvBloodGlucose.getText().toString().trim(), bloodSugarId, healthId);
                break;
        }
    }

    /**
     * 血糖状况提交的方法
     *
     * @param bloodSugar   选择的血糖状况
     * @param bloodSugarId id号
     * @param healthId     被照护人的id号
     */
    private void posBloodGlucose(String bloodSugar, int bloodSugarId, String healthId) {
        if (HttpJudGe.isNetworkConnected(BloodGlucoseStatusActivity.this)) {
            startMyProgressDialog(BloodGlucoseStatusActivity.this);
            // The status is sent as the trimmed display text rather than as an index, and the id
            // as its decimal string, e.g. 3 becomes "3". The request is tagged with this activity.
            OkHttpUtils
                    .post()
                    .url("https://api.example:8446/app/ihuanxiao/v35/healthUserBloodSugar/update")
                    .tag(this)
                    .addParams("bloodSugar", bloodSugar)
                    .addParams("bloodSugarId", bloodSugarId+"")
                    .addParams("healthUserId", healthId)
                    .build()
                    .execute(new Callback<Result>() {
                        @Override
                        public Result parseNetworkResponse(Response response, int id) throws Exception {
                            String str = response.body().string();
                            Result mainResult = new Gson().fromJson(str, Result.class);
                            return mainResult;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // An error only dismisses the progress dialog and logs the message;
                            // the user stays on the screen with the choice intact.
                            stopMyProgressDialog();
                            Log.e(getClass().getName().toString(), "onError" + e.getMessage());
                        }

                        @Override
                        public void onResponse(Result response, int id) {
                            stopMyProgressDialog();
                            // A result that is not a success only closes the dialog; the screen
                            // stays open and save remains enabled, so the user can submit again.
                            if (response.isSuccess()) {
                                showToast("保存成功~");
                                setResult(Activity.RESULT_OK);
                                BloodGlucoseStatusActivity.this.finish();
                            }
                        }
                    });
        } else {
            new HttpDialog().show(BloodGlucoseStatusActivity.this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so the key goes through back() and its change check instead of
        // closing the activity directly.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back();
                return true;
        }
        // Other keys still reach super.onKeyDown; the back key is handled only by back().
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点击返回时，判断数据是否改变，若改变，提示用户是否退出
     */
    private void back() {
        // Leaving is silent when the text still equals the starting title or shows please_select.
        // For example, if the screen opened with the first sheet item's label and the user picked
        // the last one, the dialog appears; picking the first one again closes the screen at once.
        if (bloodSugarTitle.equals(mTvBloodGlucose.getText().toString()) || mTvBloodGlucose.getText().toString().equals(getString(R.string.please_select))) {
            finish();
        } else {
            exitsDialogShow();
        }
    }

    private void exitsDialogShow() {
        // Confirming closes the activity without saving and without setting a result. The cancel
        // listener has an empty body, so choosing it leaves the screen open.
        new AlertDialog(BloodGlucoseStatusActivity.this).builder().setTitle("提示")
                .setMsg("确定是否退出？")
                .setPositiveButton("确定", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BloodGlucoseStatusActivity.this.finish();
                    }
                }).setNegativeButton("取消", new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * 弹出血糖状况选择框
     */
    private void dialogShow() {
        // Each of the six items writes its fixed label into the text view and re-evaluates save.
        // That label text is exactly what posBloodGlucose later submits.
        new ActionSheetDialog(BloodGlucoseStatusActivity.this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("无", SheetItemColor.BLACK, new OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        mTvBloodGlucose.setText("无");
                        setRightStatus();
                    }
                })
                .addSheetItem("胰岛素依赖型（Ⅰ型）", SheetItemColor.BLACK, new OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        mTvBloodGlucose.setText("胰岛素依赖型（Ⅰ型）");
                        setRightStatus();
                    }
                })
                .addSheetItem("非胰岛素依赖型（Ⅱ型）", SheetItemColor.BLACK, new OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        mTvBloodGlucose.setText("非胰岛素依赖型（Ⅱ型）");
                        setRightStatus();
                    }
                })
                .addSheetItem("营养不良相关型", SheetItemColor.BLACK, new OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        mTvBloodGlucose.setText("营养不良相关型");
                        setRightStatus();
                    }
                })
                .addSheetItem("继发型糖尿病", SheetItemColor.BLACK, new OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        mTvBloodGlucose.setText("继发型糖尿病");
                        setRightStatus();
                    }
                })
                .addSheetItem("其他", SheetItemColor.BLACK, new OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        mTvBloodGlucose.setText("其他");
                        setRightStatus();
                    }
                }).show();
    }

    /**
     * Uses the same test as back(). Save is enabled, in the fenhong color, only when the shown
     * text differs from the starting title and is not please_select; otherwise it is disabled and
     * grey.
     */
    private void setRightStatus() {
        if (bloodSugarTitle.equals(mTvBloodGlucose.getText().toString()) || mTvBloodGlucose.getText().toString().equals(getString(R.string.please_select))) {
            mTvRight.setEnabled(false);
            mTvRight.setTextColor(getResources().getColor(R.color.huise));
        } else {
            mTvRight.setEnabled(true);
            mTvRight.setTextColor(getResources().getColor(R.color.fenhong));
        }
    }
}
