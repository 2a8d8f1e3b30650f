/*
 * Splash screen that fades in an image while it resolves the user's service area, then moves on.
 * setArea loads the current area from the local database, or seeds a fixed default, into
 * PgyApplication.currentArea. It then starts a chain of requests (getAreaCode, then getAreaProject
 * and createData) whose results are written into that shared object. Each callback path of the
 * chain, success or failure, ends in updateCurrent, which saves the area and sets postComplete.
 * The animation end sets animComplete, and whichever of the two finishes second makes toNext open
 * the next screen.
 */
package com.telvafen.ihuanxiao.activitys.loadpage;

import android.content.Context;
import android.content.Intent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.activitys.MainActivity;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.AreaCodeEntity;
import com.telvafen.ihuanxiao.bean.BidAreaEntity;
import com.telvafen.ihuanxiao.bean.BotainAreaEntity;
import com.telvafen.ihuanxiao.bean.CommonAreaEntity;
import com.telvafen.ihuanxiao.database.DaoImpl;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.sharepreferences.SharePreferencesUtil;
import com.telvafen.support.ContextHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Listens to its own fade animation so that onAnimationEnd can mark that half of the wait as done.
 */
public class StartActivity extends BaseActivity implements Animation.AnimationListener {
    @InjectView(R.id.start_img)
    ImageView mStartImg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_layout;
    }

    /**
     * Both flags start false and are only ever set to true. toNext launches the next screen only
     * when both are true.
     */
    boolean animComplete = false;
    boolean postComplete = false;

    /**
     * Data access for CommonAreaEntity rows. setArea reads and seeds the current area through it,
     * and updateCurrent writes changes back.
     */
    DaoImpl dao = new DaoImpl(CommonAreaEntity.class);

    @Override
    public void initView() {
        // The area lookup starts before the animation, so the two run at the same time.
        setArea();
        // Fades from 10 percent to full opacity over 2000 ms. Fill-after keeps the image fully
        // opaque once the fade ends.
        AlphaAnimation aa = new AlphaAnimation(0.1f,1.0f);
        aa.setDuration(2000);
        aa.setFillAfter(true);
        mStartImg.startAnimation(aa);
        aa.setAnimationListener(this);
    }

    @Override
    public void initData() {
        // Clears three stored dialog settings at launch. The last one is cleared only when
        // PgyApplication.userInfo.isState() returns false.
        SharePreferencesUtil.clearIsShowRedDialog(getApplicationContext());
        SharePreferencesUtil.clearIsShowActivitysDialog(getApplicationContext());
        if (!PgyApplication.userInfo.isState()) {
            SharePreferencesUtil.clearIsShowDialog(getApplicationContext());
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animComplete = true;
        toNext();
    }

    /**
     * Called from both completion points. The target screen is chosen on each call, but nothing
     * happens until both flags are set, so the first caller returns without leaving.
     */
    private void toNext(){
        Intent mIntent = new Intent();
        if(HttpJudGe.isNetworkConnected(this)){
            // The first run online shows the guide, which opens the main screen itself.
            mIntent.setClass(this, SharePreferencesUtil.getGuided(this) ? MainActivity.class : GuideActivity.class);
        }else{
            mIntent.setClass(this, NetLess.class);
        }

        // Only leave once both the animation and the area request are done
        if (animComplete && postComplete) {
            startActivity(mIntent);
            finish();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    protected void onResume() {
        // The JPush lifecycle hooks are paired in onResume and onPause.
        JPushInterface.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(this);
        super.onPause();
    }

    /**
     * Sends the province, city and county of the current area. A reply with an entity stores its
     * code, name and phone on the current area and continues with getAreaProject. An error or an
     * empty reply resets to the default area through getAreaFail.
     */
    private void getAreaCode() {
        startMyProgressDialog(this);
        OkHttpUtils.post().url("https://app.example:8446/app/v35/obtain/areacode")
                .tag(this)
                .addParams("province", PgyApplication.currentArea.getProvince())
                .addParams("city", PgyApplication.currentArea.getCity())
                .addParams("county", PgyApplication.currentArea.getArea())
                .build()
                .execute(new Callback<AreaCodeEntity>() {
                    @Override
                    public AreaCodeEntity parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read once as a string and mapped by Gson onto
                        // AreaCodeEntity.
                        String string = response.body().string();
                        AreaCodeEntity areaCodeEntity = new Gson().fromJson(string, AreaCodeEntity.class);
                        return areaCodeEntity;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        getAreaFail();
                    }

                    @Override
                    public void onResponse(AreaCodeEntity response, int id) {
                        stopMyProgressDialog();
                        if(response!=null&&response.getEntity()!=null){
                            PgyApplication.currentArea.setProjectId(response.getEntity().getCode());
                            PgyApplication.currentArea.setProjectName(response.getEntity().getName());
                            PgyApplication.currentArea.setAreaPhone(response.getEntity().getPhone());
                            getAreaProject(response.getEntity().getCode());
                        }else{
                            getAreaFail();
                        }
                    }
                });
    }

    /**
     * Fetches the list of projects with no parameters. Here code is the project code taken from
     * getAreaCode. On error, the code, name and phone already set are kept and only saved. On
     * success, createData stops the progress dialog.
     */
    private void getAreaProject(final String code) {
        startMyProgressDialog(this);
        OkHttpUtils.post().url("https://app.example:8446/app/v35/obtain/areaProject")
                .tag(this)
                .build()
                .execute(new Callback<BotainAreaEntity>() {
                    @Override
                    public BotainAreaEntity parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        BotainAreaEntity botainAreaEntity = new Gson().fromJson(string, BotainAreaEntity.class);
                        return botainAreaEntity;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        updateCurrent();
                    }

                    @Override
                    public void onResponse(BotainAreaEntity response, int id) {
                        createData(response, code);
                    }
                });
    }

    /**
     * Flattens the reply into one BidAreaEntity per service area, each carrying its project's
     * code, name and phone. It then joins the service areas of the project whose code equals code.
     * Example: project "x" with service areas (P, C1, A1) and (P, C2, A2) gives
     * "P,C1,A1;P,C2,A2;". If no project matches, an empty string is stored.
     */
    private void createData(BotainAreaEntity botainAreaEntity, String code) {
        if(botainAreaEntity!=null&&botainAreaEntity.getList()!=null){
            List<BidAreaEntity> bidAreaEntities = new ArrayList<>();
            for (BotainAreaEntity.Area area : botainAreaEntity.getList()) {
                if(area.getServiceAreas()!=null){
                    for (BotainAreaEntity.ServiceAreas serviceAreas : area.getServiceAreas()) {
                        BidAreaEntity bidAreaEntity = new BidAreaEntity();
                        bidAreaEntity.setPhone(area.getPhone());
                        bidAreaEntity.setCode(area.getCode());
                        bidAreaEntity.setName(area.getName());
                        bidAreaEntity.setProvince(serviceAreas.getProvince());
                        bidAreaEntity.setCity(serviceAreas.getCity());
                        bidAreaEntity.setArea(serviceAreas.getCounty());
                        bidAreaEntities.add(bidAreaEntity);
                    }
                }
            }
            // "province,city,area;" for every service area of the matching project
            String projectArea = "";
            if (!projectArea.equals("none"))
                for (BidAreaEntity bidAreaEntity : bidAreaEntities) {
                    if (bidAreaEntity.getCode().equals(code))
                        projectArea = projectArea + bidAreaEntity.getProvince() + "," + bidAreaEntity.getCity() + "," + bidAreaEntity.getArea() + ";";
                }
            PgyApplication.currentArea.setProjectArea(projectArea);
            updateCurrent();
            stopMyProgressDialog();
        }else{
            stopMyProgressDialog();
            updateCurrent();
        }
    }

    public void setArea(){
        // Takes the first row flagged as the current area, and any further rows are ignored.
        List<CommonAreaEntity> commonAreaEntityList = dao.query("is_current_area",true);
        if(commonAreaEntityList!=null&&commonAreaEntityList.size()>0){
            PgyApplication.currentArea = commonAreaEntityList.get(0);
        }else{
            // With no stored current area, a fixed default area is written and marked as current.
            CommonAreaEntity currentArea = new CommonAreaEntity();
            currentArea.setProvince("福建省");
            currentArea.setCity("厦门市");
            currentArea.setArea("思明区");
            currentArea.setProjectId("xiamen");
            currentArea.setProjectName("厦门");
            currentArea.setAreaPhone("0592-12349");
            currentArea.setProjectArea("福建省,厦门市,思明区;福建省,厦门市,同安区;福建省,厦门市,集美区;福建省,厦门市,湖里区;福建省,厦门市,海沧区;福建省,厦门市,翔安区;");
            currentArea.setCurrentArea(true);
            dao.add(currentArea);
            // Reads the new row back, so currentArea holds the instance returned by the database
            // query rather than the object built above.
            PgyApplication.currentArea = (CommonAreaEntity) dao.query("is_current_area",true).get(0);
        }
        // The server lookup runs on every launch, even when a stored area was found.
        getAreaCode();
    }

    /**
     * Overwrites the current area with the same fixed defaults that setArea seeds, replacing any
     * area loaded from the database, and then saves it.
     */
    public void getAreaFail(){
        PgyApplication.currentArea.setProvince("福建省");
        PgyApplication.currentArea.setCity("厦门市");
        PgyApplication.currentArea.setArea("思明区");
        PgyApplication.currentArea.setProjectId("xiamen");
        PgyApplication.currentArea.setProjectName("厦门");
        PgyApplication.currentArea.setAreaPhone("0592-12349");
        PgyApplication.currentArea.setProjectArea("福建省,厦门市,思明区;福建省,厦门市,同安区;福建省,厦门市,集美区;福建省,厦门市,湖里区;福建省,厦门市,海沧区;福建省,厦门市,翔安区;");
        updateCurrent();
    }

    /**
     * Every end of the request chain comes here: it saves currentArea, marks the request as done
     * and tries to leave.
     */
    public void updateCurrent(){
        dao.update(PgyApplication.currentArea);
        postComplete = true;
        toNext();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Stores the base context in ContextHolder as soon as it is attached, which happens before
        // onCreate.
        super.attachBaseContext(newBase);
        ContextHolder.setContext(newBase);
    }
}
