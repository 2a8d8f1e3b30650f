/*
 * Shows and edits one person's health record, chosen by an id in the launching intent. initData
 * fetches the record, and each successful response fills the header fields and the two swipeable
 * lists (past medical history and medication). The edit paths are the pickers, the multi-select
 * dialogs, the blood sugar dialog and swipe-to-delete. Each posts one change to the server and, on
 * success, fetches the whole record again, so the screen is redrawn from server data rather than
 * patched in place. Adding or opening an item starts another screen for a result, and a RESULT_OK
 * coming back also refetches. careFiles keeps the last successful response for handlers that need
 * ids from it.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.hjd.library.utils.MaDensityUtils;
import com.hjd.library.utils.StringUtils;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.pickerUtils.DateTimePicker;
import com.telvafen.ihuanxiao.Utils.pickerUtils.HeightPicker;
import com.telvafen.ihuanxiao.Utils.pickerUtils.SimpleDateTimePicker;
import com.telvafen.ihuanxiao.Utils.pickerUtils.SimpleHeightPicker;
import com.telvafen.ihuanxiao.Utils.pickerUtils.SimpleWeightPicker;
import com.telvafen.ihuanxiao.Utils.pickerUtils.WeightPicker;
import com.telvafen.ihuanxiao.adapters.HistorySwipeListAdapter;
import com.telvafen.ihuanxiao.adapters.MedicalSwipeListAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.CareFiles;
import com.telvafen.ihuanxiao.bean.CareFilesDataItem;
import com.telvafen.ihuanxiao.bean.Result;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.MyDialog.AlertDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.GridViewDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.ListViewDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.SimpleTextPickerDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.TextPickerDialog;
import com.telvafen.ihuanxiao.widgets.SwipeListViewNoScroll;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 健康档案界面
 */
public class CareFilesNewActivity extends BaseActivity {


    /**
     * These view fields are assigned by the injector and set back to null by its reset. They are
     * null before binding.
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
    TextView mTvPastmedicalHistory;
    @InjectView(R.id.lv_pastmedical_history)
    SwipeListViewNoScroll mLvPastmedicalHistory;
    @InjectView(R.id.lv_medication)
    SwipeListViewNoScroll mLvMedication;
    @InjectView(R.id.tv_medication)
    TextView mTvMedication;
    @InjectView(R.id.tv_time)
    TextView mTvTime;
    @InjectView(R.id.scrollView)
    ScrollView mScrollView;

    /**
     * Date the birthday picker opens on. rl_age rebuilds it from the age text before each pick,
     * and the picker listener replaces it after a pick.
     */
    private Calendar startCalender;
    /**
     * Adapter of the past medical history list. It is replaced on every refresh, and
     * onItemHistoryClick reads rows from it by position.
     */
    private HistorySwipeListAdapter mAdapter;
    /**
     * Adapter of the medication list. It is replaced on every refresh, and onItemMedicationClick
     * reads rows from it by position.
     */
    private MedicalSwipeListAdapter nAdapter;
    /**
     * Record id from the launching intent. It is sent as healthUserId with every request and
     * handed to child screens as a string.
     */
    private int healthId;
    /**
     * Last successful fetch result. It stays null until the first success, so onClick checks it
     * before reading the name or status id.
     */
    private CareFiles careFiles;

    /**
     * Precondition: the launching intent must carry "extras:health_care_id" as an Integer. The
     * cast unboxes it, and that happens before the content layout is set.
     */
    @Override
    protected void onBeforeSetContentLayout() {

        healthId = (int) getIntent().getExtras().get("extras:health_care_id");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_care_files;
    }

    @Override
    public void initView() {
        setTitle(R.string.personal_files);
    }

    /**
     * Resets the calendar to now, then starts the first fetch. The views fill in only when the
     * response arrives.
     */
    @Override
    public void initData() {
        startCalender = Calendar.getInstance();
        getArchives();

    }

