/*
 * Shows the user's cared-for people in a grid and lets the user make one the default or open the
 * add screen. Each onResume shows a progress dialog and posts the user's token. The callback
 * parses healthUserList, appends an "add" entry at the end and moves the current default to the
 * front. It then picks one of three layouts, and setAdapter renders mDatas. The last grid cell is
 * treated as the add button both in convert and in onItemClick. PgyApplication.fromActivity is set
 * to this class when the add flow starts, and it decides whether leaving returns to MainActivity
 * or simply finishes.
 */
package com.telvafen.ihuanxiao.activitys.caremen;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.LogUtil;
import com.telvafen.ihuanxiao.Utils.MaJsonUtil;
import com.telvafen.ihuanxiao.activitys.MainActivity;
import com.telvafen.ihuanxiao.activitys.login.SignInActivity;
import com.telvafen.ihuanxiao.adapters.quickadapter.BaseAdapterHelper;
import com.telvafen.ihuanxiao.adapters.quickadapter.QuickAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.CareMenBean;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.widgets.MyCircleImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * desc:关心的人列表界面
 */
public class CareMenActivity extends BaseActivity {
    @InjectView(R.id.tv_miaoshu1)
    TextView tvMiaoshu1;
    @InjectView(R.id.gridview)
    GridView gridView;
    @InjectView(R.id.layout_no_people)
    LinearLayout layoutNoPeople;

    /**
     * Backing list for the grid adapter. The update methods replace it wholesale, and its last
     * element is the appended add entry.
     */
    private List<CareMenBean> mDatas = new ArrayList<>();
    /**
     * Holds the last list from the server, including the add entry. onItemClick copies it when the
     * add cell is tapped.
     */
    ArrayList<CareMenBean> listMens;
    @InjectView(R.id.tv_xuni_miaoshu)
    TextView tvXuniMiaoshu;
    @InjectView(R.id.tv_login)
    TextView tvLogin;

