/*
 * Hosts the app's main screen, where a bottom radio bar switches among home, service, order and
 * personal fragments while the activity keeps login, badge and default-care-person state in step
 * with the server. initData logs in with stored credentials; on success it replaces the shared
 * PgyApplication.userInfo and then reloads the home fragment and the badges. The personal-tab
 * badge is built from four flags that separate callbacks write, and each of those callbacks calls
 * myselfTips to redraw from all four. On every resume the care-person list is reloaded, and
 * updateAll rebuilds the default care person from it before setTvCare redraws the label.
 */
package com.telvafen.ihuanxiao.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.hjd.library.utils.UrlUtil;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.activitys.caremen.CareMenActivity;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.DownLoad;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.CarePeopleEntity;
import com.telvafen.ihuanxiao.bean.RedPointBean;
import com.telvafen.ihuanxiao.bean.Result;
import com.telvafen.ihuanxiao.bean.UserInfo;
import com.telvafen.ihuanxiao.common.rsa_aes.RSAUtil02;
import com.telvafen.ihuanxiao.fragments.HomeFragment;
import com.telvafen.ihuanxiao.fragments.MyselfFragment;
import com.telvafen.ihuanxiao.fragments.OrderFragment;
import com.telvafen.ihuanxiao.fragments.ServiceFragment;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.sharepreferences.SharePreferencesUtil;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The activity is itself the RadioGroup listener, registered in initView, so every tab change
 * arrives in onCheckedChanged.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @InjectView(R.id.rg_bar)
    RadioGroup mRgBar;
    @InjectView(R.id.rb_order)
    RadioButton mRbOrder;
    @InjectView(R.id.rb_myself)
    RadioButton mRbMySelf;
    @InjectView(R.id.rb_service)
    RadioButton mRbService;
    @InjectView(R.id.tv_care)
    TextView tvCare;
    /**
     * Fragments are created lazily the first time their tab is chosen and reused afterwards;
     * homeFragment is created in initView and again in postInfo if it is null.
     */
    HomeFragment homeFragment;
    ServiceFragment serviceFragment;
    OrderFragment orderFragment;
    MyselfFragment myselfFragment;

    /**
     * 我的小红点标志
     */
    public boolean careManPoint = false;
    /**
     * myselfTips ORs these four flags, so any one true shows the marked personal icon. The
     * red-packet, care and follow flags fall back to false on an error or a failed response.
     * updatePoint takes whatever value the DownLoad callback passes.
     */
    public boolean followManPoint = false;
    public boolean redPacketPoint = false;
    public boolean updatePoint = false;

    /**
     * Holds the time in milliseconds of the last back press that showed the exit toast. It starts
     * at 0, so the first press always falls outside the 2000 ms window.
     */
    private long exitTime = 0;
    /**
     * Assigned in getCareMan's parse step and read again in its onResponse, so those two steps
     * share this field.
     */
    private CarePeopleEntity carePeopleEntity;
    /**
     * Starts empty and is replaced by the list getCareMan receives. That list may be null, which
     * is why updateAll checks for null.
     */
    private List<CarePeopleEntity.HealthUser> healthUsers = new ArrayList<>();
    private ReceiveBroadCast receiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Overridden without calling super, so nothing is written into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void initView() {

        /**
         * 极光推送
         */
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // The alias starts as an empty string; postInfo sets it to the user name after a
        // successful login.
        JPushInterface.setAlias(this, "", null);

        mRgBar.setOnCheckedChangeListener(this);
        homeFragment = new HomeFragment();
        // Home is shown first, and setFragment adds it under its class name as the tag.
        setFragment(homeFragment, homeFragment.getClass().getName());
    }

    @Override
    public void initData() {
        // DownLoad.init runs only for a user who is not logged in; its callback stores the update
        // flag and redraws the personal icon.
        if (!PgyApplication.userInfo.isState()) {
            DownLoad.getInstance().init(this, new DownLoad.CallBack() {
                @Override
                public void set(boolean update) {
                    MainActivity.this.updatePoint = update;
                    myselfTips();
                }
            });
        }

        // With a connection, postInfo either logs in or, with no stored credentials, loads the
        // default home data. Without a connection only a dialog is shown, and nothing is retried.
        if (HttpJudGe.isNetworkConnected(this)) {
            postInfo(SharePreferencesUtil.getKeyUsername(this), SharePreferencesUtil.getKeyPassword(this));
        } else {
            // 无网络
            new HttpDialog().show(this);
        }

        // The receiver flips the order-tab icon whenever another screen broadcasts this action.
        // Only this app's screens send it, so it is not exported where the system allows that.
        receiver = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("extra_action_flag_order");
        // On API 33 and later the three-argument form carries the export flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(receiver, filter);
        }

    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initData.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // ordertips(null) always takes the plain branch, so each start resets the order icon. Only
        // a login response or a broadcast marks it again.
        ordertips(null);
        // pageState is a one-shot request from other screens: 2, 4 and 5 pick a tab, and any other
        // value leaves the tab as it is. setChecked fires onCheckedChanged, which swaps the
        // fragment. The reset to 0 keeps the next start from switching again.
        switch (PgyApplication.pageState) {
            case 2:
                // 服务大厅
                mRbService.setChecked(true);
                break;
            case 4:
                // 我的订单
                mRbOrder.setChecked(true);
                break;
            case 5:
                // 个人中心
                mRbMySelf.setChecked(true);
                break;
        }
        PgyApplication.pageState = 0;

    }

    @Override
    protected void onResume() {
        // JPush's resume and pause hooks are paired with this activity's own onResume and onPause.
        JPushInterface.onResume(this);
        super.onResume();
        // Each resume redraws the label, requests all badge flags and reloads the care-person
        // list. That list's callback goes through updateAll and calls setTvCare a second time.
        setTvCare();
        getRedPoint();
        getCareMan();
    }

    public void setTvCare() {
        // Shows at most the first two characters of the default care person's appellation; for
        // example, a four-character name keeps only its first two. A null or empty name clears the
        // text and switches to the other background.
        if (!TextUtils.isEmpty(PgyApplication.userInfo.getDefaulHealth().getAppellation())) {
            String t = PgyApplication.userInfo.getDefaulHealth().getAppellation();
            if (t.length() > 2) {
                t = t.substring(0, 2);
            }
            tvCare.setText(t);
            tvCare.setBackgroundResource(R.mipmap.home_addicon1);
        } else {
            tvCare.setText("");
            tvCare.setBackgroundResource(R.mipmap.home_addicon0);
        }
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(this);
        super.onPause();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch stores whether home is the active tab, creates its fragment on first use and
        // shows it through setFragment.
        switch (checkedId) {
            case R.id.rb_home:
                // 切换至主页面
                SharePreferencesUtil.setIsHome(getApplicationContext(), true);
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                setFragment(homeFragment, homeFragment.getClass().getName());
                // Home data is reinitialised on every switch back to home. getHomeDefault reloads
                // only while the home fragment holds an active dialog.
                homeFragment.initData();
                if (homeFragment.getActiveFgmDialog() != null) {
                    homeFragment.getHomeDefault(PgyApplication.userInfo.getToken(), PgyApplication.userInfo.getDefaulHealth().getId());
                }
                break;
            case R.id.rb_service:
                // 切换至服务页面
                SharePreferencesUtil.setIsHome(getApplicationContext(), false);
                if (serviceFragment == null) {
                    serviceFragment = new ServiceFragment();
                }
                setFragment(serviceFragment, serviceFragment.getClass().getName());
                break;
            case R.id.rb_order:
                // 切换至我的订单
                SharePreferencesUtil.setIsHome(getApplicationContext(), false);
                if (orderFragment == null) {
                    orderFragment = new OrderFragment();
                } else {
                    // An existing order fragment has onStart called directly, so its start logic
                    // runs again each time the tab is chosen again.
                    orderFragment.onStart();
                }
                setFragment(orderFragment, orderFragment.getClass().getName());
                break;
            case R.id.rb_myself:
                // 切换至我的页面
                SharePreferencesUtil.setIsHome(getApplicationContext(), false);
                if (myselfFragment == null) {
                    myselfFragment = new MyselfFragment();
                }

                setFragment(myselfFragment, myselfFragment.getClass().getName());
                // The personal fragment reloads its data on every selection, not only on first
                // creation.
                myselfFragment.initData();
                break;
        }
    }

    @OnClick(R.id.tv_care)
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_care:
                Intent intent = new Intent(this, CareMenActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 替换当前的fragment
     *
     * @param f   要显示的fragment
     * @param tag fragment的标签
     */
    private void setFragment(Fragment f, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // 先把fragment都隐藏起来
        List<Fragment> fragmentList = fm.getFragments();
        // Every visible fragment is hidden, f included. f is then shown or added below, so only f
        // is visible after the commit.
        for (int i = 0; fragmentList != null && i < fragmentList.size(); i++) {
            if (fragmentList.get(i) != null && !fragmentList.get(i).isHidden()) {
                ft.hide(fragmentList.get(i));
            }
        }

        // The tag lookup decides between show and add. The first use of a tag adds f into
        // R.id.fragment1, and later uses only show the fragment already added.
        if (fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).isAdded()) {
            ft.show(f);
        } else {
            ft.add(R.id.fragment1, f, tag);
        }
        // Every switch is pushed onto the back stack with no name.
        ft.addToBackStack(null);
        // This commit still goes through after state has been saved, for example when postInfo's
        // callback arrives late. The change can be lost if the activity is then recreated.
        ft.commitAllowingStateLoss();
    }

    /**
     * 退出应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to exitApp and returns false, without being passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitApp() {
        // Exiting takes two presses. A press more than 2000 ms after the last toast shows the
        // toast again and restarts the window. For example, presses at 10000 and 11500 ms exit,
        // while presses at 10000 and 12500 ms only toast twice.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showToast(R.string.click_one_exit_app);
            exitTime = System.currentTimeMillis();
        } else {
            // Before finishing, the stored red-packet and activity dialog flags are cleared. The
            // general dialog flag is cleared only for a user who is not logged in.
            SharePreferencesUtil.clearIsShowRedDialog(getApplicationContext());
            SharePreferencesUtil.clearIsShowActivitysDialog(getApplicationContext());
            if (!PgyApplication.userInfo.isState()) {
                SharePreferencesUtil.clearIsShowDialog(getApplicationContext());
            }
            finish();
            exit();
        }
    }

    private void postInfo(final String userString, final String passString) {
        // 判断之前是否登陆
        if (userString == null || passString == null) {
            //未绑定用户
            PgyApplication.userInfo.setState(false);
            homeFragment.getHomeDefault(PgyApplication.userInfo.getToken(), PgyApplication.userInfo.getDefaulHealth().getId());
            return;
        }
        PublicKey publicKey = null;
        // Builds the RSA public key from the embedded Base64 string; any exception is printed and
        // not rethrown.
        try {
            publicKey = RSAUtil02.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDSOfYlUCXhkP+oFzmWUq2saEMpTjD3ZoFiv/z4K7xDBb3yZlZ0monY3RsdlsBVXUDJh6yj5lHH4I5fml+7YFn4GMLdA8tx2493zv1AoGNtKqUTAlKBL/puELJCYlHakmxR882vJY2OFx4BRXkse4uCaPgANyQwuIBfn2WbzJ1zYwIDAQAB");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both values are URL-encoded and joined as a form string,
        // mobilePhone=<user>&password=<pass>. The whole string is RSA-encrypted and sent as the
        // single parameter x, together with android=1.
        String us = "mobilePhone=" + UrlUtil.urlEncode_address(userString) + "&" + "password=" + UrlUtil.urlEncode_address(passString);
        OkHttpUtils.post().url("https://api.carehome.example:8446/app/api/v35/member/login")
                .addParams("x", RSAUtil02.encrypt(us, publicKey))
                .addParams("android", "1")
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<UserInfo>() {

                    @Override
                    public UserInfo parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is parsed here, before onResponse, straight into UserInfo with
                        // Gson.
                        String string = response.body().string();
                        UserInfo groupEntity = new Gson().fromJson(string, UserInfo.class);
                        return groupEntity;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged, and userInfo and the screen keep their
                        // previous state.
                        Log.e(getClass().getName(), "onError" + e.getMessage());
                    }

                    @Override
                    public void onResponse(UserInfo response, int id) {
                        if (response.isSuccess()) {
                            // 推送别名与个人账号绑定
                            JPushInterface.setAlias(MainActivity.this, userString, null);
                            // The parsed response becomes the shared user state. It is marked
                            // logged in, and hasCare is set when the default care person's id is
                            // non-empty; only then is it stored in PgyApplication.userInfo, which
                            // later calls read.
                            response.setState(true);
                            if (!response.getDefaulHealth().getId().isEmpty()) {
                                response.setHasCare(true);
                            }

                            PgyApplication.userInfo = response;
                            // The alias and tags are set again, this time from the mobile phone
                            // number in the response entity.
                            JPushInterface.setAliasAndTags(getApplicationContext(), PgyApplication.userInfo.getEntity().getMobilePhone(), null);

                            // This uses the same two-character rule as setTvCare but handles only
                            // a non-empty name, so an empty appellation leaves the label
                            // unchanged.
                            if (!PgyApplication.userInfo.getDefaulHealth().getAppellation().isEmpty()) {
                                String t = PgyApplication.userInfo.getDefaulHealth().getAppellation();
                                if (t.length() > 2) {
                                    t = t.substring(0, 2);
                                }
                                tvCare.setText(t);
                                tvCare.setBackgroundResource(R.mipmap.home_addicon1);
                            }

                            // Home is shown and reloaded with the new token. After that the order
                            // icon follows getExistNoPayOrder and all badge flags are requested
                            // again.
                            if (homeFragment == null) {
                                homeFragment = new HomeFragment();
                            }
                            setFragment(homeFragment, homeFragment.getClass().getName());
                            homeFragment.initData();
                            homeFragment.getHomeDefault(PgyApplication.userInfo.getToken(), PgyApplication.userInfo.getDefaulHealth().getId());
                            ordertips(response);
                            getRedPoint();
                        }
                    }
                });


    }

    public void ordertips(UserInfo userInfo) {

        // Chooses the order tab's top icon: the marked drawable only for a non-null userInfo with
        // an unpaid order, and the plain one otherwise.
        if (userInfo != null && userInfo.getExistNoPayOrder()) {
            Drawable topDrawable = getResources().getDrawable(
                    R.drawable.order_true_rdo_button);
            // setCompoundDrawables draws with the bounds the drawable already has, so they are set
            // here to its minimum size.
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
                    topDrawable.getMinimumHeight());
            mRbOrder.setCompoundDrawables(null, topDrawable, null, null);
        } else {
            Drawable topDrawable = getResources().getDrawable(
                    R.drawable.order_rdo_button);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
                    topDrawable.getMinimumHeight());
            mRbOrder.setCompoundDrawables(null, topDrawable, null, null);
        }
    }

    public RadioButton getmRbOrder() {
        return mRbOrder;
    }

    public void myselfTips() {
        // The personal fragment's own red points are refreshed first, if that fragment exists, so
        // one call updates both the fragment and the tab icon.
        if (myselfFragment != null) {
            myselfFragment.setRedPoint();
        }
        if (updatePoint || redPacketPoint || followManPoint || careManPoint) {
            Drawable topDrawable = getResources().getDrawable(
                    R.drawable.my_true_rdo_button);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
                    topDrawable.getMinimumHeight());
            mRbMySelf.setCompoundDrawables(null, topDrawable, null, null);
        } else {
            Drawable topDrawable = getResources().getDrawable(
                    R.drawable.my_rdo_button);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
                    topDrawable.getMinimumHeight());
            mRbMySelf.setCompoundDrawables(null, topDrawable, null, null);
        }
    }

    public void getRedPoint() {
        // Starts three independent requests whose callbacks may finish in any order. Each one
        // calls myselfTips, so the icon ends up reflecting all four flags once the last callback
        // has run.
        isUpdateApp();
        getRedPacketInfo();
        getCareAndAttentionRed();
    }

    /**
     * 检查更新
     */
    private void isUpdateApp() {
        // Asks for an update check; the callback stores the result in updatePoint and redraws the
        // personal icon.
        DownLoad.getInstance().postUpdate(this, new DownLoad.CallBack() {
            @Override
            public void set(boolean update) {
                MainActivity.this.updatePoint = update;
                myselfTips();
            }
        });
    }

    /**
     * 查看红包
     */
    private void getRedPacketInfo() {
        OkHttpUtils.post()
                .url("https://api.carehome.example:8446/app/api/v35/member/isOpenRedPacket")
                .tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        Result result = new Gson().fromJson(response.body().string(), Result.class);
                        return result;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network or parse error clears the flag instead of keeping its previous
                        // value.
                        redPacketPoint = false;
                        myselfTips();
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        // The flag simply mirrors the response's success state: success shows the
                        // red-packet point.
                        if (response.isSuccess()) {
                            redPacketPoint = true;
                        } else {
                            redPacketPoint = false;
                        }
                        myselfTips();
                    }
                });

    }

    /**
     * 查看关注和亲人红点
     */
    private void getCareAndAttentionRed() {
        OkHttpUtils.post()
                .url("https://api.carehome.example:8446/app/api/v35/my/redPoints")
                .tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<RedPointBean>() {
                    @Override
                    public RedPointBean parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        RedPointBean s = new Gson().fromJson(string, RedPointBean.class);
                        return s;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On error both care-related flags go to false, so the icon can drop its
                        // mark.
                        careManPoint = false;
                        followManPoint = false;
                        myselfTips();
                    }

                    @Override
                    public void onResponse(RedPointBean response, int id) {
                        // A successful response copies both flags from the server; any other
                        // response clears them.
                        if (response.isSuccess()) {
                            // 我关注的标志
                            careManPoint = response.isCareManPoint();
                            // 关注我的标志
                            followManPoint = response.isFollowManPoint();
                        } else {
                            careManPoint = false;
                            followManPoint = false;
                        }
                        myselfTips();
                    }
                });
    }

    public void getCareMan() {
        // The care-person list is requested only for a logged-in user; otherwise nothing changes.
        if (PgyApplication.userInfo.isState()) {
            OkHttpUtils.post()
                    .url("https://api.carehome.example:8446/app/api/v35/healthUser/list")
                    .tag(this)
                    .addParams("token", PgyApplication.userInfo.getToken())
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback<CarePeopleEntity>() {
                        @Override
                        public CarePeopleEntity parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            // The parsed entity is kept in the field, so onResponse reads the same
                            // object that it receives as response.
                            carePeopleEntity = new Gson().fromJson(string, CarePeopleEntity.class);
                            return carePeopleEntity;
                        }

                        // Errors are ignored, which leaves healthUsers and the default care person
                        // as they were.
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(CarePeopleEntity response, int id) {
                            if (response.isSuccess()) {
                                // A successful response replaces the list, and updateAll then
                                // recomputes the default care person from it.
                                healthUsers = carePeopleEntity.getHealthUserList();
                                updateAll();
                            }
                        }
                    });
        }
    }

    /**
     * 根据健康人列表更新默认健康人
     */
    public void updateAll() {
        // With a non-empty list, a cached default whose id still appears has its appellation,
        // avatar and binding refreshed. Ids are compared as strings, so a cached "12" matches a
        // user whose getId() is 12.
        if (healthUsers != null && healthUsers.size() > 0) {
            PgyApplication.userInfo.setHasCare(true);

            boolean b = false;
            // 从新获取默认人
            for (CarePeopleEntity.HealthUser user : healthUsers) {
                if (PgyApplication.userInfo.getDefaulHealth().getId().equals("" + user.getId())) {
                    b = true;
                    PgyApplication.userInfo.getDefaulHealth().setAppellation(user.getAppellation());
                    PgyApplication.userInfo.getDefaulHealth().setId("" + user.getId());
                    PgyApplication.userInfo.getDefaulHealth().setAvatar(user.getAvatar());
                    PgyApplication.userInfo.getDefaulHealth().setBinding("" + user.isBinding());
                    break;
                }
            }

            // 这里证明缓存的默认人被删除了...
            if (!b) {
                // If there is no match, the first user in the list becomes the new default.
                PgyApplication.userInfo.getDefaulHealth().setAppellation(healthUsers.get(0).getAppellation());
                PgyApplication.userInfo.getDefaulHealth().setId("" + healthUsers.get(0).getId());
                PgyApplication.userInfo.getDefaulHealth().setAvatar(healthUsers.get(0).getAvatar());
                PgyApplication.userInfo.getDefaulHealth().setBinding("" + healthUsers.get(0).isBinding());
            }
        } else {
            // A null or empty list means there is no care person. Every default field is cleared
            // to an empty string, so setTvCare shows the empty-label background.
            PgyApplication.userInfo.setHasCare(false);

            PgyApplication.userInfo.getDefaulHealth().setAppellation("");
            PgyApplication.userInfo.getDefaulHealth().setId("");
            PgyApplication.userInfo.getDefaulHealth().setAvatar("");
            PgyApplication.userInfo.getDefaulHealth().setBinding("");
        }
        setTvCare();
    }


    public TextView getTvCare() {
        return tvCare;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach the home fragment only through here, and only when it exists. The area
        // refresh runs just for request code 119 with RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        if (homeFragment != null) {
            homeFragment.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_OK && requestCode == 119) {
                // 区域选择返回后刷新相关页面
                homeFragment.setArea();
                changeArea();
            }
        }
    }

    public void changeArea() {
        // The service fragment reloads its categories only if it has been created. homeFragment is
        // used without a null check, so callers must make sure it exists.
        if (serviceFragment != null) {
            serviceFragment.getServiceClassify();
        }
        if (homeFragment.getFgmDialog() != null) {
            homeFragment.setFgmDialog(null);
        }
        if (homeFragment.getActiveFgmDialog() != null) {
            homeFragment.setActiveFgmDialog(null);
        }
        // After both dialog references are cleared, home runs its start logic again and reloads
        // its default data with the current token and default id.
        homeFragment.onStart();
        homeFragment.getHomeDefault(PgyApplication.userInfo.getToken(), PgyApplication.userInfo.getDefaulHealth().getId());

    }

    /**
     * Senders put a Boolean under "extar:update_order_icon"; a missing extra counts as false.
     */
    class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter admits only this one. The boolean
            // extra then chooses between the marked and the plain order icon, in the same way
            // ordertips does.
            if (intent.getAction().equals("extra_action_flag_order")) {
                if (intent.getBooleanExtra("extar:update_order_icon", false)) {
                    Drawable topDrawable = getResources().getDrawable(
                            R.drawable.order_true_rdo_button);
                    topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
                            topDrawable.getMinimumHeight());
                    mRbOrder.setCompoundDrawables(null, topDrawable, null, null);
                } else {
                    Drawable topDrawable = getResources().getDrawable(
                            R.drawable.order_rdo_button);
                    topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
                            topDrawable.getMinimumHeight());
                    mRbOrder.setCompoundDrawables(null, topDrawable, null, null);
                }
            }
        }
    }


}
