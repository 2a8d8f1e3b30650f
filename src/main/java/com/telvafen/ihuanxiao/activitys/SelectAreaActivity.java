/*
 * Lets the user choose a service area and stores it as the app's current area together with its
 * project code. A list of bid areas fetched from the server fills a pinned-header list, and
 * picking a row sets the area directly. A province/city/district picker, a one-shot location fix
 * or a saved common area instead records the names through setArea and asks the server for the
 * matching code in getAreaCode, whose answer goes to setCurrentArea. Common areas are kept per
 * user in a local database and can be added, reused, or deleted in edit mode. setCurrentArea saves
 * the choice, returns RESULT_OK and closes the screen.
 */
package com.telvafen.ihuanxiao.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnItemClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.AreaChangeUtils;
import com.telvafen.ihuanxiao.Utils.ChineseToHanYuPYUtil;
import com.telvafen.ihuanxiao.Utils.MaDateUtil;
import com.telvafen.ihuanxiao.adapters.BidAreaAdapter;
import com.telvafen.ihuanxiao.adapters.quickadapter.BaseAdapterHelper;
import com.telvafen.ihuanxiao.adapters.quickadapter.QuickAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.AreaCodeEntity;
import com.telvafen.ihuanxiao.bean.BidAreaEntity;
import com.telvafen.ihuanxiao.bean.BotainAreaEntity;
import com.telvafen.ihuanxiao.bean.CommonAreaEntity;
import com.telvafen.ihuanxiao.database.DaoImpl;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.sharepreferences.SharePreferencesUtil;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;
import com.telvafen.ihuanxiao.widgets.ClickImageView;
import com.telvafen.ihuanxiao.widgets.GridViewNoScroll;
import com.telvafen.ihuanxiao.widgets.MyDialog.AlertDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.telvafen.ihuanxiao.widgets.OptionsPopupWindow;
import com.telvafen.ihuanxiao.widgets.PinnedHeaderListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Also acts as the location listener, as the click listener for the header views and the title
 * button, and as the item listener for the common-area grid; rows of the bid-area list go through
 * onItemClickView instead.
 */
