/*
 * Collects birthday, height and weight for the person being added, after AddCareSexActivity, and
 * passes everything on to AddCareFinishActivity. initView reads roleName, sex and headUrl from the
 * incoming intent and creates startCalender. Tapping a row opens a picker dialog whose listener
 * writes the chosen value back into the matching text view. The next button checks that all three
 * views are filled, then puts the three incoming extras and the three entered values into the next
 * intent. The text views are the only place the entered values are kept.
 */
package com.telvafen.ihuanxiao.activitys.caremen;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.StringUtils;
import com.telvafen.ihuanxiao.Utils.pickerUtils.DateTimePicker;
import com.telvafen.ihuanxiao.Utils.pickerUtils.HeightPicker;
import com.telvafen.ihuanxiao.Utils.pickerUtils.SimpleDateTimePicker;
import com.telvafen.ihuanxiao.Utils.pickerUtils.SimpleHeightPicker;
import com.telvafen.ihuanxiao.Utils.pickerUtils.SimpleWeightPicker;
import com.telvafen.ihuanxiao.Utils.pickerUtils.WeightPicker;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddCareOldWeightActivity extends BaseActivity {


    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_xiayibu)
    TextView tvNext;
    @InjectView(R.id.tv_age)
    TextView tvAge;
    @InjectView(R.id.tv_long)
    TextView tvHeight;
    @InjectView(R.id.tv_weight)
    TextView tvWeight;
    /**
     * Copied from the incoming intent in initView and forwarded unchanged; getStringExtra gives
     * null when the caller left the extra out.
     */
    String role;
    String sex;
    String headUrl;

    @OnClick({R.id.tv_xiayibu,
            R.id.layout_age,
            R.id.layout_shengao,
            R.id.layout_weight})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.layout_age:
                // The picker opens on a fixed default when no birthday is chosen yet; otherwise it
                // opens on the date already shown, which formatChallengeDateTime wrote in
                // yyyy-MM-dd form.
                if (TextUtils.isEmpty(tvAge.getText().toString())) {
                    startCalender.setTime(StringUtils.ConverToDate("1960-01-01"));
                } else {
                    startCalender.setTime(StringUtils.ConverToDate(tvAge.getText().toString()));

                }
                SimpleDateTimePicker.make(startCalender.getTime(),
                        onStartDateTimeSetListener,
                        getSupportFragmentManager()).show();
                break;
            case R.id.layout_shengao:
                // The picker starts at 150 when the height view is empty, otherwise at its current
                // text parsed as an integer. onHeightSetListener is the only writer of that view
                // and writes plain integers.
                SimpleHeightPicker.make(onHeightSetListener, getSupportFragmentManager()).show(tvHeight.getText().toString().isEmpty()?150:Integer.parseInt(tvHeight.getText().toString()));
                break;
            case R.id.layout_weight:
                // Same pattern as height, with a start value of 50; onWeightSetListener writes the
                // integer text this parses.
                SimpleWeightPicker.make(onWeightSetListener, getSupportFragmentManager()).show(tvWeight.getText().toString().isEmpty()?50:Integer.parseInt(tvWeight.getText().toString()));
                break;
            case R.id.tv_xiayibu:
                String strAge = tvAge.getText().toString().trim();
                String strHeight = tvHeight.getText().toString().trim();
                String strWeight = tvWeight.getText().toString().trim();
                // The checks run in the order age, height, weight, so only the first empty field
                // is reported and the screen stays open.
                if ("".equals(strAge)){
                    showToast(R.string.age_not_empty);
                    break;
                }
                if ("".equals(strHeight)){
                    showToast(R.string.height_not_empty);
                    break;
                }
                if ("".equals(strWeight)){
                    showToast(R.string.weight_not_empty);
                    break;
                }
                // The first three extras pass on what this screen received; the last three are the
                // trimmed values just checked.
                Intent intent = new Intent();
                intent.setClass(this,AddCareFinishActivity.class);
                intent.putExtra("roleName",role);
                intent.putExtra("sex",sex);
                intent.putExtra("headUrl",headUrl);
                intent.putExtra("birthday",tvAge.getText().toString().trim());
                intent.putExtra("height",tvHeight.getText().toString().trim());
                intent.putExtra("weight",tvWeight.getText().toString().trim());
                startActivity(intent);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_care_men3;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.add_care_men);
        // The button starts disabled and is enabled by the first value chosen in any picker, yet
        // the click handler still checks all three fields.
        tvNext.setEnabled(false);
        ButtonSelector.setSelector(this, tvNext, 4, R.color.buttonFF5A47, R.color.buttonFF5A47, R.color.viewFF887A);
        // Must exist before any row click, because the age case calls setTime on it.
        startCalender=Calendar.getInstance();
        Intent intent=getIntent();
        role=intent.getStringExtra("roleName");
        sex=intent.getStringExtra("sex");
        headUrl=intent.getStringExtra("headUrl");
    }

    @Override
    public void initData() {

    }



    /**
     * Produces the yyyy-MM-dd text shown in tvAge, which the age click later passes to
     * StringUtils.ConverToDate.
     */
    private String formatChallengeDateTime(Date date) {
        SimpleDateFormat dateTimeForkm = new SimpleDateFormat("yyyy-MM-dd");

        return dateTimeForkm.format(date);
    }

    private  DateTimePicker.OnDateTimeSetListener onStartDateTimeSetListener = new DateTimePicker.OnDateTimeSetListener() {

        @Override
        public void DateTimeSet(Date date) {
            Calendar current = Calendar.getInstance();
            // This local shadows the field, so the field keeps the picker's start date; the local
            // serves only to compare the chosen date with now.
            Calendar startCalender = Calendar.getInstance();
            startCalender.setTime(date);
            // A date later than the current moment is rejected with a toast, leaving the age view
            // and the button state as they were.
            if (current.before(startCalender)) {
              showToast(R.string.birthday_not_today);
            } else {
                tvNext.setEnabled(true);
                tvAge.setText(formatChallengeDateTime(date));
            }

        }

    };
    private  HeightPicker.OnDateTimeSetListener onHeightSetListener = new HeightPicker.OnDateTimeSetListener() {

        @Override
        public void DateTimeSet(int date) {
          tvNext.setEnabled(true);
            tvHeight.setText(date+"");
        }

    };
    private  WeightPicker.OnDateTimeSetListener onWeightSetListener = new WeightPicker.OnDateTimeSetListener() {

        @Override
        public void DateTimeSet(int date) {
            tvNext.setEnabled(true);
            tvWeight.setText(date+"");
        }

    };

    /**
     * Holds the date the birthday picker opens on; every age-row click sets it again.
     */
    private Calendar startCalender;

}
