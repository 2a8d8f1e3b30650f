/*
 * Shows a read-only care file for a followed person, whose id arrives as an intent extra. initData
 * posts one request, and a successful response fills the two lists, then the text fields, then
 * scrolls back to the top. Missing values appear as the shared not_data text in grey. Tapping a
 * filled condition field opens a dialog that ticks the matching options from a string array.
 * Tapping a list row opens the history or medication screen for that item. The two adapters are
 * fields so that the row-click handlers can read back the item they were built from.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.followmy;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.activitys.myinfo.mycaremen.AddMedicationActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.mycaremen.PastMedicalHistoryActivity;
import com.telvafen.ihuanxiao.adapters.quickadapter.BaseAdapterHelper;
import com.telvafen.ihuanxiao.adapters.quickadapter.QuickAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.CareFiles;
import com.telvafen.ihuanxiao.bean.CareFilesDataItem;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.ListViewNoScroll;
import com.telvafen.ihuanxiao.widgets.MyDialog.AttentionGridViewDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.AttentionListViewDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 关注我的-护理档案
 */
public class AttentionCareFileActivity extends BaseActivity{
    /**
     * Holds the past-history rows. It is assigned only after a successful response, and
     * onItemHistoryClick reads its items by position.
     */
    private QuickAdapter mAdapter;
    /**
     * Holds the medication rows, assigned at the same moment as mAdapter; onItemMedicationClick
     * reads from it.
     */
    private QuickAdapter nAdapter;
    /**
     * The followed person's id. It is sent with the fetch and passed to both detail screens as a
     * string.
     */
    private int healthId;

    @Override
    protected void onBeforeSetContentLayout() {
        // The extra is read as a plain Object and cast to int, so the caller must put it as an
        // Integer; any other type fails the cast before the layout is set.
        healthId = (int) getIntent().getExtras().get("extras:health_care_id");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_care_file_attention;
    }

    @Override
    public void initView() {
        setTitle(R.string.personal_files);
    }

    @Override
    public void initData() {
        // The only data load for this screen; nothing re-fetches when a detail screen returns.
        getArchives();
    }