    /**
     * When connected, shows the progress dialog and posts the token, a fixed comeFrom of "1" and
     * the record id. tag(this) groups the request under this activity. When offline, shows
     * HttpDialog and sends nothing. On a successful response, stores the result and rebuilds both
     * list adapters before filling the text views.
     */
    private void getArchives() {
        if (HttpJudGe.isNetworkConnected(this)) {
            startMyProgressDialog(this);
            OkHttpUtils.post()
                    .url("https://api.example:8446/app/ihuanxiao/v35/healthUser/archives")
                    .tag(this)
                    .addParams("token", PgyApplication.userInfo.getToken())
                    .addParams("comeFrom", "1")
                    .addParams("healthUserId", healthId + "")
                    .build()
                    .execute(new Callback<CareFiles>() {
                        @Override
                        public CareFiles parseNetworkResponse(Response response, int id) throws Exception {
                            // Runs before onResponse and hands it the parsed object. Gson maps the
                            // JSON body onto CareFiles.
                            String string = response.body().string();
                            CareFiles CarePersonal = new Gson().fromJson(string, CareFiles.class);
                            return CarePersonal;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Closes the progress dialog and only logs the error. The screen keeps
                            // whatever it showed before.
                            stopMyProgressDialog();
                            Log.e(this.getClass().getName().toString(), "onError" + e.getMessage());
                        }

                        @Override
                        public void onResponse(CareFiles response, int id) {
                            stopMyProgressDialog();
                            // A response with isSuccess false is dropped without a message, and
                            // careFiles keeps its previous value.
                            if (response.isSuccess()) {
                                careFiles = response;
                                setPastmedicalHistoryListView(response);
                                setMedicalListView(response);
                                setViewData(response);

                            }

                        }
                    });
        } else {
            new HttpDialog().show(this);
        }
    }