public class SelectAreaActivity extends BaseActivity implements BDLocationListener, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final static int REQUEST_CONTACTS = 1000;
    private final static String[] PERMISSIONS_CONTACT = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    @InjectView(R.id.iv_back)
    ClickImageView ivBack;
    @InjectView(R.id.app_title_tv2)
    TextView appTitleTv2;
    /**
     * 定位客户端
     */
    public LocationClient mLocationClient = null;

    @InjectView(R.id.lv_bid_area)
    PinnedHeaderListView lvBidArea;


    /**
     * These views are found in initHeaderView rather than injected, because they live in the list
     * header layout and not in the activity layout.
     */
    TextView tvAlreadyAdd;
    TextView tvCurrentArea;
    TextView tvCommonArea;
    TextView tvLocation;
    TextView tvAddCommon;

    LinearLayout llLocation;

    ImageView ivLocation;
    GridViewNoScroll gvCommonArea;
    BidAreaAdapter customAdapter;
    /**
     * Holds the same object as PgyApplication.currentArea once initCurrentArea has run, so
     * setCurrentArea changes that shared object.
     */
    CommonAreaEntity currentArea;
    /**
     * Read by the common-area adapter at bind time and by onItemClick to choose between deleting
     * and selecting.
     */
    boolean isEditStatus = false;
    private List<CommonAreaEntity> commonAreaDatas = new ArrayList<>();
    /**
     * Local store of common areas; each entry carries the user name it was saved for.
     */
    DaoImpl dao = new DaoImpl(CommonAreaEntity.class);
    private QuickAdapter<CommonAreaEntity> commonAreaAdapter;
    /**
     * Created on the thread that builds the activity, so posted runnables run on that thread's
     * looper.
     */
    Handler handler = new Handler();
    private OptionsPopupWindow areaPicker;

    /**
     * Backs customAdapter directly: createData appends to this same list and then notifies the
     * adapter, and getAreaCode treats an empty list as not yet loaded.
     */
    List<BidAreaEntity> bidAreaEntities = new ArrayList<>();

    /**
     * Pending province, city and district set by setArea; getAreaCode sends them and
     * setCurrentArea copies them into currentArea.
     */
    String province = "";
    String city = "";
    String area = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_area;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        // Entrance animation; finish plays the reverse pair.
        overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
    }

    @Override
    public void initView() {
        setTitle(R.string.select_service_area);
        appTitleTv2.setOnClickListener(this);
        // The list header built here creates the views that querryArea and the click handlers
        // later use.
        initBidArea();
        getAreaProject();
    }

    @Override
    public void initData() {
        initAreaChange();//初始化地址选择器
        initLocation();//初始化百度地图
        querryArea();//查询常用地址
    }

    /**
     * 初始化地市选择器
     */
    public void initAreaChange() {
        // The picker is published through the static AreaChangeUtils.mOpv so that
        // AreaChangeUtils.getInstance(this).OpenAreaChoice can show it from the current-area
        // click; onDestroy clears it again.
        areaPicker = new OptionsPopupWindow(this);
        AreaChangeUtils.mOpv = areaPicker;
        AreaChangeUtils.mOpv.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The three option indices walk nested lists: options1 picks the province, option2
                // a city in it and options3 a district in that city, and those names feed setArea
                // before the code lookup.
                tvCurrentArea.setText(AreaChangeUtils.mListCiry.get(options1).get(option2) + "-"
                        + AreaChangeUtils.mListArea.get(options1).get(option2).get(options3));
                setArea(AreaChangeUtils.mListProvince.get(options1), AreaChangeUtils.mListCiry.get(options1).get(option2),
                        AreaChangeUtils.mListArea.get(options1).get(option2).get(options3));
                getAreaCode();
            }
        });
    }

    /**
     * 初始化当前选取的街道
     */
    public void initCurrentArea() {
        // Any exception, for instance when no current area is set yet, is swallowed and leaves the
        // header as it was.
        try {
            currentArea = PgyApplication.currentArea;
            tvCurrentArea.setText(currentArea.getCity() + "-" + currentArea.getArea());
            // For a logged-in user the add button shows only when no saved entry matches both city
            // and district, and the loop returns at the first match. Logged-out users see neither
            // label.
            if (PgyApplication.userInfo.isState()) {
                for (int i = 0; i < commonAreaDatas.size(); i++) {
                    if (currentArea.getArea().equals(commonAreaDatas.get(i).getArea()) && currentArea.getCity().equals(commonAreaDatas.get(i).getCity())) {
                        tvAddCommon.setVisibility(View.GONE);
                        tvAlreadyAdd.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                tvAddCommon.setVisibility(View.VISIBLE);
                tvAlreadyAdd.setVisibility(View.GONE);
            } else {
                tvAddCommon.setVisibility(View.GONE);
                tvAlreadyAdd.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 查询常用地带
     */
    public void querryArea() {
        // Runs later on the handler's looper rather than inline; the common list is loaded first
        // so that initCurrentArea compares against the fresh entries.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (PgyApplication.userInfo.isState()) {
                    commonAreaDatas = dao.query("user_name", SharePreferencesUtil.getKeyUsername(SelectAreaActivity.this), "add_time", false);
                    updateCommonArea();
                }
                initCurrentArea();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_current_area:
                // Opens the picker preset to the current province, city and district.
                AreaChangeUtils.getInstance(this).OpenAreaChoice(currentArea.getProvince(), currentArea.getCity(), currentArea.getArea());
                break;
            case R.id.tv_add_common:
                addCommonArea();
                break;
            case R.id.ll_location:
                checkPermission();
                break;
            case R.id.app_title_tv2:
                // The label doubles as the edit state: "edit" switches to edit mode and shows
                // "cancel", while any other text (cancel, or the "complete" set after a delete)
                // leaves edit mode. updateCommonArea then redraws so the delete icons follow
                // isEditStatus.
                if (getString(R.string.edit).equals(appTitleTv2.getText().toString())) {
                    isEditStatus = true;
                    appTitleTv2.setText(R.string.cancel);
                } else {
                    isEditStatus = false;
                    appTitleTv2.setText(R.string.edit);
                }
                updateCommonArea();
                break;
        }
    }

    /**
     * Returns true and starts locating only when both coarse and fine location are granted.
     * Otherwise it asks for them on Android 6.0 and later, finishing in
     * onRequestPermissionsResult, or shows a tip on older versions, and returns false.
     */
    public boolean checkPermission() {
        boolean result = true;
        PackageManager pm = getPackageManager();
        boolean coarsePermission = pm.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, "com.telvafen.ihuanxiao") == PackageManager.PERMISSION_GRANTED;
        boolean finePermission = pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, "com.telvafen.ihuanxiao") == PackageManager.PERMISSION_GRANTED;
        if (coarsePermission && finePermission) {
            ivLocation.setVisibility(View.GONE);
            tvLocation.setText(R.string.in_positioning);
            mLocationClient.start();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(PERMISSIONS_CONTACT, REQUEST_CONTACTS);
            } else {
                showToast(R.string.location_permission_tip);
            }
            result = false;
        }
        return result;
    }

    @SuppressLint("NewApi")
    private boolean showSetPermission() {
        int hasWriteContactsPermission = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED&& checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            ivLocation.setVisibility(View.GONE);
            tvLocation.setText(R.string.in_positioning);
            mLocationClient.start();
        }else {
            requestSetPermissions();
        }
        return true;
    }


    @SuppressLint("NewApi")
    private void requestSetPermissions() {
        // shouldShowRequestPermissionRationale的意思是:
        // 1. 在允许询问时返回true
        // 2. 在权限通过或者权限被拒绝并且用户选中了'不再提醒'按钮的时候返回false
        if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION) && !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            ivLocation.setVisibility(View.GONE);
            tvLocation.setText(R.string.in_positioning);
            mLocationClient.start();
        } else {
            requestPermissions(PERMISSIONS_CONTACT, REQUEST_CONTACTS);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CONTACTS:
                // Only grantResults[0] decides whether locating starts; that is the
                // coarse-location entry, because PERMISSIONS_CONTACT lists it first.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ivLocation.setVisibility(View.GONE);
                    tvLocation.setText(R.string.in_positioning);
                    mLocationClient.start();
                } else {
                    showToast(R.string.location_permission_tip);
                }
                break;
        }
    }

    public void openAppDetail() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(localIntent);
    }

    /**
     * 将选中的地址添加至常用地址
     */
    public void addCommonArea() {
        // Copies the current area into a new entry stamped with the current time and user name and
        // saves it. It then reloads the user's list ordered by add_time, so the grid shows what is
        // stored.
        CommonAreaEntity commonAreaEntity = new CommonAreaEntity();
        commonAreaEntity.setAddTime(MaDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        commonAreaEntity.setProvince(currentArea.getProvince());
        commonAreaEntity.setCity(currentArea.getCity());
        commonAreaEntity.setArea(currentArea.getArea());
        commonAreaEntity.setProjectId(currentArea.getProjectId());
        commonAreaEntity.setProjectName(currentArea.getProjectName());
        commonAreaEntity.setAreaPhone(currentArea.getAreaPhone());
        commonAreaEntity.setCurrentArea(false);
        commonAreaEntity.setUserName(SharePreferencesUtil.getKeyUsername(this));
        dao.add(commonAreaEntity);
        commonAreaDatas = dao.query("user_name", SharePreferencesUtil.getKeyUsername(this), "add_time", false);
        updateCommonArea();
        tvAlreadyAdd.setVisibility(View.VISIBLE);
        tvAddCommon.setVisibility(View.GONE);
    }

    /**
     * 更新常用地址列表
     */
    public void updateCommonArea() {
        // The adapter is built once around the list and later refreshed with replaceAll, because
        // each query replaces commonAreaDatas rather than changing it in place.
        if (commonAreaDatas.size() > 0) {
            appTitleTv2.setVisibility(View.VISIBLE);
            tvCommonArea.setVisibility(View.VISIBLE);
            gvCommonArea.setVisibility(View.VISIBLE);
            if (commonAreaAdapter == null) {
                commonAreaAdapter = new QuickAdapter<CommonAreaEntity>(this, R.layout.item_common_area, commonAreaDatas) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, final CommonAreaEntity item) {
                        // The delete icon's visibility is read from isEditStatus at bind time, so
                        // toggling edit mode only takes effect through a redraw.
                        helper.setVisible(R.id.iv_area_delete, isEditStatus);
                        helper.setText(R.id.tv_area, item.getArea());
                        helper.setOnClickListener(R.id.iv_area_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position is read when the icon is tapped, from the helper
                                // bound to that cell.
                                deleteCommonArea(helper.getPosition());
                            }
                        });
                    }
                };
                gvCommonArea.setAdapter(commonAreaAdapter);
            } else {
                commonAreaAdapter.replaceAll(commonAreaDatas);
            }
        } else {
            appTitleTv2.setVisibility(View.GONE);
            // With no entries the title button is hidden and reset to "edit", and edit mode ends.
            isEditStatus = false;
            appTitleTv2.setText(R.string.edit);
            tvCommonArea.setVisibility(View.GONE);
            gvCommonArea.setVisibility(View.GONE);
        }
    }

    /**
     * 删除常用地址
     *
     * @param position
     */
    public void deleteCommonArea(final int position) {
        new AlertDialog(this).builder()
                .setTitle(getString(R.string.delete_area))
                .setMsg(getString(R.string.delete_area_tip))
                .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting the entry that matches the current city and district brings the
                        // add button back.
                        if (currentArea.getCity().equals(commonAreaDatas.get(position).getCity()) && currentArea.getArea().equals(commonAreaDatas.get(position).getArea())) {
                            tvAlreadyAdd.setVisibility(View.GONE);
                            tvAddCommon.setVisibility(View.VISIBLE);
                        }
                        // The entry is removed from the database and from the in-memory list by
                        // the same index.
                        dao.delete(commonAreaDatas.get(position));
                        commonAreaDatas.remove(position);
                        if (commonAreaDatas.size() == 0) {
                            tvCommonArea.setVisibility(View.GONE);
                            gvCommonArea.setVisibility(View.GONE);

                        }
                        // While entries remain, the title reads "complete" and a click on it
                        // leaves edit mode; if the list is now empty, updateCommonArea hides the
                        // title and resets it to "edit".
                        appTitleTv2.setText(R.string.complete);
                        updateCommonArea();
                    }
                }).setNegativeButton().show();
    }

    /**
     * Only records the names; nothing is looked up until getAreaCode or setCurrentArea uses them.
     */
    public void setArea(String province, String city, String area) {
        this.province = province;
        this.city = city;
        this.area = area;
    }

    /**
     * Fills the shared current area with the pending names and the given project code, name and
     * phone, then saves it, reports RESULT_OK and closes the screen.
     */
    public void setCurrentArea(String code, String name, String phone) {
        currentArea.setProvince(province);
        currentArea.setCity(city);
        currentArea.setArea(area);
        currentArea.setProjectId(code);
        currentArea.setProjectName(name);
        currentArea.setAreaPhone(phone);
        String projectArea = "";
        if (!projectArea.equals("none")) {
            // Collects every fetched service area with the chosen code as "province,city,area;".
            // For example, two districts under one code give "P,C,A1;P,C,A2;".
            for (BidAreaEntity bidAreaEntity : bidAreaEntities) {
                if (bidAreaEntity.getCode().equals(code)) {
                    projectArea += (bidAreaEntity.getProvince() + "," + bidAreaEntity.getCity() + "," + bidAreaEntity.getArea() + ";");
                }
            }
        }

        currentArea.setProjectArea(projectArea);
        dao.update(currentArea);
        showToast(R.string.successful_selection_of_area);
        setResult(RESULT_OK);
        finish();
    }

    public void initBidArea() {
        // The header is added as non-selectable, so it takes list position 0 and its row raises no
        // item clicks; onItemClickView subtracts one for it.
        lvBidArea.addHeaderView(initHeaderView(), null, false);
        View HeaderView = (View) getLayoutInflater().inflate(R.layout.item_bid_area_header, lvBidArea, false);
        // A separately inflated view serves as the pinned section header, distinct from the
        // non-selectable header added above.
        lvBidArea.setPinnedHeader(HeaderView);
        //1.为listview设置adapter
        customAdapter = new BidAreaAdapter(getApplication(), bidAreaEntities);
        lvBidArea.setAdapter(customAdapter);
        //2.为Pinnedheaderlistview设置滚动监听,BidAreaAdapter实现了AbsListView.OnScrollListener接口
        lvBidArea.setOnScrollListener(customAdapter);
    }

    /**
     * Fetches the project list when online and shows a progress dialog. The dialog is closed in
     * onError or inside createData, not in onResponse itself. When offline, a network dialog is
     * shown instead.
     */
    private void getAreaProject() {
        if (HttpJudGe.isNetworkConnected(SelectAreaActivity.this)) {
            startMyProgressDialog(SelectAreaActivity.this);
            OkHttpUtils.post().url("https://api.example:8446/app/service/v35/obtain/areaProject").tag(this).build()
                    .execute(new com.zhy.http.okhttp.callback.Callback<BotainAreaEntity>() {
                        @Override
                        public BotainAreaEntity parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            BotainAreaEntity botainAreaEntity = new Gson().fromJson(string, BotainAreaEntity.class);
                            return botainAreaEntity;

                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            stopMyProgressDialog();
                            showToast(R.string.result_error);
                        }

                        @Override
                        public void onResponse(BotainAreaEntity response, int id) {
                            createData(response);
                        }
                    });
        } else {
            new HttpDialog().show(this);
        }
    }

    private void getAreaCode() {
        if (HttpJudGe.isNetworkConnected(SelectAreaActivity.this)) {
            // With no project list loaded, this selection is dropped: an error toast shows and the
            // list is fetched again, so the user must choose again.
            if (bidAreaEntities == null || bidAreaEntities.size() == 0) {
                showToast(R.string.result_error);
                getAreaProject();
            } else {
                startMyProgressDialog(SelectAreaActivity.this);
                // The pending names are sent as province, city and county. A reply with an entity
                // hands its code, name and phone to setCurrentArea; a reply without one only shows
                // an error.
                OkHttpUtils.post().url("https://api.example:8446/app/service/v35/obtain/areacode").tag(this)
                        .addParams("province", province)
                        .addParams("city", city)
                        .addParams("county", area)
                        .build()
                        .execute(new com.zhy.http.okhttp.callback.Callback<AreaCodeEntity>() {
                            @Override
                            public AreaCodeEntity parseNetworkResponse(Response response, int id) throws Exception {
                                String string = response.body().string();
                                AreaCodeEntity areaCodeEntity = new Gson().fromJson(string, AreaCodeEntity.class);
                                return areaCodeEntity;
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                stopMyProgressDialog();
                                showToast(R.string.result_error);
                            }

                            @Override
                            public void onResponse(AreaCodeEntity response, int id) {
                                stopMyProgressDialog();
                                if (response == null || response.getEntity() == null) {
                                    showToast(R.string.result_error);
                                } else {
                                    setCurrentArea(response.getEntity().getCode(), response.getEntity().getName(), response.getEntity().getPhone());
                                }
                            }
                        });
            }
        } else {
            new HttpDialog().show(this);
        }
    }

    public View initHeaderView() {
        // Inflated without a parent because addHeaderView attaches it; the views found here back
        // fields used across the screen.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_select_area_header, null);
        tvCurrentArea = (TextView) view.findViewById(R.id.tv_current_area);
        tvAlreadyAdd = (TextView) view.findViewById(R.id.tv_already_add);
        tvAddCommon = (TextView) view.findViewById(R.id.tv_add_common);
        llLocation = (LinearLayout) view.findViewById(R.id.ll_location);
        ivLocation = (ImageView) view.findViewById(R.id.iv_location);
        tvLocation = (TextView) view.findViewById(R.id.tv_location);
        gvCommonArea = (GridViewNoScroll) view.findViewById(R.id.gv_common_area);
        tvCommonArea = (TextView) view.findViewById(R.id.tv_common_area);

        tvCurrentArea.setOnClickListener(this);
        llLocation.setOnClickListener(this);
        tvAddCommon.setOnClickListener(this);
        gvCommonArea.setOnItemClickListener(this);
        //selector
        ButtonSelector.setStrokeSelector(this, tvAddCommon, 2, R.color.white, R.color.viewF0F0F0, R.color.white, R.color.viewDDDDDD, 1);
        return view;
    }

    private void createData(BotainAreaEntity botainAreaEntity) {
        // A null reply or list only closes the dialog; areas with no service areas are skipped.
        if (botainAreaEntity == null || botainAreaEntity.getList() == null) {
            stopMyProgressDialog();
            return;
        }
        for (BotainAreaEntity.Area area : botainAreaEntity.getList()) {
            if (area.getServiceAreas() == null) {
                continue;
            }
            // Each service area becomes one row that repeats its parent's code, name and phone, so
            // one code can have several rows.
            for (BotainAreaEntity.ServiceAreas serviceAreas : area.getServiceAreas()) {
                BidAreaEntity bidAreaEntity = new BidAreaEntity();
                bidAreaEntity.setPhone(area.getPhone());
                bidAreaEntity.setCode(area.getCode());
                bidAreaEntity.setName(area.getName());
                bidAreaEntity.setProvince(serviceAreas.getProvince());
                bidAreaEntity.setCity(serviceAreas.getCity());
                bidAreaEntity.setArea(serviceAreas.getCounty());
                // The section title is the first character of the city name's converted form,
                // upper-cased; a conversion starting with "s" gives "S". The list is then sorted
                // by the entities' own ordering and the adapter is notified.
                String sortString = ChineseToHanYuPYUtil.getInstance().convertChineseToPinyin(bidAreaEntity.getCity()).substring(0, 1).toUpperCase();
                bidAreaEntity.setmTitle(sortString);
                bidAreaEntities.add(bidAreaEntity);
            }
        }

        Collections.sort(bidAreaEntities);
        customAdapter.notifyDataSetChanged();
        stopMyProgressDialog();
    }

    /**
     * 停止定位
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
        // The static picker is cleared only if it is still this screen's, so a picker set by
        // another instance stays in place.
        if (AreaChangeUtils.mOpv == areaPicker) {
            AreaChangeUtils.mOpv = null;
        }
        areaPicker = null;
    }

    //初始化定位配置
    private void initLocation() {
        //声明LocationClient类
        mLocationClient = new LocationClient(getApplicationContext());
        //注册监听函数
        mLocationClient.registerLocationListener(this);
        //创建定位相关配置
        LocationClientOption option = new LocationClientOption();
        //可选，设置定位模式，高精度，低功耗，仅设备
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置返回经纬度坐标类型，bd09ll：百度经纬度坐标
        option.setCoorType("bd09ll");
        //可选，设置发起定位请求的间隔，int类型，单位ms
        int span = 1000;
        // Asks for a fix every 1000 ms, but onReceiveLocation stops the client after its first
        // callback, so each start gives one result.
        option.setScanSpan(span);
        //可选，设置是否需要地址信息
        option.setIsNeedAddress(true);
        //可选，设置是否使用gps
        option.setOpenGps(true);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(true);
        //可选，是否需要位置描述信息
        option.setIsNeedLocationDescribe(true);
        //可选，是否需要周边POI信息
        option.setIsNeedLocationPoiList(true);
        //可选，设置是否需要过滤GPS仿真结果
        option.setEnableSimulateGps(false);
        //可选，设置是否在stop的时候杀死定位进程
        option.setIgnoreKillProcess(false);
        //可选，设置是否收集CRASH信息
        option.SetIgnoreCacheException(false);
        mLocationClient.setLocOption(option);
    }

    @Override
    public void onReceiveLocation(final BDLocation location) {
        //61-GPS定位结果，161-网络定位结果，66-离线定位结果，其余视为定位失败
        if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation
                .TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation) {
            // Only GPS, network and offline results count. The views are updated through
            // runOnUiThread rather than from the callback's own thread, and on success the
            // province, city and district go to setArea and then to getAreaCode.
            SelectAreaActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ivLocation.setVisibility(View.VISIBLE);
                    tvLocation.setText(location.getDistrict());
                    setArea(location.getProvince(), location.getCity(), location.getDistrict());
                    getAreaCode();
                }
            });

        } else {
            SelectAreaActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvLocation.setText(R.string.location_failed);
                }
            });
        }
        // Stopping here, after either branch, makes each location request one-shot; another tap on
        // the location row starts it again.
        mLocationClient.stop();
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }

    @OnItemClick(R.id.lv_bid_area)
    public void onItemClickView(AdapterView<?> parent, View view, int position, long id) {
        // Positions count the list header as 0, so the first data row has position 1 and maps to
        // index 0. The row already carries its code, name and phone, so setCurrentArea runs
        // without a server lookup.
        BidAreaEntity bidAreaEntity = bidAreaEntities.get(position - 1);
        setArea(bidAreaEntity.getProvince(), bidAreaEntity.getCity(), bidAreaEntity.getArea());
        setCurrentArea(bidAreaEntity.getCode(), bidAreaEntity.getName(), bidAreaEntity.getPhone());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Fired by the common-area grid, which has no header, so position indexes commonAreaDatas
        // directly; in edit mode a tap deletes the entry instead of selecting it.
        if (isEditStatus) {
            deleteCommonArea(position);
        } else {
            CommonAreaEntity commonAreaEntity = commonAreaDatas.get(position);
            setArea(commonAreaEntity.getProvince(), commonAreaEntity.getCity(), commonAreaEntity.getArea());
            getAreaCode();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Exit animation, the reverse of the one set before the layout.
        overridePendingTransition(R.anim.in_from_up, R.anim.out_to_down);
    }
}
