/*
 * Lets the user pick a sex for the person being added, then opens AddCareOldWeightActivity.
 * initView reads roleName and headUrl from the incoming intent and disables the next button.
 * Tapping either icon records the sex, marks that icon and its label as chosen, resets the other
 * pair and enables the button. The button's click forwards the two incoming values together with
 * the sex.
 */
package com.telvafen.ihuanxiao.activitys.caremen;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;

public class AddCareSexActivity extends BaseActivity  {


    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_male)
    ImageView ivMale;
    @InjectView(R.id.iv_female)
    ImageView ivFemale;
    @InjectView(R.id.tv_xiayibu)
    TextView tvNext;
    @InjectView(R.id.tv_male)
    TextView tvMale;
    @InjectView(R.id.tv_female)
    TextView tvFemale;

    String roleName;
    /**
     * initView overwrites this empty default with getStringExtra, which gives null when the extra
     * is absent.
     */
    String photoUrl = "";
    /**
     * Null until an icon is tapped; in this code only an icon tap enables the next button that
     * sends it.
     */
    String sex;

    @OnClick({R.id.tv_xiayibu,
            R.id.iv_male,
            R.id.iv_female})
    public void onClickView(View view) {
        switch (view.getId()) {

            case R.id.iv_male:
                sex = "男";
                ivMale.setImageResource(R.mipmap.tianjiaguanxinderen_choisebtn);
                // Resource id 0 clears the other icon's image, so only the tapped icon shows the
                // selection image.
                ivFemale.setImageResource(0);
                tvMale.setTextColor(getResources().getColor(R.color.text454545));
                tvFemale.setTextColor(getResources().getColor(R.color.color_2));
                tvNext.setEnabled(true);
                // The selector is reapplied after enabling, with the same arguments as in
                // initView.
                ButtonSelector.setSelector(this, tvNext, 4, R.color.lqj_red, R.color.sanshitransparent, R.color.viewFF887A);
                break;
            case R.id.iv_female:
                sex = "女";
                ivFemale.setImageResource(R.mipmap.tianjiaguanxinderen_choisebtn);
                ivMale.setImageResource(0);
                tvMale.setTextColor(getResources().getColor(R.color.color_2));
                tvFemale.setTextColor(getResources().getColor(R.color.text454545));
                tvNext.setEnabled(true);
                ButtonSelector.setSelector(this, tvNext, 4, R.color.lqj_red, R.color.sanshitransparent, R.color.viewFF887A);
                break;
            case R.id.tv_xiayibu:
                Intent intent = new Intent(this, AddCareOldWeightActivity.class);
                intent.putExtra("roleName", roleName);
                intent.putExtra("sex", sex);
                intent.putExtra("headUrl", photoUrl);
                // Uses the same keys roleName, sex and headUrl that
                // AddCareOldWeightActivity.initView reads.
                ActivityUtil.jumpToAnotherActivity(this, intent);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_care_men2;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.add_care_men);
        Intent it = getIntent();
        roleName = it.getStringExtra("roleName");
        photoUrl = it.getStringExtra("headUrl");
        // Disabled at start so a sex must be chosen before moving on.
        tvNext.setEnabled(false);
        ButtonSelector.setSelector(this, tvNext, 4, R.color.lqj_red, R.color.sanshitransparent, R.color.viewFF887A);
    }

    @Override
    public void initData() {


    }


}