    /**
     * 获取护理档案
     */
    private void getArchives() {
        // When the connectivity check fails, no request is made and HttpDialog is shown in its
        // place.
        if (HttpJudGe.isNetworkConnected(this)) {
            startMyProgressDialog(this);
            // The request is tagged with this activity and carries the token, the person id as
            // text and a fixed comeFrom value of "2".
            OkHttpUtils.post()
                    .url("https://api.example:8446/app/v35/healthUser/archives")
                    .tag(this)
                    .addParams("token", PgyApplication.userInfo.getToken())
                    .addParams("healthUserId", healthId + "")
                    .addParams("comeFrom", "2")
                    .build()
                    .execute(new Callback<CareFiles>() {
                        @Override
                        public CareFiles parseNetworkResponse(Response response, int id) throws Exception {
                            // The body is read once into a string and then parsed by Gson into
                            // CareFiles; a parse exception here is handled as an error, not a
                            // response.
                            String string = response.body().string();
                            return new Gson().fromJson(string, CareFiles.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The progress dialog is stopped on both the error path and the
                            // response path, so it never stays on screen after a reply.
                            stopMyProgressDialog();
                            Log.e(getClass().getName().toString(), "onError" + e.getMessage());
                            showToast(R.string.result_error);
                        }

                        @Override
                        public void onResponse(CareFiles response, int id) {
                            stopMyProgressDialog();
                            // When the response is not a success, the dialog is dismissed but
                            // every view keeps its layout default.
                            if (response.isSuccess()) {
                                // The adapters are set before setViewData, which then only
                                // switches each list or its empty text between visible and gone.
                                setPastmedicalHistoryListView(response);//曾经病史
                                setMedicalListView(response);//用药情况
                                setViewData(response);
                            }
                        }
                    });
        } else {
            new HttpDialog().show(this);
        }
    }

    /**
     * These fields have no access modifier so that the generated injector in this package can
     * assign them.
     */
    @InjectView(R.id.tv_role)
    TextView mTvRole;
    @InjectView(R.id.tv_gender)
    TextView mTvGender;
    @InjectView(R.id.tv_age)
    TextView mTvAge;
    @InjectView(R.id.tv_name)
    TextView mTvName;
    @InjectView(R.id.tv_height)
    TextView mTvHeight;
    @InjectView(R.id.tv_weight)
    TextView mTvWeight;

    @InjectView(R.id.tv_physical_conditions)
    TextView mTvPhysicalConditions;
    @InjectView(R.id.tv_hyperglycemic_condition)
    TextView mTvHyperglycemicCondition;
    @InjectView(R.id.tv_care_diet)
    TextView mTvCareDiet;
    @InjectView(R.id.tv_mental_health)
    TextView mTvMentalHealth;
    @InjectView(R.id.tv_daily_smoke)
    TextView mTvDailySmoke;
    @InjectView(R.id.tv_daily_drike)
    TextView mTvDailyDrike;
    @InjectView(R.id.tv_week_exercise)
    TextView mTvWeekExercise;
    @InjectView(R.id.tv_week_time)
    TextView mTvWeekTime;
    @InjectView(R.id.tv_pastmedical_history)
    TextView mTvPastmedicalHistory;//曾经病史 状态
    @InjectView(R.id.lv_pastmedical_history)
    ListViewNoScroll mLvPastmedicalHistory;
    @InjectView(R.id.lv_medication)
    ListViewNoScroll mLvMedication;
    @InjectView(R.id.tv_medication)
    TextView mTvMedication;
    @InjectView(R.id.tv_time)
    TextView mTvTime;
    @InjectView(R.id.scrollView)
    ScrollView mScrollView;

    /**
     * Fills the profile section only when getHealthUser is non-null, but the status, history and
     * dosage lists are read unconditionally. Text fields switch between a dark colour for real
     * data and grey for the not_data text.
     */
    private void setViewData(CareFiles response) {
        if (response.getHealthUser() != null) {
            mTvRole.setText(response.getHealthUser().getAppellation());
            mTvGender.setText(response.getHealthUser().getSex());
            // Keeps only the text before the first space, so a birthday that carries a time part
            // shows just its date part.
            mTvAge.setText(response.getHealthUser().getBirthday().split(" ")[0]);
            // An empty name becomes the grey not_data text instead of an empty field.
            if (response.getHealthUser().getName().isEmpty()) {
                mTvName.setText(R.string.not_data);
                mTvName.setTextColor(getResources().getColor(R.color.colorC0C0C0));
            } else {
                mTvName.setText(response.getHealthUser().getName());
                mTvName.setTextColor(getResources().getColor(R.color.white222));
            }
            mTvHeight.setText(response.getHealthUser().getStature() + "");
            mTvWeight.setText(response.getHealthUser().getWeight() + "");
            //（身体状况）
            response.getHealthUser().setPhysiclalStatus(response.getHealthUser().getPhysiclalStatus().trim().equals("请选择") ? "" : response.getHealthUser().getPhysiclalStatus());
            if (response.getHealthUser().getPhysiclalStatus().isEmpty()) {
                mTvPhysicalConditions.setText(R.string.not_data);
                mTvPhysicalConditions.setTextColor(getResources().getColor(R.color.colorC0C0C0));
            } else {
                mTvPhysicalConditions.setText(response.getHealthUser().getPhysiclalStatus());
                mTvPhysicalConditions.setTextColor(getResources().getColor(R.color.white222));
            }
            //（饮食习惯）
            response.getHealthUser().setEatingHabits(response.getHealthUser().getEatingHabits().trim().equals("请选择") ? "" : response.getHealthUser().getEatingHabits());
            if (response.getHealthUser().getEatingHabits().isEmpty()) {
                mTvCareDiet.setText(R.string.not_data);
                mTvCareDiet.setTextColor(getResources().getColor(R.color.colorC0C0C0));
            } else {
                mTvCareDiet.setText(response.getHealthUser().getEatingHabits());
                mTvCareDiet.setTextColor(getResources().getColor(R.color.white222));
            }
            //（心理状况）
            response.getHealthUser().setMentalHealth(response.getHealthUser().getMentalHealth().trim().equals("请选择") ? "" : response.getHealthUser().getMentalHealth());
            if (response.getHealthUser().getMentalHealth().isEmpty()) {
                mTvMentalHealth.setText(R.string.not_data);
                mTvMentalHealth.setTextColor(getResources().getColor(R.color.colorC0C0C0));
            } else {
                mTvMentalHealth.setText(response.getHealthUser().getMentalHealth());
                mTvMentalHealth.setTextColor(getResources().getColor(R.color.white222));
            }
            // Negative numbers mean no value. For example, -1 shows not_data in grey, while 0
            // shows "0" in the dark colour.
            if (response.getHealthUser().getDailySmoking() >= 0) {
                mTvDailySmoke.setTextColor(getResources().getColor(R.color.white222));
            } else {
                mTvDailySmoke.setTextColor(getResources().getColor(R.color.colorC0C0C0));
            }
            // The same >= 0 test picks the text, so the colour and the text always agree.
            String smoke = response.getHealthUser().getDailySmoking() >= 0 ? response.getHealthUser().getDailySmoking() + "" : getString(R.string.not_data);
            mTvDailySmoke.setText(smoke);
            if (response.getHealthUser().getDailyDrinking() >= 0) {
                mTvDailyDrike.setTextColor(getResources().getColor(R.color.white222));
            } else {
                mTvDailyDrike.setTextColor(getResources().getColor(R.color.colorC0C0C0));
            }
            String daily = response.getHealthUser().getDailyDrinking() >= 0 ? response.getHealthUser().getDailyDrinking() + "" : getString(R.string.not_data);
            mTvDailyDrike.setText(daily);
            if (response.getHealthUser().getWeeklyExercise() >= 0) {
                mTvWeekExercise.setTextColor(getResources().getColor(R.color.white222));
            } else {
                mTvWeekExercise.setTextColor(getResources().getColor(R.color.colorC0C0C0));
            }
            String weekly = response.getHealthUser().getWeeklyExercise() >= 0 ? response.getHealthUser().getWeeklyExercise() + "" : getString(R.string.not_data);
            mTvWeekExercise.setText(weekly);
            if (response.getHealthUser().getExerciseMinute() >= 0) {
                mTvWeekTime.setTextColor(getResources().getColor(R.color.white222));
            } else {
                mTvWeekTime.setTextColor(getResources().getColor(R.color.colorC0C0C0));
            }
            String exercise = response.getHealthUser().getExerciseMinute()>=0 ? response.getHealthUser().getExerciseMinute() + "" : getString(R.string.not_data);
            mTvWeekTime.setText(exercise);

            // An empty update time shows a fixed message; any other value is shown after a fixed
            // prefix.
            if ( response.getHealthUser().getLatestTime().isEmpty()) {
                mTvTime.setText("没有更新时间");
            } else {
                mTvTime.setText("数据最后更新于" + response.getHealthUser().getLatestTime());
            }
        }
        //【高血糖状况】
        if (!response.getHealthUserStatusList().isEmpty()) {
            mTvHyperglycemicCondition.setText(response.getHealthUserStatusList().get(0).getName());
            mTvHyperglycemicCondition.setTextColor(getResources().getColor(R.color.white222));
        } else {
            mTvHyperglycemicCondition.setText(R.string.not_data);
            mTvHyperglycemicCondition.setTextColor(getResources().getColor(R.color.colorC0C0C0));
        }
        //（曾经病史）
        if (response.getMedicalHistoryList().isEmpty()) {
            mLvPastmedicalHistory.setVisibility(View.GONE);
            mTvPastmedicalHistory.setVisibility(View.VISIBLE);
        } else {
            mLvPastmedicalHistory.setVisibility(View.VISIBLE);
            mTvPastmedicalHistory.setVisibility(View.GONE);
        }
        //（用药情况）
        if (response.getDosageList().isEmpty()) {
            mLvMedication.setVisibility(View.GONE);
            mTvMedication.setVisibility(View.VISIBLE);
        } else {
            mLvMedication.setVisibility(View.VISIBLE);
            mTvMedication.setVisibility(View.GONE);
        }
        // Called last so that the view returns to the top after the content and visibility changes
        // above.
        mScrollView.scrollTo(0,0);
    }

    /**
     * 疾病列表
     */
    private void setPastmedicalHistoryListView(CareFiles response) {
        // Each history entry is shown by its name in the shared row layout's tv_title.
        mAdapter = new QuickAdapter<CareFiles.HealthUserStatusList>(this, R.layout.item_attention_care_file, response.getMedicalHistoryList()) {
            @Override
            protected void convert(BaseAdapterHelper helper, CareFiles.HealthUserStatusList item) {
                helper.setText(R.id.tv_title, item.getName());
            }
        };

        mLvPastmedicalHistory.setAdapter(mAdapter);
    }

    /**
     * 药物列表
     */
    private void setMedicalListView(CareFiles response) {
        // Each dosage entry is shown by its medicine name in the same row layout as the history
        // list.
        nAdapter = new QuickAdapter<CareFiles.Medicine>(this, R.layout.item_attention_care_file, response.getDosageList()) {
            @Override
            protected void convert(BaseAdapterHelper helper, CareFiles.Medicine item) {
                helper.setText(R.id.tv_title, item.getMedicine());
            }
        };

        mLvMedication.setAdapter(nAdapter);
    }

    @OnItemClick(R.id.lv_pastmedical_history)
    public void onItemHistoryClick(AdapterView<?> parent, View view, int position, long id) {//曾经病史
        // The position indexes mAdapter directly, and the item is cast to the type that the
        // adapter was built with.
        CareFiles.HealthUserStatusList item = (CareFiles.HealthUserStatusList) mAdapter.getItem(position);
        Intent mIntent = new Intent(getApplicationContext(), PastMedicalHistoryActivity.class);
        mIntent.putExtra("extras:health_care_id", healthId + "");
        // The item id is narrowed to int for the extra; the flag set below it is passed as true
        // every time.
        mIntent.putExtra("extras:health_medication_history_id", (int) item.getId());
        mIntent.putExtra("extras:health_medication_history_is_select", true);
        // Request code 101 distinguishes history from medication launches, which use 100.
        startActivityForResult(mIntent, 101);
    }

    @OnItemClick(R.id.lv_medication)
    public void onItemMedicationClick(AdapterView<?> parent, View view, int position, long id) {//用药情况
        CareFiles.Medicine item = (CareFiles.Medicine) nAdapter.getItem(position);
        Intent mIntent = new Intent(getApplicationContext(), AddMedicationActivity.class);
        mIntent.putExtra("extras:health_care_id", healthId + "");
        mIntent.putExtra("extras:health_medication_id", (int) item.getId());
        mIntent.putExtra("extras:health_medication_is_select", true);
        // Request code 100 marks a medication-detail launch, alongside the id and the select flag
        // set just above.
        startActivityForResult(mIntent, 100);
    }

    @OnClick({R.id.tv_physical_conditions, R.id.tv_hyperglycemic_condition, R.id.tv_care_diet, R.id.tv_mental_health})
    public void onClick(View view) {
        // One handler serves all four clickable fields, and the branch is chosen by the clicked
        // view's id.
        switch (view.getId()) {
            case R.id.tv_physical_conditions:
                String physicalConditions = mTvPhysicalConditions.getText().toString();
                // A field that still shows not_data opens no dialog, so the comparison depends on
                // the displayed text matching getString exactly.
                if (!physicalConditions.equals(getString(R.string.not_data))) {
                    gridDialogShow(getString(R.string.physical_conditions), physicalConditions, R.array.physical_condition);
                }
                break;
            case R.id.tv_hyperglycemic_condition:
                String bloodSugar = mTvHyperglycemicCondition.getText().toString();
                if (!bloodSugar.equals(getString(R.string.not_data))) {
                    // Blood sugar uses the list-style dialog, while the other three fields use the
                    // grid-style dialog.
                    listDialogShow(getString(R.string.hyperglycemic_condition), bloodSugar, R.array.blood_sugar);
                }
                break;
            case R.id.tv_care_diet:
                String eatingHabits = mTvCareDiet.getText().toString();
                if (!eatingHabits.equals(getString(R.string.not_data))) {
                    gridDialogShow(getString(R.string.care_diet), eatingHabits, R.array.eating_habits);
                }
                break;
            case R.id.tv_mental_health:
                String mentalHealth = mTvMentalHealth.getText().toString();
                if (!mentalHealth.equals(getString(R.string.not_data))) {
                    gridDialogShow(getString(R.string.mental_health), mentalHealth, R.array.mental_health);
                }
                break;
        }
    }

    private void gridDialogShow(String title, String Selected, int resource) {
        // The shown text is split on two spaces to get the selected options. For example, "A  B"
        // against titles A, C, B ticks A and B and leaves C unticked.
        final String[] selected = Selected.split("  ");
        List<CareFilesDataItem> list = new ArrayList<>();
        String[] titles = getResources().getStringArray(resource);
        for (int i = 0; i < titles.length; i++) {
            CareFilesDataItem item = new CareFilesDataItem();
            item.title = titles[i];
            item.state = false;
            // A title is ticked when any split part equals it exactly, so a title listed twice is
            // still ticked once, and text that matches no title is ignored.
            for (int j = 0; j < selected.length; j++) {
                if (selected[j].equals(titles[i])) {
                    item.state = true;
                }
            }
            list.add(item);
        }

        AttentionGridViewDialog dialog = new AttentionGridViewDialog(this);
        dialog.builder().setTitle(title);
        dialog.setGridViewData(list);
        // The button's listener does nothing itself; the dialog is display-only and reports no
        // selection back.
        dialog.setNegativeButton(getString(R.string.close), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }

    /**
     * Builds the ticked option list exactly as gridDialogShow does, then shows it in an
     * AttentionListViewDialog instead.
     */
    private void listDialogShow(String title, String Selected, int resource) {
        final String[] selected = Selected.split("  ");
        List<CareFilesDataItem> list = new ArrayList<>();
        String[] titles = getResources().getStringArray(resource);
        for (int i = 0; i < titles.length; i++) {
            CareFilesDataItem item = new CareFilesDataItem();
            item.title = titles[i];
            item.state = false;
            for (int j = 0; j < selected.length; j++) {
                if (selected[j].equals(titles[i])) {
                    item.state = true;
                }
            }
            list.add(item);
        }

        AttentionListViewDialog dialog = new AttentionListViewDialog(this);
        dialog.builder().setTitle(title);
        // The list dialog takes its rows through a method named setGridViewData, using the same
        // CareFilesDataItem list.
        dialog.setGridViewData(list);
        dialog.setNegativeButton(getString(R.string.close), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }
}