    @OnClick({R.id.iv_add_people,R.id.tv_login,R.id.iv_close})
    public void onClickView(View view){
        switch (view.getId()){
            case R.id.tv_login:
                ActivityUtil.jumpToAnotherActivity(this,SignInActivity.class);
                break;
            case R.id.iv_add_people:
                ActivityUtil.jumpToAnotherActivity(this,AddCareManActivity.class);
                // Marks that the add flow started here, so a later close, back press or pick opens
                // MainActivity instead of only finishing.
                PgyApplication.fromActivity= CareMenActivity.class;
                break;
            case R.id.iv_close:
                // If the user came through the add flow, finish and open MainActivity, then reset
                // the marker. Otherwise just finish. Both branches use the same slide-down exit
                // animation.
                if(CareMenActivity.class.equals(PgyApplication.fromActivity)){
                    finish();
                    ActivityUtil.jumpToAnotherActivity(this, MainActivity.class);
                    overridePendingTransition(R.anim.in_from_up,R.anim.out_to_down);
                    PgyApplication.fromActivity=null;
                }else {
                    finish();
                    overridePendingTransition(R.anim.in_from_up,R.anim.out_to_down);
                }
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same two branches as the close icon. The event is still passed
        // to super afterwards, so the base handling runs as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if(CareMenActivity.class.equals(PgyApplication.fromActivity)){
                finish();
                ActivityUtil.jumpToAnotherActivity(this, MainActivity.class);
                overridePendingTransition(R.anim.in_from_up,R.anim.out_to_down);
                PgyApplication.fromActivity=null;
            }else {
                finish();
                overridePendingTransition(R.anim.in_from_up,R.anim.out_to_down);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_care_men;
    }

    @Override
    public void initView() {
        // Applies the slide-up enter animation when the view is set up.
        overridePendingTransition(R.anim.in_from_down,R.anim.out_to_up);
    }

    private void setAdapter() {
        QuickAdapter<CareMenBean> mAdapter = new QuickAdapter<CareMenBean>(this,R.layout.care_people_tan_item, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper,CareMenBean item) {
                //当前默认的关心的人
                helper.setVisible(R.id.iv_moren_care, PgyApplication.userInfo.isState() && helper.getPosition() == 0);

                helper.setText(R.id.tv_care_name, item.getAppellation());
                // The last position is the add entry. For example, two people plus the add entry
                // give size 3, so position 2 shows the add icon instead of an avatar.
                if (helper.getPosition() == mDatas.size() - 1) {
                    helper.setImageResource(R.id.iv_care_people, R.mipmap.guanxinderen_tianjiaicon);
                } else {
                    // Loads the person's avatar URL into the circular image, with the default
                    // avatar as its placeholder, and turns on its frame.
                    ImageLoader.getInstance().displayImage(item.getAvatar(),
                            (ImageView) helper.getView(R.id.iv_care_people),
                            ImageLoaderUtils.getDisplayImageOptionsNoLoad(R.mipmap.img_defaultavatar));
                    ((MyCircleImageView)helper.getView(R.id.iv_care_people)).setHaveFrame(true);
                }
            }
        };
        // A new adapter is built and set on each refresh, so the grid always reflects the current
        // mDatas.
        gridView.setAdapter(mAdapter);

    }
    @Override
    public void initData() {

    }
    // 条目点击
    @OnItemClick(R.id.gridview)
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A logged-out user is sent to sign-in on any tap, including the add cell.
        if(!PgyApplication.userInfo.isState()){
           ActivityUtil.jumpToAnotherActivity(this,SignInActivity.class);
            }else {
              // 点击了添加
             if ((mDatas.size() - 1) == position) {
                 // Copies listMens and drops its last element, the add entry, so
                 // AddCareManActivity receives only real people.
                 ArrayList<CareMenBean> sendMens = new ArrayList<>(listMens);
                 sendMens.remove(sendMens.size() - 1);
                 Intent intent = new Intent(this, AddCareManActivity.class);
                 intent.putExtra("listmens", sendMens);
                 ActivityUtil.jumpToAnotherActivity(this, intent);
                 PgyApplication.fromActivity = CareMenActivity.class;

          } else {
                 //把选中的关心的人设为默认
                 PgyApplication.userInfo.getDefaulHealth().setId(mDatas.get(position).getId());
               // Copies the tapped person's id, name, avatar and binding into the default record
               // held by PgyApplication.userInfo.
               PgyApplication.userInfo.getDefaulHealth().setAppellation(mDatas.get(position).getAppellation());
                 PgyApplication.userInfo.getDefaulHealth().setAvatar(mDatas.get(position).getAvatar());
                 //代表是真实账号还是虚拟账号
                 PgyApplication.userInfo.getDefaulHealth().setBinding(mDatas.get(position).getBinding());
                 if(CareMenActivity.class.equals(PgyApplication.fromActivity)){
                     finish();
                     Intent intent = new Intent();
                     // With CLEAR_TOP, an existing MainActivity in the task has the activities
                     // above it cleared and is brought forward.
                     intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                     intent.setClass(this, MainActivity.class);
                     startActivity(intent);
                     overridePendingTransition(R.anim.in_from_up,R.anim.out_to_down);
                 }else {
                     finish();
                     overridePendingTransition(R.anim.in_from_up,R.anim.out_to_down);
                 }

            }
          }
        }

    protected void onResume() {
        super.onResume();
        //请求关心的人的数据
        startMyProgressDialog(this);
        // A null token is sent as an empty string.
        getCareMenData(PgyApplication.userInfo.getToken());

    }
    /**
     * Posts the token to the health-user list endpoint, tagged with this activity. The results
     * drive which of the three update methods runs.
     */
    private void getCareMenData(String token){
        OkHttpUtils.post()
                .url("https://care.example:8446/app/ihuanxiao/v35/healthUser/list")
                .tag(this)
                .addParams("token",token==null?"":token)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The progress dialog is dismissed as soon as a response arrives, before
                        // the body is read or parsed.
                        stopMyProgressDialog();
                        String response1 = response.body().string();
                        LogUtil.e("v3.01关心的人列表", response1);
                        JSONObject jobject = new JSONObject(response1);
                        // The healthUserList field is read as a string and parsed through a Gson
                        // TypeToken into a list of CareMenBean.
                        List<CareMenBean> listMens = (List<CareMenBean>) MaJsonUtil.fromJson(jobject.optString("healthUserList"), new TypeToken<List<CareMenBean>>() {
                        });
                        return listMens;

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Kept in the field so a later tap on the add cell can pass the list on.
                        listMens = (ArrayList<CareMenBean>) response;
                        // With no people, the no-people layout is shown and mDatas and the adapter
                        // are left untouched.
                        if (listMens.size() == 0) {
                          //没有关心的人，展示无关心的人的View

                            updateViewNoMen();
                     } else {
                           // Builds the placeholder add entry, which is named with the "add"
                           // string and has no id set.
                           CareMenBean bean = new CareMenBean();
                            bean.setSex(getString(R.string.handsome_guy));
                            bean.setAppellation(getString(R.string.add));
                            bean.setAcquiescent(false);
                           listMens.add(bean);
                           //只有一个关心的人时，把他设为默认
                           if (listMens.size() == 2) {
                                PgyApplication.userInfo.getDefaulHealth().setAppellation(listMens.get(0).getAppellation());
                               PgyApplication.userInfo.getDefaulHealth().setId(listMens.get(0).getId());
                               PgyApplication.userInfo.getDefaulHealth().setAvatar(listMens.get(0).getAvatar());
                               PgyApplication.userInfo.getDefaulHealth().setBinding(listMens.get(0).getBinding());
                             }
                           //第一个头像展示当前默认的关心的人
                          if (PgyApplication.userInfo.isState() && PgyApplication.userInfo.getDefaulHealth() != null) {

                                   // Moves the default person to the front. For example, with
                                   // [A,B,C,add] and default C at i=2, add(0,C) gives
                                   // [C,A,B,C,add], and remove(3) leaves [C,A,B,add]. The +1
                                   // accounts for the shift caused by inserting at 0.
                                   for (int i = 0; i < listMens.size(); i++) {
                                       if (listMens.get(i) != null) {
                                           if (PgyApplication.userInfo.getDefaulHealth().
                                                   getId().equals(listMens.get(i).getId())) {
                                               listMens.add(0, listMens.get(i));
                                               listMens.remove(i + 1);
                                               break;
                                           }
                                       }
                                   }

                           }
                          // A logged-out user sees the grid plus the login prompt. A logged-in
                          // user with a default record sees the grid only. A logged-in user with
                          // no default record leaves the views unchanged.
                          if (!PgyApplication.userInfo.isState()) {
                                updateViewNoLogin(listMens);
                       }else{
                              if(PgyApplication.userInfo.getDefaulHealth()!=null) {
                                  updateViewHasMen(listMens);
                               }
                          }

                    }
            }
        });

    }

    /**
     * Shows the grid and hides the login prompt and the no-people layout, then reloads mDatas and
     * the adapter.
     */
    private void updateViewHasMen(List<CareMenBean> listMens) {
        tvMiaoshu1.setText(R.string.add_care_men);
        gridView.setVisibility(View.VISIBLE);
        tvXuniMiaoshu.setVisibility(View.GONE);
        tvLogin.setVisibility(View.GONE);
        layoutNoPeople.setVisibility(View.GONE);
        tvXuniMiaoshu.setVisibility(View.GONE);
        tvLogin.setVisibility(View.GONE);
        mDatas.clear();
        mDatas.addAll(listMens);
        setAdapter();
    }

    /**
     * Like updateViewHasMen, but the virtual-account text and the login label stay visible.
     */
    private void updateViewNoLogin(List<CareMenBean> listMens) {
        gridView.setVisibility(View.VISIBLE);
        tvXuniMiaoshu.setVisibility(View.VISIBLE);
        tvLogin.setVisibility(View.VISIBLE);
        layoutNoPeople.setVisibility(View.GONE);
        tvMiaoshu1.setText(R.string.add_care_men);
        tvXuniMiaoshu.setVisibility(View.VISIBLE);
        tvLogin.setVisibility(View.VISIBLE);
        mDatas.clear();
        mDatas.addAll(listMens);
        setAdapter();

    }
    /**
     * Hides the grid and the login prompt and shows the no-people layout, with the first tip text.
     */
    private void updateViewNoMen() {
        gridView.setVisibility(View.GONE);
        tvXuniMiaoshu.setVisibility(View.GONE);
        tvLogin.setVisibility(View.GONE);
        layoutNoPeople.setVisibility(View.VISIBLE);
        tvMiaoshu1.setText(R.string.care_tip_1);
        tvXuniMiaoshu.setVisibility(View.GONE);
        tvLogin.setVisibility(View.GONE);

    }
}
