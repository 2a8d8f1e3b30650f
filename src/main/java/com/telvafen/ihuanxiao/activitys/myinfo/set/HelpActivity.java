/*
 * Shows the terms-and-conditions help screen. Two entries open an in-app web page by passing a
 * title and a URL to WebActivity as intent extras, and a third asks the user to confirm before
 * dialing the service number. BaseActivity drives the screen through getLayoutId and then
 * initData. ButterKnife binds the title view and sends all three clicks to one handler.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.set;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.widgets.MyDialog.AlertDialog;

public class HelpActivity extends BaseActivity {


    @InjectView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        mTvTitle.setText(R.string.terms_and_conditions);
    }

    @OnClick({R.id.tv_exemptionClause, R.id.tv_registAgreement,R.id.make_call})
    public void onClickView(View view) {

        // Both web cases share this one Intent. Each sets the target class and then the same two
        // extra keys, so a new web entry must use identical key strings.
        Intent it = new Intent();
        switch (view.getId()) {
            case R.id.tv_exemptionClause:

                it.setClass(this, WebActivity.class);
                it.putExtra("extras:to_web_title", getResources().getString(R.string.exemption_clause));
                it.putExtra("extras:to_web_url", "https://service.example:8446/mobile/info/detail/mianzetiaokuan");
                ActivityUtil.jumpToAnotherActivity(this, it);
                break;

            case R.id.tv_registAgreement:
                it.setClass(this, WebActivity.class);
                it.putExtra("extras:to_web_title", getResources().getString(R.string.registration_Agreement));
                it.putExtra("extras:to_web_url", "https://service.example:8446/mobile/info/detail/zhucexieyi");
                ActivityUtil.jumpToAnotherActivity(this, it);
                break;
            case R.id.make_call:

                // The dialog title is filled from the phone of PgyApplication.currentArea. The
                // number actually dialed comes from the service_call string resource.
                new AlertDialog(this).builder().setTitle(getString(R.string.order_phone_title, PgyApplication.currentArea.getAreaPhone())).setMsg(getString(R.string.order_phone_message))
                        .setPositiveButton(getString(R.string.sure),new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent it = new Intent(Intent.ACTION_CALL, Uri.parse(getString(R.string.service_call)));
                                // ACTION_CALL needs CALL_PHONE at runtime. If that permission is
                                // not granted, tapping the positive button does nothing, because
                                // no permission request is made here.
                                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                    startActivity(it);
                                }

                            }
                        }).setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).show();
                break;
        }
    }
}
