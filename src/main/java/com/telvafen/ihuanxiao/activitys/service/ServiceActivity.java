/*
 * Shows one kind of service list, chosen by intent extras, and opens an order screen for a tapped
 * row. onBeforeSetContentLayout reads the extras, initView builds a header with the icon and a
 * description, installs a ServiceAdapter and registers the activity as the list's refresh
 * listener. Each refresh, and each return from the order screen with state 2, runs choosePost,
 * which branches on type: "news" and any category code post to a service list endpoint, while
 * "taocanfuwu" swaps in a meal adapter and posts the current area. Successful responses clear and
 * refill list or meallist and notify the matching adapter. Row clicks index those lists at
 * position minus two.
 */
package com.telvafen.ihuanxiao.activitys.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.activitys.order.MealOrderActivity;
import com.telvafen.ihuanxiao.activitys.order.Order;
import com.telvafen.ihuanxiao.adapters.MealListAdapter;
import com.telvafen.ihuanxiao.adapters.ServiceAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.MealListBean;
import com.telvafen.ihuanxiao.bean.ServerBean;
import com.telvafen.ihuanxiao.bean.ServiceInfo;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.AutoListView;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own refresh listener; of the ImageLoadingListener callbacks only
 * onLoadingFailed does any work.
 */
public class ServiceActivity extends BaseActivity implements AutoListView.OnRefreshListener, ImageLoadingListener {

    @InjectView(R.id.atlv_service)
    AutoListView listview;

    ServiceAdapter adapter;

    /**
     * type picks the branch in choosePost: "news", "taocanfuwu", or any other value, which is sent
     * as categoryCode.
     */
    String type, title;
    /**
     * Set only for the "news" type; params[1], when present, is a key=value pair used both as a
     * request parameter and as an order-screen extra.
     */
    String[] params;

    /**
     * Last successful service list response, set in postServiceList and checked in
     * onLoadingFailed.
     */
    ServiceInfo info;
    String areaProjectCode;
    String backgroundIcon;

    @InjectView(R.id.tv_title)
    TextView tv_title;

    ImageView image;

    TextView tvMiaoshu;

    /**
     * Service rows, cleared and refilled on each successful non-empty service response and read
     * back at click position minus two.
     */
    ArrayList<ServerBean> list = new ArrayList<>();

    /**
     * Meal rows, refilled on every meal response, including with zero items.
     */
    ArrayList<MealListBean> meallist = new ArrayList<>();
    MealListAdapter mealListAdapter;


