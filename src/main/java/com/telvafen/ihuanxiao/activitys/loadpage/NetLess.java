/*
 * Screen shown when there is no network connection. It checks connectivity again when the user
 * taps retry or back, or returns to the screen. It opens the main screen as soon as a connection
 * exists and otherwise shows a toast.
 */
package com.telvafen.ihuanxiao.activitys.loadpage;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.activitys.MainActivity;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.network.HttpJudGe;

public class NetLess extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_netless;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * Checks again each time the activity comes back to the foreground, for example after the user
     * has gone away to change network settings.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if(HttpJudGe.isNetworkConnected(this)){
            startAty();
        }else{
            Toast.makeText(this, getString(R.string.network_tips),Toast.LENGTH_SHORT).show();
        }
    }

    public void netless_click(View v){
        int id = v.getId();
        switch (id){
            // There is no break here, so the back button falls through to the retry case and makes
            // the same check.
            case R.id.netless_btn_back:

            case R.id.netless_retry:
                if(HttpJudGe.isNetworkConnected(this)){
                    startAty();
                }else{
                    Toast.makeText(this, getString(R.string.network_tips),Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void startAty(){
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
    }
}