    /**
     * Only the header block depends on getHealthUser being non-null. The status text, list
     * visibility and scroll reset below run either way.
     */
    private void setViewData(CareFiles response) {
        if (response.getHealthUser() != null) {

            mTvRole.setText(response.getHealthUser().getAppellation());
            mTvGender.setText(response.getHealthUser().getSex());
            // Keeps the text before the first space. For example, "1960-05-01 00:00:00" becomes
            // "1960-05-01". rl_age later parses this same text back into a date.
            mTvAge.setText(response.getHealthUser().getBirthday().split(" ")[0]);
            // 有无姓名
            if (response.getHealthUser().getName().isEmpty()) {
                mTvName.setText("未填写");
                mTvName.setTextColor(getResources().getColor(R.color.color_aaaaaa));
            } else {
                mTvName.setText(response.getHealthUser().getName());
                mTvName.setTextColor(getResources().getColor(R.color.white222));
            }

            // The cm and kg suffixes are stripped again by rl_height and rl_weight before
            // Integer.parseInt. The text must therefore stay "<integer>cm" and "<integer>kg". For
            // example, 170 shows as "170cm" and is read back as 170.
            mTvHeight.setText(response.getHealthUser().getStature() + "cm");
            mTvWeight.setText(response.getHealthUser().getWeight() + "kg");

            // Whitespace-only text is normalised to "" so that the please_choose text is shown.
            // For example, "  " becomes "", which shows please_choose. onClick maps that text back
            // to an empty selection.
            response.getHealthUser().setPhysiclalStatus(response.getHealthUser().getPhysiclalStatus().trim().equals("") ? "" : response.getHealthUser().getPhysiclalStatus());
            if (response.getHealthUser().getPhysiclalStatus().isEmpty()) {
                mTvPhysicalConditions.setText(R.string.please_choose);
            } else {
                mTvPhysicalConditions.setText(response.getHealthUser().getPhysiclalStatus());
            }

            response.getHealthUser().setEatingHabits(response.getHealthUser().getEatingHabits().trim().equals("") ? "" : response.getHealthUser().getEatingHabits());
            if (response.getHealthUser().getEatingHabits().isEmpty()) {
                mTvCareDiet.setText(R.string.please_choose);
            } else {
                mTvCareDiet.setText(response.getHealthUser().getEatingHabits());
            }

            // Here a stored value equal to the literal placeholder text (after trim) is cleared.
            // It then shows as please_choose instead of as a chosen item.
            response.getHealthUser().setMentalHealth(response.getHealthUser().getMentalHealth().trim().equals("请选择") ? "" : response.getHealthUser().getMentalHealth());
            if (response.getHealthUser().getMentalHealth().isEmpty()) {
                mTvMentalHealth.setText(R.string.please_choose);
            } else {
                mTvMentalHealth.setText(response.getHealthUser().getMentalHealth());
            }

            // A negative count means not filled in: it shows placeholder text in grey, while zero
            // or more shows the number in dark text. For example, -1 shows the grey placeholder
            // and 0 shows "0". The three blocks below follow the same rule.
            if (response.getHealthUser().getDailySmoking()>=0) {
                mTvDailySmoke.setTextColor(getResources().getColor(R.color.white222));
            } else {
                mTvDailySmoke.setTextColor(getResources().getColor(R.color.color_aaaaaa));
            }
            String dailySmoke = "";
            if (response.getHealthUser().getDailySmoking()>=0) {
                dailySmoke = response.getHealthUser().getDailySmoking() + "";
            } else {
                dailySmoke = "未填写";
            }
            mTvDailySmoke.setText(dailySmoke);

            if (response.getHealthUser().getDailyDrinking()>=0) {
                mTvDailyDrike.setTextColor(getResources().getColor(R.color.white222));
            } else {
                mTvDailyDrike.setTextColor(getResources().getColor(R.color.color_aaaaaa));
            }
            String dailyDrike = "";
            if (response.getHealthUser().getDailyDrinking()>=0) {
                dailyDrike = response.getHealthUser().getDailyDrinking() + "";
            } else {
                dailyDrike = "未填写";
            }
            mTvDailyDrike.setText(dailyDrike);

            if (response.getHealthUser().getWeeklyExercise()>=0) {
                mTvWeekExercise.setTextColor(getResources().getColor(R.color.white222));
            } else {
                mTvWeekExercise.setTextColor(getResources().getColor(R.color.color_aaaaaa));
            }
            String weeklyExercise = "";
            if (response.getHealthUser().getWeeklyExercise()>=0) {
                weeklyExercise = response.getHealthUser().getWeeklyExercise() + "";
            } else {
                weeklyExercise = "未填写";
            }
            mTvWeekExercise.setText(weeklyExercise);

            if (response.getHealthUser().getExerciseMinute()>=0) {
                mTvWeekTime.setTextColor(getResources().getColor(R.color.white222));
            } else {
                mTvWeekTime.setTextColor(getResources().getColor(R.color.color_aaaaaa));
            }
            String exerciseMin = "";
            if (response.getHealthUser().getExerciseMinute()>=0) {
                exerciseMin = response.getHealthUser().getExerciseMinute() + "";
            } else {
                exerciseMin = "未填写";
            }
            mTvWeekTime.setText(exerciseMin);


            // An empty latest time shows a fixed message. Otherwise the time is appended to a
            // fixed prefix.
            if (response.getHealthUser().getLatestTime().isEmpty()) {
                mTvTime.setText("没有更新时间");
            } else {
                mTvTime.setText("数据最后更新于" + response.getHealthUser().getLatestTime());
            }
        }

        // Only the first status entry is shown. onClick reuses that same entry's id for the blood
        // sugar update.
        if (!response.getHealthUserStatusList().isEmpty()) {
            mTvHyperglycemicCondition.setText(response.getHealthUserStatusList().get(0).getName());

        } else {
            mTvHyperglycemicCondition.setText(R.string.please_choose);
        }

        // Each list is hidden when its data is empty and shown again on a later refresh that
        // returns items.
        if (response.getMedicalHistoryList().isEmpty()) {//无数据隐藏
            mLvPastmedicalHistory.setVisibility(View.GONE);
        } else {
            mLvPastmedicalHistory.setVisibility(View.VISIBLE);
        }

        if (response.getDosageList().isEmpty()) {//无数据隐藏
            mLvMedication.setVisibility(View.GONE);
        } else {
            mLvMedication.setVisibility(View.VISIBLE);
        }

        // Returns to the top after every redraw, including the refetch that follows each edit.
        mScrollView.scrollTo(0, 0);

    }

    /**
     * Builds a new adapter over the response's history list on each refresh. It adds a one-item
     * delete swipe menu that leads to deleteDialogShow with list code 0.
     */
    private void setPastmedicalHistoryListView(final CareFiles response) {
        mAdapter = new HistorySwipeListAdapter(this, response.getMedicalHistoryList(), R.layout.item_care_file);
        mLvPastmedicalHistory.setAdapter(mAdapter);
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Only rows of view type 0 get a menu. Any other view type swipes to an empty
                // menu.
                switch (menu.getViewType()) {
                    case 0:
                        createMenu1(menu);
                        break;
                    default:
                        break;
                }
            }

