/*
 * Shows the family call screen for one health user, whose id arrives as the string extra
 * "healthUserId". The bind link passes that id on to FamilyPhoneActivity. initView must run before
 * any click, because it fills careid and styles the bordered tips text.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;

public class FamilyCallActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.tips2)
    TextView tips2;
    /**
     * Read as a String and handed on unchanged. It is null if the sender put the id in as a
     * number.
     */
    String careid;

    /**
     * Only one id is handled; the switch leaves room for more.
     */
    @OnClick({
            R.id.tv_bangding,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bangding:
                Intent intent = new Intent(this,FamilyPhoneActivity.class);
                intent.putExtra("healthUserId",careid);
                ActivityUtil.toAnotherActivity(this,intent);
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qinqinghujiao;
    }

    /**
     * getExtras() must be non-null, or this throws. getString returns null when the extra was
     * stored as an int rather than a String.
     */
    @Override
    public void initView() {
        tv_title.setText(R.string.family_call);
        Intent intent = getIntent();
        careid = intent.getExtras().getString("healthUserId");
        ButtonSelector.setStrokeSelector(this, tips2, 14, android.R.color.transparent,
                android.R.color.transparent, android.R.color.transparent, R.color.white, 1.0f);
    }

    /**
     * Nothing to load; the screen is static apart from the id it passes on.
     */
    @Override
    public void initData() {

    }


}
