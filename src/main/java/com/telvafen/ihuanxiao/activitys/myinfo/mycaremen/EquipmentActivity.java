/*
 * Lists the devices bound to one health user and lets the user open, add or delete them. The
 * health user id comes from the "healthUserId" intent extra, and postInfo reloads the list on
 * every onResume, so each return to this screen shows fresh data. updateView switches between an
 * empty panel and a list panel. On the first non-empty list it also builds the adapter and the
 * swipe delete menu. A swipe delete asks for confirmation, then deleteEquipment posts the device
 * sn and redraws from the list the server sends back. Each request's parseNetworkResponse writes
 * the fields, and its return value decides what onResponse does.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.reflect.TypeToken;
import com.hjd.library.utils.MaDensityUtils;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.MaJsonUtil;
import com.telvafen.ihuanxiao.Utils.MaStringUtil;
import com.telvafen.ihuanxiao.activitys.service.RemoteMonitorActivity;
import com.telvafen.ihuanxiao.adapters.quickadapter.BaseAdapterHelper;
import com.telvafen.ihuanxiao.adapters.quickadapter.QuickAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.EquipmentEntity;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;
import com.telvafen.ihuanxiao.widgets.MyDialog.AlertDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class EquipmentActivity extends BaseActivity {

    @InjectView(R.id.llyt_no_have_equipment)
    LinearLayout llyt_no_have_equipment;
    @InjectView(R.id.bt_binding)
    Button bt_binding;
    @InjectView(R.id.lv_equipment)
    SwipeMenuListView lv_equipment;
    @InjectView(R.id.llyt_have_equipment)
    LinearLayout llyt_have_equipment;
    @InjectView(R.id.bt_add_equipment)
    Button bt_add_equipment;
    @InjectView(R.id.tv_title)
    TextView tv_title;

    /**
     * Created once, the first time the list is non-empty, and reused after that through
     * replaceAll.
     */
    private QuickAdapter<EquipmentEntity> mAdapter;
    /**
     * Each successful response replaces this reference with a new list rather than editing it.
     * Click handlers index it by row position, so it must match what the adapter shows.
     */
    private List<EquipmentEntity> equipmentEntityList = new ArrayList<>();
    /**
     * Health user id from the intent, or 0 when the extra is absent. It is sent as a string
     * parameter and compared with the default health user's id after a delete.
     */
    private int id;
    /**
     * Set only when the instrument request reports success; while it is empty the buy link does
     * nothing.
     */
    private String instrumentUrl;
    /**
     * Overwritten from every instrument response, whether or not success is "true".
     */
    private String serveId;

    /**
     * The request runs on every resume, not only on the first launch, so adds and deletes made
     * while away are picked up.
     */
    @Override
    public void onResume() {
        super.onResume();
        postInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_equipment_list;
    }

    @Override
    public void initView() {

        // The id stays 0 when no extra is present, and that 0 is what gets sent to the server.
        if (getIntent() != null) {
            id = getIntent().getIntExtra("healthUserId", 0);
        }

        tv_title.setText(R.string.my_equipment);
        ButtonSelector.setCorner(this, bt_binding, 4, R.color.buttonFF5A47);
        ButtonSelector.setCorner(this, bt_add_equipment, 19, R.color.buttonFF5A47);

    }

    /**
     * The purchase address is fetched once per screen creation with no parameters. onError and
     * onResponse are empty, so a failed call leaves instrumentUrl null without telling the user.
     */
    @Override
    public void initData() {
        //获取购买产品地址
        OkHttpUtils.post()
                .url("https://api.example:8446/app/service/v35/booldPressure/instrument")
                .tag(this)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        JSONObject js = new JSONObject(response.body().string());
                        String success = js.optString("success");
                        serveId = js.optString("serveId");
                        if ("true".equals(success)) {
                            instrumentUrl = js.optString("instrumentUrl");
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * A null list and an empty list both show the empty panel. For example, a delete response
     * whose "list" is empty switches the screen back to the bind prompt.
     */
    private void updateView() {
        if(equipmentEntityList!=null&&equipmentEntityList.size()>0) {
            llyt_no_have_equipment.setVisibility(View.GONE);
            llyt_have_equipment.setVisibility(View.VISIBLE);
            // The adapter keeps the list it was built with, and later responses assign a new list
            // object to the field. replaceAll is what pushes the new rows into the adapter.
            if (mAdapter == null) {
                mAdapter = new QuickAdapter<EquipmentEntity>(this, R.layout.list_item_equipment, equipmentEntityList) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, EquipmentEntity item) {
                        // Every entity needs a non-null model, or this row binding throws.
                        helper.setText(R.id.tv_equipment_name, item.getModel().getName());
                        helper.setText(R.id.tv_equipment_id, item.getSn());
                    }
                };
                lv_equipment.setAdapter(mAdapter);
                // The swipe menu is set up only together with the first adapter, so it is
                // installed once.
                addaddMenuItem();
            } else {
                mAdapter.replaceAll(equipmentEntityList);
            }
        }else{
            llyt_no_have_equipment.setVisibility(View.VISIBLE);
            llyt_have_equipment.setVisibility(View.GONE);
        }
    }

    /**
     * Every row gets the same single red "delete" item, 60 dp wide. Because that menu has one
     * item, index 0 is the only case handled.
     */
    public void addaddMenuItem() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                openItem.setBackground(R.color.buttonFF5A47);
                openItem.setWidth(MaDensityUtils.dp2px(EquipmentActivity.this, 60));
                openItem.setTitle(R.string.delete);
                openItem.setTitleSize(16);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);
            }
        };
        lv_equipment.setMenuCreator(creator);

        lv_equipment.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        new AlertDialog(EquipmentActivity.this).builder().setTitle(getString(R.string.delete_equipment))
                                .setMsg(getString(R.string.delete_equipment_tip)).setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // position is read when the confirm button is pressed. The sn is
                                // taken from whatever list the field holds at that moment.
                                deleteEquipment(equipmentEntityList.get(position).getSn());
                            }
                        }).setNegativeButton().show();


                        break;
                }
                return false;
            }
        });
    }

    //查看我是否有设备。
    private void postInfo() {
        // Without a network connection no request is made and only the HttpDialog is shown.
        if (HttpJudGe.isNetworkConnected(this)) {
            startMyProgressDialog(this);
            OkHttpUtils.post()
                    .url("https://api.example:8446/app/service/v35/healthUser/equipmentList")
                    .tag(this)
                    .addParams("token", PgyApplication.userInfo.getToken())
                    .addParams("healthUserId", "" + id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The progress dialog is closed before the body is parsed, so it
                            // closes whether or not parsing succeeds. onError closes it too.
                            stopMyProgressDialog();
                            JSONObject js = new JSONObject(response.body().string());
                            String success = js.optString("success");
                            if ("true".equals(success)) {
                                // The list is replaced only on success. Otherwise the previous
                                // list and view stay as they were.
                                equipmentEntityList = (List<EquipmentEntity>) MaJsonUtil.fromJson(
                                        js.optString("list"), new TypeToken<List<EquipmentEntity>>() {
                                        });
                            }

                            // The raw success string goes to onResponse, which redraws only for
                            // "true". Any other value changes nothing and shows no message.
                            return success;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            stopMyProgressDialog();
                            showToast(R.string.result_error);
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            if ("true".equals(response)) {
                                updateView();

                            }
                        }
                    });
        } else {
            new HttpDialog().show(this);
        }
    }

    /**
     * Id is the device sn taken from the swiped row, not the health user id field, which is sent
     * separately as healthUserId.
     */
    public void deleteEquipment(String Id) {
        if (HttpJudGe.isNetworkConnected(this)) {
            startMyProgressDialog(this);
            OkHttpUtils.post()
                    .url("https://api.example:8446/app/service/v35/delete/equipment")
                    .tag(this)
                    .addParams("token", PgyApplication.userInfo.getToken())
                    .addParams("healthUserId", "" + id)
                    .addParams("equipmentId", Id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            stopMyProgressDialog();
                            JSONObject js = new JSONObject(response.body().string());
                            String success = js.optString("success");
                            // After a successful delete the server returns the remaining devices,
                            // which replace the local list.
                            if ("true".equals(success)) {
                                equipmentEntityList = (List<EquipmentEntity>) MaJsonUtil.fromJson(
                                        js.optString("list"), new TypeToken<List<EquipmentEntity>>() {
                                        });
                            } else {
                                // On failure the message text replaces the success flag, so
                                // onResponse receives the text to show instead of "true".
                                success = js.optString("message");
                            }
                            return success;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            stopMyProgressDialog();
                            showToast(R.string.result_error);
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            if ("true".equals(response)) {
                                Toast.makeText(EquipmentActivity.this, R.string.delete_success, Toast.LENGTH_SHORT).show();
                                updateView();
                                // The callback's own int id parameter hides the field here, so the
                                // field is reached through EquipmentActivity.this. A health user
                                // id of 12 becomes "12" for the comparison with the default health
                                // user's string id.
                                if (PgyApplication.userInfo.getDefaulHealth().getId().equals(""+EquipmentActivity.this.id)){
                                  PgyApplication.userInfo.getDefaulHealth().setBinding("false");
                                }
                            } else {
                                Toast.makeText(EquipmentActivity.this, (String) response, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            new HttpDialog().show(this);
        }
    }


    /**
     * The two add buttons lead to the same screen. The buy link opens RemoteMonitorActivity only
     * once instrumentUrl has loaded.
     */
    @OnClick({R.id.bt_add_equipment, R.id.bt_binding, R.id.tv_buy})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_buy:
                if (!MaStringUtil.jsonIsEmpty(instrumentUrl)) {
                    Intent it = new Intent(this, RemoteMonitorActivity.class);
                    it.putExtra("state", 114);
                    it.putExtra("service_fragment", "other");
                    ActivityUtil.jumpToAnotherActivity(this, it);
                }

                break;
            case R.id.bt_add_equipment:
            case R.id.bt_binding:
                Intent intent = new Intent(this, AddEquipmentActivity.class);
                // The health user id is passed as an int extra under the same key this screen
                // reads in initView.
                intent.putExtra("healthUserId", id);
                ActivityUtil.jumpToAnotherActivity(this, intent);

                break;
        }

    }

    /**
     * The row position indexes equipmentEntityList directly. The detail screen reads the entity
     * back with getSerializableExtra under "equipment_entity".
     */
    @OnItemClick({R.id.lv_equipment})
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, EquipmentDetailActivity.class);
        intent.putExtra("equipment_entity", equipmentEntityList.get(position));
        ActivityUtil.jumpToAnotherActivity(this, intent);
    }
}