            private void createMenu1(SwipeMenu menu) {
                SwipeMenuItem item1 = new SwipeMenuItem(getApplicationContext());
                item1.setBackground(new ColorDrawable(getApplicationContext().getResources().
                        getColor(R.color.fenhong)));
                // The 90dp width is converted to pixels for the current screen density.
                item1.setWidth(MaDensityUtils.dp2px(getApplicationContext(), 90.0F));
                item1.setTitle(getString(R.string.delete));
                item1.setTitleColor(getApplicationContext().getResources().
                        getColor(R.color.white));
                item1.setTitleSize(16);
                menu.addMenuItem(item1);

            }

        };

        // set creator
        mLvPastmedicalHistory.setMenuCreator(creator);
        // position indexes the list captured from this response, which is also the list the new
        // adapter shows, so row and id stay aligned until the next refresh replaces both. index 0
        // is the only item the menu adds.
        mLvPastmedicalHistory.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        deleteDialogShow(0, response.getMedicalHistoryList().get(position).getId());
                        break;
                    case 1:
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });
    }

    /**
     * Same setup as the history list, but for the dosage list, using list code 1 for deletion.
     */
    private void setMedicalListView(final CareFiles response) {
        nAdapter = new MedicalSwipeListAdapter(this, response.getDosageList(), R.layout.item_care_file);
        mLvMedication.setAdapter(nAdapter);
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                switch (menu.getViewType()) {
                    case 0:
                        createMenu1(menu);
                        break;
                    default:
                        break;
                }
            }

            private void createMenu1(SwipeMenu menu) {
                SwipeMenuItem item1 = new SwipeMenuItem(getApplicationContext());
                item1.setBackground(new ColorDrawable(getApplicationContext().getResources().
                        getColor(R.color.fenhong)));
                item1.setWidth(MaDensityUtils.dp2px(getApplicationContext(), 90.0F));
                item1.setTitle(getString(R.string.delete));
                item1.setTitleColor(getApplicationContext().getResources().
                        getColor(R.color.white));
                item1.setTitleSize(16);
                menu.addMenuItem(item1);

            }

        };

        // set creator
        mLvMedication.setMenuCreator(creator);
        mLvMedication.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        deleteDialogShow(1, response.getDosageList().get(position).getId());
                        break;
                    case 1:

                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });
    }

    /**
     * 历史用药点击事件
     */
    @OnItemClick(R.id.lv_pastmedical_history)
    public void onItemHistoryClick(AdapterView<?> parent, View view, int position, long id) {
        // Takes the tapped row from the adapter and opens the history screen with that row's id
        // narrowed to int. The record id is passed as a string. The request code is 101, and
        // onActivityResult refetches on RESULT_OK.
        CareFiles.HealthUserStatusList healthUserStatusList = mAdapter.getItem(position);
        Intent intent = new Intent(getApplicationContext(), PastMedicalHistoryActivity.class);
        intent.putExtra("extras:health_care_id", healthId + "");
        intent.putExtra("extras:health_medication_history_id", (int) healthUserStatusList.getId());
        startActivityForResult(intent, 101);

    }

    /**
     * 添加药品点击事件
     */
    @OnItemClick(R.id.lv_medication)
    public void onItemMedicationClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the medication screen for the tapped dosage, passing its id as an int and the
        // record id as a string. The request code is 100.
        CareFiles.Medicine medicine = nAdapter.getItem(position);
        Intent intent = new Intent(getApplicationContext(), AddMedicationActivity.class);
        intent.putExtra("extras:health_care_id", healthId + "");
        intent.putExtra("extras:health_medication_id", (int) medicine.getId());
        startActivityForResult(intent, 100);

    }

    /**
     * One handler for every bound click, chosen by view id. The single Intent is used only by the
     * cases that start another screen.
     */
    @OnClick({R.id.tv_physical_conditions, R.id.tv_hyperglycemic_condition, R.id.tv_care_diet,
            R.id.tv_mental_health, R.id.tv_pastmedical_history, R.id.tv_medication,
            R.id.rl_age, R.id.rl_name, R.id.rl_height, R.id.rl_weight, R.id.rl_daily_smoke,
            R.id.rl_daily_drike, R.id.rl_week_exercise, R.id.rl_week_time})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_physical_conditions://身体状况

                String strPhysicalConditions = mTvPhysicalConditions.getText().toString();
                // The please_choose text is mapped to "" so the dialog opens with nothing marked.
                if (strPhysicalConditions.equals(getString(R.string.please_choose))) {
                    strPhysicalConditions = "";
                }
                gridDialogShow(getString(R.string.physical_conditions), strPhysicalConditions, R.array.physical_condition);
                break;
            case R.id.tv_hyperglycemic_condition://高血糖状况

                String strHyperglycemicCondition = mTvHyperglycemicCondition.getText().toString();
                // The id stays 0 when nothing has been fetched yet or the status list is empty.
                // That 0 is then sent as bloodSugarId.
                long id = 0;
                if (careFiles != null && !careFiles.getHealthUserStatusList().isEmpty()) {
                    id = careFiles.getHealthUserStatusList().get(0).getId();
                }
                if (strHyperglycemicCondition.equals(getString(R.string.please_choose))) {
                    strHyperglycemicCondition = "";
                }
                listDialogShow(getString(R.string.hyperglycemic_condition), strHyperglycemicCondition,
                        R.array.blood_sugar, healthId, id);
                break;
            case R.id.tv_care_diet://饮食习惯

                String strCareDiet = mTvCareDiet.getText().toString();
                if (strCareDiet.equals(getString(R.string.please_choose))) {
                    strCareDiet = "";
                }
                gridDialogShow(getString(R.string.care_diet), strCareDiet, R.array.eating_habits);
                break;
            case R.id.tv_mental_health://心理健康
                String strMental = mTvMentalHealth.getText().toString();
                if (strMental.equals(getString(R.string.please_choose))) {
                    strMental = "";
                }
                gridDialogShow(getString(R.string.mental_health), strMental, R.array.mental_health);
                break;
            case R.id.tv_pastmedical_history://既往用药史 添加
                intent.setClass(getApplicationContext(), PastMedicalHistoryActivity.class);
                intent.putExtra("extras:health_care_id", healthId + "");
                // Passes 0 as the history id, where onItemHistoryClick passes an existing row's
                // id.
                intent.putExtra("extras:health_medication_history_id", 0);
                startActivityForResult(intent, 101);
                break;
            case R.id.tv_medication://添加药品
                intent.setClass(getApplicationContext(), AddMedicationActivity.class);
                intent.putExtra("extras:health_care_id", healthId + "");
                intent.putExtra("extras:health_medication_id", 0);
                startActivityForResult(intent, 100);
                break;

            case R.id.rl_age://年龄

                // Parses the date text that setViewData wrote into the age view, so the picker
                // opens on the stored birthday.
                startCalender.setTime(com.telvafen.ihuanxiao.Utils.StringUtils.ConverToDate(mTvAge.getText().toString()));
                SimpleDateTimePicker.make(startCalender.getTime(), onStartDateTimeSetListener, getSupportFragmentManager())
                        .show();
                break;
            case R.id.rl_name://姓名
                String name = "";
                if (careFiles != null) {
                    name = careFiles.getHealthUser().getName();
                }
                intent.setClass(getApplicationContext(), SetNameActivity.class);
                intent.putExtra("extras:health_care_id", healthId + "");
                intent.putExtra("extras:health_care_name", name);
                // Request code 110 is one of the codes onActivityResult refetches on.
                startActivityForResult(intent,110);
                break;
            case R.id.rl_height://身高

                // Strips "cm" and parses the rest as the picker's start value. For example,
                // "170cm" gives 170.
                SimpleHeightPicker.make(onHeightSetListener, getSupportFragmentManager())
                        .show((Integer.parseInt(mTvHeight.getText().toString().replace("cm", ""))));
                break;
            case R.id.rl_weight://体重

                SimpleWeightPicker.make(onWeightSetListener, getSupportFragmentManager())
                        .show((Integer.parseInt(mTvWeight.getText().toString().replace("kg", ""))));

                break;
            case R.id.rl_daily_smoke://每日吸烟量

                // Offers the values 0 to 40. The preselected index is the one whose text equals
                // the current view text. The placeholder text matches none of them, so it falls
                // back to index 0.
                int smoke = 0;
                String[] arrSmoke = new String[41];
                for (int i = 0; i < arrSmoke.length; i++) {
                    arrSmoke[i] = "" + i;
                    if (mTvDailySmoke.getText().toString().equals(arrSmoke[i])) {
                        smoke = i;
                    }
                }
                // All four count pickers share onRoleSetListener, which chooses the attribute by
                // the dialog title. The title string passed here must therefore be the same one
                // that listener compares against.
                SimpleTextPickerDialog.make(onRoleSetListener, getSupportFragmentManager())
                        .show(arrSmoke, getString(R.string.daily_smoking_amount), smoke);
                break;
            case R.id.rl_daily_drike:
                int drike = 0;
                // Offers 0 to 1000 in steps of 50 (21 values). For example, the text "150"
                // preselects index 3.
                String[] arrDrike = new String[21];
                for (int i = 0; i < arrDrike.length; i++) {
                    arrDrike[i] = "" + (i * 50);
                    if (mTvDailyDrike.getText().toString().equals(arrDrike[i])) {
                        drike = i;
                    }
                }
                SimpleTextPickerDialog.make(onRoleSetListener, getSupportFragmentManager())
                        .show(arrDrike, getString(R.string.daily_alcohol_consumption), drike);
                break;
            case R.id.rl_week_exercise:
                int exercise = 0;
                // Offers 0 to 25, preselected by matching the current text in the same way.
                String[] arrExercise = new String[26];
                for (int i = 0; i < arrExercise.length; i++) {
                    arrExercise[i] = "" + (i);
                    if (mTvWeekExercise.getText().toString().equals(arrExercise[i])) {
                        exercise = i;
                    }
                }
                SimpleTextPickerDialog.make(onRoleSetListener, getSupportFragmentManager())
                        .show(arrExercise, getString(R.string.week_exercise), exercise);
                break;
            case R.id.rl_week_time:
                int time = 0;
                // Offers 0 to 120 in steps of 5 (25 values). For example, the text "30" preselects
                // index 6.
                String[] arrTime = new String[25];
                for (int i = 0; i < arrTime.length; i++) {
                    arrTime[i] = "" + (i * 5);
                    if (mTvWeekTime.getText().toString().equals(arrTime[i])) {
                        time = i;
                    }
                }
                SimpleTextPickerDialog.make(onRoleSetListener, getSupportFragmentManager())
                        .show(arrTime, getString(R.string.exercise_time), time);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After RESULT_OK from any of these request codes, fetches the record again so the added
        // or edited entry appears.
        if (resultCode == Activity.RESULT_OK && (requestCode == 100 || requestCode == 101 || requestCode == 102 || requestCode == 110))//添加成功
            getArchives();
    }

    /**
     * Formats the picked date as yyyy-MM-dd and compares it with the current time string. It posts
     * the birthday only when calDateDifferentDay(choice, now) returns zero or more; otherwise it
     * asks the user to pick again. startCalender takes the picked date in both cases.
     */
    private DateTimePicker.OnDateTimeSetListener onStartDateTimeSetListener = new DateTimePicker.OnDateTimeSetListener() {
        @Override
        public void DateTimeSet(Date date) {
            startCalender = Calendar.getInstance();
            String choiceDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
            String nowDate = StringUtils.getCurTimeStr();

            long compare = StringUtils.calDateDifferentDay(choiceDate, nowDate);
            startCalender.setTime(date);
            if (compare >= 0) {
                postInfo("birthday", choiceDate + "");
            } else {
                showToast(R.string.please_choose_again);
            }
        }
    };

    /**
     * Posts the picked height as "stature". The new text then arrives through the refetch that
     * postInfo runs on success.
     */
    private HeightPicker.OnDateTimeSetListener onHeightSetListener = new HeightPicker.OnDateTimeSetListener() {
        @Override
        public void DateTimeSet(int date) {
            postInfo("stature", date + "");
        }
    };

    /**
     * Posts the picked weight as "weight", refreshed the same way.
     */
    private WeightPicker.OnDateTimeSetListener onWeightSetListener = new WeightPicker.OnDateTimeSetListener() {
        @Override
        public void DateTimeSet(int date) {
            postInfo("weight", date + "");
        }
    };

    //角色选择
    private TextPickerDialog.OnDateTimeSetListener onRoleSetListener = new TextPickerDialog.OnDateTimeSetListener() {
        // Maps the dialog title to the attribute name. A title that matches none of the strings
        // posts nothing.
        @Override
        public void DateTimeSet(String title, String value) {
            if (title.equals(getString(R.string.care_role))) {
                postInfo("appellation", value + "");
            } else if (title.equals(getString(R.string.daily_smoking_amount))) {
                postInfo("dailySmoking", value + "");
            } else if (title.equals(getString(R.string.daily_alcohol_consumption))) {
                postInfo("dailyDrinking", value + "");
            } else if (title.equals(getString(R.string.week_exercise))) {
                postInfo("weeklyExercise", value + "");
            } else if (title.equals(getString(R.string.exercise_time))) {
                postInfo("exerciseMinute", value + "");
            }

        }
    };

    /**
     * 修改档案接口
     */
    private void postInfo(String paramName, String paramValue) {
        // Sends one attribute and its value for this record. On success it refetches and shows a
        // success toast. A failed result shows the failure toast. A network error only logs. When
        // offline, it shows HttpDialog and sends nothing.
        if (HttpJudGe.isNetworkConnected(this)) {

            startMyProgressDialog(this);
            OkHttpUtils.post()
                    .url("https://api.example:8446/app/ihuanxiao/v35/healthUserArchives/update")
                    .tag(this)
                    .addParams("attributeName", paramName)
                    .addParams("healthUserId", healthId + "")
                    .addParams("attributeValue", paramValue)
                    .build()
                    .execute(new Callback<Result>() {
                        @Override
                        public Result parseNetworkResponse(Response response, int id) throws Exception {

                            String string = response.body().string();
                            Result result = new Gson().fromJson(string, Result.class);
                            return result;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            stopMyProgressDialog();
                            Log.e(this.getClass().getName().toString(), "onError" + e.getMessage());
                        }

                        @Override
                        public void onResponse(Result response, int id) {
                            stopMyProgressDialog();
                            if (response.isSuccess()) {
                                getArchives();
                                showToast(R.string.update_success);
                            } else {
                                showToast(R.string.update_fail);
                            }

                        }
                    });
        } else {
            new HttpDialog().show(this);
        }

    }

    /**
     * Selected is split on two spaces, the same separator the confirm handler joins with. For
     * example, "A  B" becomes ["A", "B"]. Each string in the array resource becomes an item,
     * marked when it equals one of the parts. An empty Selected gives [""], which marks nothing
     * unless the resource holds an empty string.
     */
    private void gridDialogShow(final String title, String Selected, int resource) {

        String[] arr = Selected.split("  ");

        final List<CareFilesDataItem> list = new ArrayList<>();
        String[] str = getResources().getStringArray(resource);
        for (int i = 0; i < str.length; i++) {
            CareFilesDataItem careFilesDataItem = new CareFilesDataItem();
            careFilesDataItem.title = str[i];
            careFilesDataItem.state = false;
            for (int c = 0; c < arr.length; c++) {
                if (arr[c].equals(str[i])) {
                    careFilesDataItem.state = true;
                }
            }
            list.add(careFilesDataItem);

        }
        final GridViewDialog dialog = new GridViewDialog(this);
        dialog.builder()
                .setTitle(title);
        dialog.setGridViewData(list);

        dialog.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String str = "";
                // Joins the titles of the entries returned by getGridDataState with two spaces and
                // no trailing separator. For example, entries A and C give "A  C". Which entries
                // that method returns is decided by GridViewDialog.
                for (int i = 0; i < dialog.getGridDataState().size(); i++) {
                    if (i == dialog.getGridDataState().size() - 1) {
                        str = str + dialog.getGridDataState().get(i).title;
                    } else {
                        str = str + dialog.getGridDataState().get(i).title + "  ";
                    }
                }
                // The dialog title chooses the attribute. A title not listed here posts nothing.
                if (title.equals(getString(R.string.physical_conditions))) {//身体状况

                    postInfo("physiclalStatus", str + "");
                } else if (title.equals(getString(R.string.care_diet))) {//饮食习惯

                    postInfo("eatingHabits", str + "");
                } else if (title.equals(getString(R.string.mental_health))) {//心理健康

                    postInfo("mentalHealth", str + "");
                }


            }
        });
        dialog.setNegativeButton(getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

        dialog.show();
    }

    /**
     * Marks items exactly as gridDialogShow does. The healthId parameter shadows the field, and
     * onClick passes the field's value.
     */
    private void listDialogShow(final String title, String Selected, int resource, final int healthId, final long bloodSugarId) {

        String[] arr = Selected.split("  ");

        final List<CareFilesDataItem> list = new ArrayList<>();
        String[] str = getResources().getStringArray(resource);
        for (int i = 0; i < str.length; i++) {
            CareFilesDataItem careFilesDataItem = new CareFilesDataItem();
            careFilesDataItem.title = str[i];
            careFilesDataItem.state = false;
            for (int c = 0; c < arr.length; c++) {
                if (arr[c].equals(str[i])) {
                    careFilesDataItem.state = true;
                }
            }
            list.add(careFilesDataItem);

        }

        final ListViewDialog dialog = new ListViewDialog(this);
        dialog.builder()
                .setTitle(title);
        dialog.setGridViewData(list);
        dialog.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Concatenates the titles of the checked items with no separator. For example, if
                // only "X" is checked, "X" is sent. Nothing is posted when no item is checked.
                String str = "";
                for (int i = 0; i < dialog.getListDataState().size(); i++) {
                    if (dialog.getListDataState().get(i).state) {
                        str = str + dialog.getListDataState().get(i).title;
                    }
                }
                if (!str.isEmpty()) {

                    postBloodGlucose(str, bloodSugarId, healthId + "");
                }


            }
        });
        dialog.setNegativeButton(getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });


        dialog.show();
    }

    /**
     * 血糖接口
     */

    private void postBloodGlucose(String bloodSugar, long bloodSugarId, String healthId) {
        // Posts the chosen text with the status id and record id. Unlike the other update calls, a
        // network error here also shows the failure toast. On success it refetches.
        if (HttpJudGe.isNetworkConnected(this)) {
            startMyProgressDialog(this);
            OkHttpUtils.post()
                    .url("https://api.example:8446/app/ihuanxiao/v35/healthUserBloodSugar/update")
                    .tag(this)
                    .addParams("bloodSugar", bloodSugar + "")
                    .addParams("bloodSugarId", bloodSugarId + "")
                    .addParams("healthUserId", healthId + "")
                    .build()
                    .execute(new Callback<Result>() {
                        @Override
                        public Result parseNetworkResponse(Response response, int id) throws Exception {

                            String string = response.body().string();

                            return new Gson().fromJson(string, Result.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            stopMyProgressDialog();
                            showToast(R.string.update_fail);
                            Log.e(this.getClass().getName().toString(), "onError" + e.getMessage());
                        }

                        @Override
                        public void onResponse(Result response, int id) {
                            stopMyProgressDialog();
                            if (response.isSuccess()) {
                                getArchives();
                                showToast(R.string.update_success);
                            } else {
                                showToast(R.string.update_fail);
                            }

                        }
                    });
        } else {
            new HttpDialog().show(this);
        }
    }

    /**
     * position here is the list code from the swipe listeners (0 for history, 1 for medication),
     * not a row index. Any other code does nothing on confirm.
     */
    private void deleteDialogShow(final int position, final long id) {

        new AlertDialog(this).builder()
                .setTitle(getString(R.string.dialog_tips))
                .setMsg(getString(R.string.is_delete))
                .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (position) {
                            case 0:
                                deletePastMedication(id + "");
                                break;
                            case 1:
                                deleteAddMedication(id + "");
                                break;
                        }
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    /**
     * 删除既往史
     */

    private void deletePastMedication(final String medicationId) {
        // Deletes one past medical history entry by id for this record. On success it refetches,
        // so the row leaves both the list and the adapter. A failed result shows the failure
        // toast, and a network error only logs.
        if (HttpJudGe.isNetworkConnected(this)) {
            startMyProgressDialog(this);
            OkHttpUtils.post()
                    .url("https://api.example:8446/app/ihuanxiao/v35/delete/medicalHistory")
                    .tag(this)
                    .addParams("medicalHistoryId", medicationId)
                    .addParams("healthUserId", healthId + "")
                    .build()
                    .execute(new Callback<Result>() {
                        @Override
                        public Result parseNetworkResponse(Response response, int id) throws Exception {

                            String string = response.body().string();
                            Result result = new Gson().fromJson(string, Result.class);
                            return result;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            stopMyProgressDialog();
                            Log.e(this.getClass().getName().toString(), "onError" + e.getMessage());
                        }

                        @Override
                        public void onResponse(Result response, int id) {
                            stopMyProgressDialog();
                            if (response.isSuccess()) {
                                getArchives();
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

    /**
     * 删除用药
     */

    private void deleteAddMedication(final String medicationId) {
        // Deletes one dosage entry by id for this record, with the same refetch and toast handling
        // as deletePastMedication.
        if (HttpJudGe.isNetworkConnected(this)) {
            startMyProgressDialog(this);
            OkHttpUtils.post()
                    .url("https://api.example:8446/app/ihuanxiao/v35/member/deleteMedical")
                    .tag(this)
                    .addParams("dosageId", medicationId)
                    .addParams("healthUserId", healthId + "")
                    .build()
                    .execute(new Callback<Result>() {
                        @Override
                        public Result parseNetworkResponse(Response response, int id) throws Exception {

                            String string = response.body().string();
                            Result result = new Gson().fromJson(string, Result.class);
                            return result;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            stopMyProgressDialog();
                            Log.e(this.getClass().getName().toString(), "onError" + e.getMessage());
                        }

                        @Override
                        public void onResponse(Result response, int id) {
                            stopMyProgressDialog();
                            if (response.isSuccess()) {
                                getArchives();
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
