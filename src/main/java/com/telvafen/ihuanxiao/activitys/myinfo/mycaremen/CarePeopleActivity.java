/*
 * Shows the signed-in user's care recipients and reloads them from the server each time the screen
 * resumes. A successful response replaces mDatas. Then sort moves the default recipient to the
 * front, updateAll brings the app-wide default recipient in line with the list, and updateView
 * switches between the empty layout and the list. The add buttons hand a copy of the list to the
 * add screen, and tapping a row opens the detail screen for that entry. The adapter shows mDatas
 * itself, so list view positions index it directly.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.activitys.caremen.AddCareManActivity;
import com.telvafen.ihuanxiao.adapters.quickadapter.BaseAdapterHelper;
import com.telvafen.ihuanxiao.adapters.quickadapter.QuickAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.CareMenBean;
import com.telvafen.ihuanxiao.bean.CarePeopleEntity;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/***
 * CarePeopleActivity
 * 描述：我的－照护人列表
 */
public class CarePeopleActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.rlyt_no_have_people)
    RelativeLayout rlyt_no_have_people;
    @InjectView(R.id.bt_add_care_people)
    Button bt_add_care_people;
    @InjectView(R.id.llyt_have_people)
    LinearLayout llyt_have_people;
    @InjectView(R.id.lv_care_people)
    ListView lv_care_people;
    @InjectView(R.id.bt_add_care_people1)
    Button bt_add_care_people1;

    /**
     * Set inside parseNetworkResponse and read again in onResponse, so it holds the last parsed
     * list response.
     */
    private CarePeopleEntity carePeopleEntity;
    /**
     * Starts empty, so updateView and onClick can read its size before the first response. Each
     * successful response replaces the whole list object.
     */
    private List<CarePeopleEntity.HealthUser> mDatas = new ArrayList<>();
    /**
     * Created once, for the first non-empty list, and afterwards fed through replaceAll, because
     * mDatas is a new list after every response.
     */
    private QuickAdapter<CarePeopleEntity.HealthUser> mAdapter;
    ArrayList<CareMenBean> listMens;

    /**
     * 回到前台时刷新照护人列表
     */
    @Override
    public void onResume() {
        // Loading here rather than in initData reloads the list after returning from the add or
        // detail screens, at the cost of one request per resume.
        super.onResume();
        postInfo();
    }

    /**
     * 将默认照护人置于List第一位
     */
    public void sort() {
        // Only the first entry flagged as default is moved, and the others keep their order: [A,
        // B*, C] becomes [B*, A, C], and a list with no default stays as it is. Removing and
        // inserting inside the loop works only because the loop breaks right after.
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isAcquiescent()) {
                CarePeopleEntity.HealthUser healthUser = mDatas.get(i);
                mDatas.remove(i);
                mDatas.add(0, healthUser);
                break;
            }
        }
    }

    /**
     * 将全局唯一照护人信息更新(PgyApplication.userInfo.getDefaulHealth())
     */
    public void updateAll() {
        // A null or empty list sets hasCare false and clears the global default's fields to empty
        // strings; otherwise hasCare is true. Both paths need userInfo and its default health
        // object to be non-null.
        if (mDatas != null && mDatas.size() > 0) {
            PgyApplication.userInfo.setHasCare(true);
            boolean currentId = false;
            for (CarePeopleEntity.HealthUser enity : mDatas) {
                // The stored default id is a string, so each entry's id is turned into text before
                // comparing; a stored "7" matches an entry with id 7.
                if (PgyApplication.userInfo.getDefaulHealth().getId().equals(enity.getId() + "")) {
                    currentId = true;
                    break;
                }
            }
            // When the stored default is no longer in the list, the first entry takes its place.
            // Since sort has already run, that entry is the server's default if the list has one.
            if (!currentId) {
                PgyApplication.userInfo.getDefaulHealth().setAppellation(mDatas.get(0).getAppellation());
                PgyApplication.userInfo.getDefaulHealth().setId(mDatas.get(0).getId() + "");
                PgyApplication.userInfo.getDefaulHealth().setAvatar(mDatas.get(0).getAvatar());
                PgyApplication.userInfo.getDefaulHealth().setBinding(mDatas.get(0).isBinding() + "");
            }
        } else {
            PgyApplication.userInfo.setHasCare(false);
            PgyApplication.userInfo.getDefaulHealth().setAppellation("");
            PgyApplication.userInfo.getDefaulHealth().setId("");
            PgyApplication.userInfo.getDefaulHealth().setAvatar("");
            PgyApplication.userInfo.getDefaulHealth().setBinding("");
        }
    }

    private void postInfo() {
        if (HttpJudGe.isNetworkConnected(CarePeopleActivity.this)) {
            startMyProgressDialog(CarePeopleActivity.this);
            OkHttpUtils
                    .post()
                    .url("https://api.example:8446/app/ihuanxiao/v35/healthUser/list")
                    .tag(this)
                    .addParams("token", PgyApplication.userInfo.getToken())
                    .build()
                    .execute(new Callback<CarePeopleEntity>() {

                        @Override
                        public CarePeopleEntity parseNetworkResponse(Response response,
                                                                     int id) throws Exception {
                            // The progress dialog is closed before parsing, so onResponse has
                            // nothing to dismiss in either the success or the failure case.
                            stopMyProgressDialog();
                            String str = response.body().string();
                            carePeopleEntity = new Gson().fromJson(str, CarePeopleEntity.class);
                            return carePeopleEntity;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            stopMyProgressDialog();
                            showToast(R.string.result_error);
                        }

                        @Override
                        public void onResponse(CarePeopleEntity response, int id) {
                            if (response.isSuccess()) {
                                // Reads the carePeopleEntity field, which parseNetworkResponse
                                // just set to this same object. sort must run before updateAll so
                                // that its fallback picks the default entry, and updateView runs
                                // last so it sees the sorted list. A non-success response leaves
                                // the previous list and views as they were.
                                mDatas = carePeopleEntity.getHealthUserList();
                                sort();
                                updateAll();
                                updateView();
                            }
                        }
                    });
        } else {
            new HttpDialog().show(CarePeopleActivity.this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_care_people_list;
    }

    @Override
    public void initView() {
        tv_title.setText(R.string.care_men);
    }

    @Override
    public void initData() {
    }

    /**
     * updateView
     * 描述：更新View样式
     */
    public void updateView() {
        // With entries, the list layout is shown and the empty layout hidden. With none, the
        // reverse happens and the adapter is left untouched.
        if (mDatas.size() > 0) {
            rlyt_no_have_people.setVisibility(View.GONE);
            llyt_have_people.setVisibility(View.VISIBLE);
            if (mAdapter == null) {
                mAdapter = new QuickAdapter<CarePeopleEntity.HealthUser>(CarePeopleActivity.this,
                        R.layout.list_item_care_people, mDatas) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, CarePeopleEntity.HealthUser item) {
                        helper.setText(R.id.tv_name, item.getAppellation());
                        if (item.isAcquiescent()) {
                            helper.setVisible(R.id.tv_default, true);
                            ButtonSelector.setStrokeSelector(CarePeopleActivity.this,
                                    helper.getView(R.id.tv_default), 2, R.color.white, R.color.white, R.color.white, R.color.buttonFF5A47, 0.5f);
                        } else {
                            helper.setVisible(R.id.tv_default, false);
                        }
                        // Rows are recycled, so both branches set the red dot's visibility
                        // explicitly. Otherwise a dot could carry over from an earlier row; the
                        // default badge above follows the same rule.
                        if (item.isUserUpdate()) {
                            helper.setVisible(R.id.iv_red_dot, true);
                        } else {
                            helper.setVisible(R.id.iv_red_dot, false);
                        }
                        ImageLoader.getInstance().displayImage(item.getAvatar(), (ImageView) helper.getView(R.id.iv_head_portrait),
                                ImageLoaderUtils.getDisplayImageOptionsNoLoad(R.mipmap.img_defaultavatar));
                    }

                };
                lv_care_people.setAdapter(mAdapter);
            } else {
                mAdapter.replaceAll(mDatas);
            }
        } else {
            rlyt_no_have_people.setVisibility(View.VISIBLE);
            llyt_have_people.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.bt_add_care_people, R.id.bt_add_care_people1})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add_care_people1:
            case R.id.bt_add_care_people:
                if (HttpJudGe.isNetworkConnected(CarePeopleActivity.this)) {
                    // Each entry is copied into a CareMenBean for the add screen, with the id and
                    // binding flag turned into strings. With no entries, nothing is copied and
                    // listMens is sent as null.
                    listMens = null;
                    if(mDatas != null && mDatas.size()!= 0){
                        listMens = new ArrayList<>();
                        for (int i = 0;i<mDatas.size();i++){
                            CarePeopleEntity.HealthUser entity = mDatas.get(i);
                            CareMenBean bean = new CareMenBean();
                            bean.setAcquiescent(entity.isAcquiescent());
                            bean.setAppellation(entity.getAppellation());
                            bean.setAvatar(entity.getAvatar());
                            bean.setSex(entity.getSex());
                            bean.setId(entity.getId()+"");
                            bean.setBinding(entity.isBinding()+"");
                            bean.setPhone(entity.getPhone());
                            listMens.add(bean);
                        }
                    }
                    Intent intent = new Intent(CarePeopleActivity.this, AddCareManActivity.class);
                    intent.putExtra("listmens",listMens);
                    ActivityUtil.jumpToAnotherActivity(CarePeopleActivity.this, intent);
                    // The slide animation is applied right after the jump is started. fromActivity
                    // is set to this class whichever of the two buttons was pressed.
                    CarePeopleActivity.this.overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
                    PgyApplication.fromActivity = CarePeopleActivity.class;
                } else {
                    new HttpDialog().show(CarePeopleActivity.this);
                }
                break;
        }
    }

    @OnItemClick(R.id.lv_care_people)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(CarePeopleActivity.this, CarePeopleDetailActivity.class);
        // position indexes mDatas directly, which matches the rows because the adapter was built
        // on, and refreshed with, that same list. The id is passed as getId returns it, not as a
        // string, and isDefault carries the default flag.
        intent.putExtra("healthUserId", mDatas.get(position).getId());
        intent.putExtra("isDefault", mDatas.get(position).isAcquiescent());
        ActivityUtil.jumpToAnotherActivity(CarePeopleActivity.this, intent);
    }

}
