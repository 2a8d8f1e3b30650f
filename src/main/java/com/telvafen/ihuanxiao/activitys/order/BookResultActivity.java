package com.telvafen.ihuanxiao.activitys.order;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.activitys.MainActivity;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;

/**
 * Screen shown after a booking. The back button and the Back key both lead to MainActivity.
 */
public class BookResultActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_result;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.back_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                // pageState is set before MainActivity is started, so the value is already in
                // place when that screen opens.
                PgyApplication.pageState = 4;
                Intent it = new Intent(this, MainActivity.class);
                // CLEAR_TOP finishes the activities above an existing MainActivity, so Back does
                // not return into the order flow.
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ActivityUtil.toAnotherActivity(this, it);
                finish();
                break;
        }
    }

    /**
     * This leaves the screen only for the Back key, and the event is still passed to the superclass.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            PgyApplication.pageState = 4;
            Intent it = new Intent(this, MainActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityUtil.toAnotherActivity(this, it);
            finish();
        }
        return super.onKeyDown(i, keyEvent);
    }
}