    /**
     * Value read back from the order screen; 2 triggers a reload.
     */
    int state = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // The extras are read before the layout is set, so initView and the first refresh already
        // see the title, type, icon and area code.
        if (getIntent() != null) {
            this.backgroundIcon = getIntent().getStringExtra("service_icon");
            this.areaProjectCode = getIntent().getStringExtra("service_area_code");
            this.type = getIntent().getStringExtra("service_id");
            this.title = getIntent().getStringExtra("service_title");
            if ("news".equals(type)) {
                // The service_info extra is cast to a String array and read only for the "news"
                // type.
                params = (String[]) getIntent().getExtras().get("service_info");
            }
        }
    }


    @Override
    public void initView() {
        tv_title.setText(title);

        // The header holds the icon and the description text that later responses fill in.
        View headView = inflateView(R.layout.order_headview);

        tvMiaoshu = (TextView) headView.findViewById(R.id.tv_text);
        image = (ImageView) headView.findViewById(R.id.iv_title);
        ImageLoader.getInstance().displayImage(backgroundIcon, image, ImageLoaderUtils.getDisplayImageOptionsNoLoad(R.mipmap.default_img_5_3));
        listview.addHeaderView(headView);

        adapter = new ServiceAdapter(this, list);
        // The ServiceAdapter goes in first; on every refresh the meal branch of choosePost
        // replaces it with a new MealListAdapter.
        listview.setAdapter(adapter);

        listview.setOnRefreshListener(this);
        listview.firstOnRefresh();
    }

    @Override
    public void initData() {
    }

    /**
     * Loads the list that matches the service type: activity services, meal packages or a service category.
     **/
    private void choosePost() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        if ("news".equals(type)) {
            map.clear();
            // A missing token is sent as an empty string rather than left out.
            map.put("token", PgyApplication.userInfo.getToken() != null ? PgyApplication.userInfo.getToken() : "");
            // params[0] is never sent. For "areaId=7" the map gets areaId -> 7; for "a=b=c" only a
            // -> b is kept.
            if (params.length >1){
                // second entry holds a "key=value" request parameter
                String[] param = params[1].split("=");
                map.put(param[0],param[1]);
            }

            postServiceList("https://api.example:8446/app/service/v35/activity/serveList", map);
        } else if ("taocanfuwu".equals(type)) {
            // The description, adapter and request are all redone on each meal refresh, so
            // meallist is the list bound to the newest adapter.
            tvMiaoshu.setText(getString(R.string.serve_mealreark));
            mealListAdapter = new MealListAdapter(this, meallist);
            listview.setAdapter(mealListAdapter);
            postMealList();
        } else {
            initService();
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Shows the same icon again with the same placeholder options, but only once a service
        // list response has succeeded.
        if (info != null) {
            ImageLoader.getInstance().displayImage(backgroundIcon, image, ImageLoaderUtils.getDisplayImageOptionsNoLoad(R.mipmap.default_img_5_3));
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }


    @Override
    public void onRefresh() {
        choosePost();
    }


    /**
     * Posts the given parameters to a service list endpoint and shows the result.
     **/
    public void postServiceList(String method, LinkedHashMap<String, String> map) {
        if (HttpJudGe.isNetworkConnected(this)) {
            // The builder is cast so that the whole map can be added in one params call.
            PostFormBuilder builder = (PostFormBuilder) OkHttpUtils.post().url(method);
            builder.params(map).build().
                    execute(new Callback<ServiceInfo>() {
                        @Override
                        public ServiceInfo parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            Gson gson = new Gson();
                            // The whole body is parsed into one ServiceInfo with Gson.
                            ServiceInfo info = gson.fromJson(string, ServiceInfo.class);

                            return info;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The refresh is completed and then marked failed, so the list leaves
                            // its loading state on errors too.
                            listview.onRefreshComplete();
                            showToast(R.string.result_error);
                            listview.onRefreshFailue();
                        }

                        @Override
                        public void onResponse(ServiceInfo response, int id) {
                            // Completed before the success check, so a failed or empty result
                            // still ends the loading state.
                            listview.onRefreshComplete();

                            if (response.isSuccess()) {

                                // info is stored first, so onLoadingFailed can act from the first
                                // success on.
                                info = response;
                                tvMiaoshu.setText(response.getEntity().getName() + ":" + response.getEntity().getRemark());
                                tv_title.setText(response.getEntity().getName());

                                // An empty list only shows a tip; the rows already in list stay on
                                // screen.
                                if (response.getList().isEmpty()) {
                                    showToast(R.string.service_tip);
                                } else {

                                    List<ServerBean> result = getServieListInfo(response);

                                    list.clear();
                                    list.addAll(result);

                                    // setResultSize gets the new row count, e.g. 3 when three
                                    // services arrive.
                                    listview.setResultSize(result.size());
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                showToast(R.string.family_phone_tip6);
                            }
                        }
                    });
        } else {
            HttpDialog dialog = new HttpDialog();
            dialog.show(this);
        }
    }

    /**
     * Loads the meal package list for the current area.
     **/
    public void postMealList() {
        if (HttpJudGe.isNetworkConnected(this)) {
            // The area comes from PgyApplication.currentArea, not from the areaProjectCode extra.
            OkHttpUtils.post().url("https://api.example:8446/app/service/v35/taocan/list").
                    addParams("areaProjectCode", PgyApplication.currentArea.getProjectId())
                    .build().
                    execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            // The raw body string is returned and parsed later, in onResponse, by
                            // mealparseJson.
                            return string;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast(R.string.result_error);
                            listview.onRefreshFailue();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            String ret = (String) response;
                            // mealparseJson returns an empty list on a failed response, so in that
                            // case the rows are cleared and the result size set to 0.
                            List<MealListBean> mealresult = mealparseJson(ret);
                            listview.onRefreshComplete();
                            meallist.clear();
                            meallist.addAll(mealresult);
                            listview.setResultSize(mealresult.size());
                            mealListAdapter.notifyDataSetChanged();
                        }
                    });
        } else {
            HttpDialog dialog = new HttpDialog();
            dialog.show(this);
        }
    }


    /**
     * Loads the services of the current category and area.
     **/
    private void initService() {

        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        // Any type other than news or taocanfuwu is sent as categoryCode, with the areaProjectCode
        // extra.
        map.put("token", PgyApplication.userInfo.getToken() != null ? PgyApplication.userInfo.getToken() : "");
        map.put("categoryCode", type);
        map.put("areaProjectCode", areaProjectCode);

        postServiceList("https://api.example:8446/app/service/v35/serve/list", map);

    }

    /**
     * Converts the service list response into list beans.
     **/
    private ArrayList<ServerBean> getServieListInfo(ServiceInfo info) {

        ArrayList<ServerBean> list = new ArrayList<>();
        if (info != null) {
            // Eleven fields of each item are copied, in order, into a ServerBean; a null info
            // gives an empty list.
            for (int i = 0; i < info.getList().size(); i++)
                list.add(new ServerBean(

                        info.getList().get(i).getId(),
                        info.getList().get(i).getName(),
                        info.getList().get(i).getFullAppPhoto(),
                        info.getList().get(i).getCenterPrice(),
                        info.getList().get(i).getBuyCount(),
                        info.getList().get(i).isActivityStauts(),
                        info.getList().get(i).getSummary(),
                        info.getList().get(i).getMin_price(),
                        info.getList().get(i).getMinCountPrice(),
                        info.getList().get(i).getMarketPrice(),
                        info.getList().get(i).getMinCount()));
        }
        return list;
    }

    /**
     * Parses the meal package list response.
     **/

    private ArrayList<MealListBean> mealparseJson(String result) {

        // Stays empty for a null result, a false success flag or an empty array; a bad item stops
        // parsing but keeps the items already added.
        ArrayList<MealListBean> list = new ArrayList<>();
        if (result != null) {
            try {
                JSONObject js = new JSONObject(result);
                // The success key must be present; otherwise getBoolean throws and the list comes
                // back empty.
                boolean success = js.getBoolean("success");
                if (!success) {
                    showToast(R.string.family_phone_tip6);
                } else {
                    JSONArray jsonlist = js.getJSONArray("list");
                    if (jsonlist.length() > 0) {
                        for (int i = 0; i < jsonlist.length(); i++) {
                            JSONObject item = jsonlist.getJSONObject(i);
                            String summary = item.getString("summary");
                            String marketPrice = item.getString("marketPrice");
                            String buyCount = item.getString("buyCount");
                            String code = item.getString("code");
                            String name = item.getString("name");
                            String taocanPrice = item.getString("taocanPrice");
                            // The image comes from the icon key and the id from the capitalised Id
                            // key.
                            String fullAppPhoto = item.getString("icon");
                            boolean activityStauts = item.getBoolean("activityStauts");
                            String mealID = item.getString("Id");
                            String content = item.getString("content");

                            list.add(new MealListBean(summary, marketPrice, code, buyCount, name, taocanPrice, fullAppPhoto, activityStauts, mealID, content));
                        }
                    } else {
                        showToast(R.string.service_tip);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }


    @OnItemClick(R.id.atlv_service)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the first two list rows are headers
        if (position > 1) {
            if ("taocanfuwu".equals(type)) {
                // With two header rows, position 2 maps to meallist index 0.
                MealListBean mealListBean = meallist.get(position - 2);
                Intent it = new Intent(this, MealOrderActivity.class);
                it.putExtra("serve_id", mealListBean.getMealID());
                startActivity(it);
            } else {
                ServerBean image = list.get(position - 2);
                String ServeId = image.getServeId();
                Intent it = new Intent(this, Order.class);
                if ("news".equals(type)) {
                    it.putExtra("into", "news");
                    // Sends params[1] split on '=' as a String array, e.g. {"areaId", "7"}.
                    it.putExtra("extras:news_to_order_details_option",params[1].split("="));
                } else
                    it.putExtra("into", "servicelist");

                it.putExtra("serve_id", ServeId);
                it.putExtra("mincount", image.getMinCount());
                // Every U+FFE5 character is removed from the three price strings before they are
                // passed on.
                it.putExtra("marketprice", image.getMarketPrice().replace("\uffe5", ""));
                it.putExtra("minprice", image.getMin_price().replace("\uffe5", ""));
                it.putExtra("mincountprice", image.getMinCountPrice().replace("\uffe5", ""));
                // Request code 1001 is the one onActivityResult checks.
                startActivityForResult(it, 1001);
            }
        }
    }


    // reloads the list when the order screen reports state 2
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // The order screen's "request" extra becomes state; a missing extra gives 0, which
            // does not reload.
            state = data.getIntExtra("request", 0);
            if (state == 2) {
                choosePost();
            }
        }
    }

}
