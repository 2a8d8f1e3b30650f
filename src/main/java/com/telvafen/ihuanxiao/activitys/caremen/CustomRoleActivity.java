/*
 * Lets the user type a custom name for a new cared-for person and, once it passes the checks,
 * opens AddCareSexActivity with that name and an empty head URL. initData reads the existing
 * people from the intent so duplicate names can be refused. A text watcher keeps the confirm label
 * enabled only while the trimmed input is non-empty. The screen scales in before its layout is set
 * and scales out on every finish.
 */
package com.telvafen.ihuanxiao.activitys.caremen;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.RegexUtils;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.bean.CareMenBean;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;

import java.util.ArrayList;

public class CustomRoleActivity extends BaseActivity {
    @InjectView(R.id.et_juese_name)
    EditText etRoleName;
    @InjectView(R.id.tv_tips)
    TextView tvTips;
    @InjectView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Existing people passed in as "listmens". This may be null if the extra is absent, and the
     * duplicate check allows for that.
     */
    ArrayList<CareMenBean> listMens;

    @OnClick({R.id.layout_quanbu, R.id.tv_sure,R.id.layout_buju})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.layout_quanbu:
                finish();
                break;
            case R.id.tv_sure:
                // The input is trimmed before any check, so leading and trailing spaces never
                // count toward the length.
                String strRole = etRoleName.getText().toString().trim();
                // 校验关心的人的名字
                if (!RegexUtils.isChinese(strRole)) {
                    showToast(R.string.custom_role_tip_2);
                } else if (strRole.length() > 8) {
                    showToast(R.string.custom_role_tip_3);
                } else {
                    //判断是否添加了相同的名称
                    if (listMens != null && listMens.size() > 0) {
                        // Any exact match with an existing person's name shows a toast and returns
                        // before the reserved-name check.
                        for (int i = 0; i < listMens.size(); i++) {
                            String roleName = listMens.get(i).getAppellation();
                            if (roleName.equals(strRole)) {
                                showToast(R.string.has_added);
                                return;
                            }
                        }
                    }
                    // These fixed names are refused even when no existing person uses them.
                    if( "爸爸".equals(strRole)||"妈妈".equals(strRole)||"爷爷".equals(strRole)||"奶奶".equals(strRole)
                            ||"外公".equals(strRole)||"外婆".equals(strRole)||"自己".equals(strRole)){

                        showToast(R.string.can_not_add);
                    }else{
                        Intent intent = new Intent(this, AddCareSexActivity.class);
                        intent.putExtra("roleName", etRoleName.getText().toString().trim());
                        // An empty head URL is passed because a custom role has no preset avatar.
                        intent.putExtra("headUrl", "");
                        ActivityUtil.jumpToAnotherActivity(this, intent);
                    }

                    }
                break;

        }
    }
    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        // Sets the scale-in enter animation before the content layout is applied.
        overridePendingTransition(R.anim.scale_in, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the one from layout_quanbu, uses the scale-out exit animation.
        overridePendingTransition(0, R.anim.scale_out);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_add_man;
    }

    @Override
    public void initView() {
        // The confirm label starts disabled until the watcher sees non-empty trimmed text.
        tvSure.setEnabled(false);
        ButtonSelector.setSelector(this,tvSure,4, R.color.lqj_red,  R.color.sanshitransparent,R.color.viewFF887A);
        etRoleName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3)
            {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3){
                // Re-applies the selector after each enable change so the label's colours follow
                // its state.
                String strRole = etRoleName.getText().toString().trim();
                if (!TextUtils.isEmpty(strRole)) {
                    tvSure.setEnabled(true);
                }else{
                    tvSure.setEnabled(false);
                }
                ButtonSelector.setSelector(CustomRoleActivity.this,tvSure, 4,  R
                        .color.lqj_red, R.color.sanshitransparent,R.color.viewFF887A);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void initData() {
        listMens = (ArrayList<CareMenBean>) getIntent().getSerializableExtra("listmens");
    }

}
