/*
 * Shows a series of guide pictures in one image view and moves one picture forward per tap. A tap
 * on the last picture records that the guide has been seen and opens the main screen.
 */
package com.telvafen.ihuanxiao.activitys.loadpage;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.activitys.MainActivity;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.sharepreferences.SharePreferencesUtil;

public class GuideActivity extends BaseActivity {
    @InjectView(R.id.yindao_img)
    ImageView mGuideImg;

    /**
     * Step counter from 1 to 4. Each tap on steps 1 to 3 shows the next picture and increments it.
     */
    int temp = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.yindao_img)
    void onClick(View v){
        switch (v.getId()){
            case R.id.yindao_img:
                // Example: starting at 1, three taps show yindao2, yindao3 and yindao4 and leave
                // temp at 4, and the fourth tap leaves the guide.
                if(temp == 1){
                    mGuideImg.setImageResource(R.mipmap.yindao2);
                    temp = 2;
                }else if(temp == 2){
                    mGuideImg.setImageResource(R.mipmap.yindao3);
                    temp = 3;
                }else if(temp == 3){
                    mGuideImg.setImageResource(R.mipmap.yindao4);
                    temp = 4;
                }else if(temp == 4){
                    //修改首次引导为false
                    SharePreferencesUtil.setGuided(getApplicationContext());

                    Intent i = new Intent(this, MainActivity.class);
                    startActivity(i);
                    // Finishing takes the guide off the back stack, so Back from the main screen
                    // does not return to it.
                    finish();
                }
                break;
        }
    }
}
