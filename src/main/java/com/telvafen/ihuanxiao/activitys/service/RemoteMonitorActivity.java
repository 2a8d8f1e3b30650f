/*
 * Shows one list of either card services or remote-monitor services, with the mode picked from the
 * "state" int extra in initView. Each onStart posts to one of two endpoints through OkHttpUtils,
 * parses the JSON reply into card_list or ycjx_arrylist, and sets a fresh adapter on
 * lv_remote_monitor. Item clicks read the same list by position to fill an Order intent, so the
 * mode in into must match the list behind the adapter. Back navigation returns to MainActivity
 * with a page index or just finishes, depending on the "service_fragment" extra.
 */
package com.telvafen.ihuanxiao.activitys.service;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnItemClick;

import com.hjd.library.app.AppManager;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.activitys.MainActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.membership.MemberShipActivity;
import com.telvafen.ihuanxiao.activitys.order.Order;
import com.telvafen.ihuanxiao.adapters.CardServiceListAdapter;
import com.telvafen.ihuanxiao.adapters.RemoteMonitorAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.RemoteMonitorBean;
import com.telvafen.ihuanxiao.bean.ServerBean;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ycjx指的是远程监护
 */

public class RemoteMonitorActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView tv_title;
    private Button xiadan_btn;
    private ImageButton ycjx_phone;
    //判断是哪个页面进入的界面
    String intentActivityStr;
    /**
     * Holds "card" or "xueyaji" after initView, or stays null when the state extra is neither;
     * null takes the card branch in both onStart and onItemClick.
     */
    String into;
    @InjectView(R.id.lv_remote_monitor)
    ListView lv_remote_monitor;


    //卡列表
    ArrayList<ServerBean> card_list = new ArrayList<ServerBean>();
    //远程监护
    ArrayList<RemoteMonitorBean> ycjx_arrylist = new ArrayList<RemoteMonitorBean>();

    /**
     * Loading sits in onStart rather than in initData, so the list is fetched again each time the
     * activity becomes visible, for example when coming back from Order.
     */
    @Override
    public void onStart() {
        Log.e("class_2", "" + getClass().toString());
        super.onStart();
        // Any mode other than "xueyaji", including no mode at all, loads the card list.
        if (into == "xueyaji") {
            postServiceList();
        } else {
            postCardList();
        }
    }

    /**
     * 服务列表 http获取
     */

    private void postServiceList() {
        // With no connection no request is sent and only the HttpDialog is shown; the list keeps
        // whatever it showed before.
        if (HttpJudGe.isNetworkConnected(this)) {
        String serviceurl = "https://api.service.example:8446/app/ihuanxiao/v35/serve/list";
        // The request is tagged with this activity, and areaProjectCode comes from
        // PgyApplication.currentArea, which must already be set or the call fails before anything
        // is sent.
        OkHttpUtils
                .post()
                .url(serviceurl)
                .tag(this)
                .addParams("categoryCode", "xueyaji")
                .addParams("areaProjectCode", PgyApplication.currentArea.getProjectId())
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Toast.makeText(RemoteMonitorActivity.this, R.string.result_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // The object here is the body string returned by parseNetworkResponse
                        // below, so the cast holds; parsing and display are left to parseJson.
                        parseJson((String) response);
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {

                        // The body can be read only once, so it is turned into a string here and
                        // that string becomes the response passed to onResponse.
                        String str = response.body().string();
                        return str;
                    }
                });
        } else {
            HttpDialog httpDialog = new HttpDialog();
            httpDialog.show(this);

        }
    }

    /**
     * 关于 卡列表  http获取
     */

    private void postCardList() {
        if (HttpJudGe.isNetworkConnected(this)) {
        String cardlisturl = "https://api.service.example:8446/app/ihuanxiao/v35/meberCard/serverlist";
        OkHttpUtils
                .post()
                .url(cardlisturl)
                .tag(this)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Toast.makeText(RemoteMonitorActivity.this, R.string.result_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        if (response.toString() != null) {
                            JSONObject js = null;
                            try {
                                js = new JSONObject(response.toString());
                                // A missing "success" key throws JSONException, which the catch
                                // below only prints, so the user sees no message.
                                boolean state = js.getBoolean("success");
                                if (!state) {
                                    Toast.makeText(RemoteMonitorActivity.this, R.string.family_phone_tip6, Toast.LENGTH_SHORT).show();
                                } else {
                                    JSONArray jsonlist = js.getJSONArray("list");
                                    // An empty list leaves card_list and the current adapter as
                                    // they were and shows service_tip; a non-empty one replaces
                                    // the whole list.
                                    if (jsonlist.length() > 0) {
                                        card_list.clear();
                                        for (int i = 0; i < jsonlist.length(); i++) {
                                            JSONObject item = jsonlist.getJSONObject(i);
                                            // Each key is read with a get method, so a single
                                            // missing key in any item throws, ends the loop and
                                            // skips setting the new adapter.
                                            String serverID = item.getString("Id");
                                            String fullAppPhoto = item.getString("fullAppPhoto");
                                            String name = item.getString("name");
                                            String centerPrice = item.getString("centerPrice");
                                            String buyCount = item.getString("buyCount");
                                            String min_price = item.getString("min_price");
                                            String minCountPrice = item.getString("minCountPrice");
                                            String marketPrice = item.getString("marketPrice");
                                            boolean activityStauts = item.getBoolean("activityStauts");
                                            String summary = item.getString("summary");
                                            int minCount = item.getInt("minCount");
                                            // The constructor takes the values in its own order
                                            // (id, name, photo, then prices and counts), not the
                                            // order they were read in.
                                            card_list.add(new ServerBean(serverID, name, fullAppPhoto, centerPrice, buyCount, activityStauts, summary, min_price, minCountPrice, marketPrice, minCount));
                                        }

                                        // A new adapter is built on every successful load instead
                                        // of notifying the old one.
                                        CardServiceListAdapter adaper = new CardServiceListAdapter(RemoteMonitorActivity.this, card_list);
                                        lv_remote_monitor.setAdapter(adaper);
                                    } else {
                                        Toast.makeText(RemoteMonitorActivity.this, R.string.service_tip, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String str = response.body().string();
                        return str;
                    }
                });
        } else {
            HttpDialog httpDialog = new HttpDialog();
            httpDialog.show(this);

        }
    }

    /**
     * 处理服务列表返回的json
     */
    public void parseJson(String result) {

        // A null reply, or one that begins with <html>, is treated as a failure and never reaches
        // the JSON parser.
        if (result == null || result.startsWith("<html>")) {
            Toast.makeText(this, R.string.result_error, Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Unlike the card list, "success" is not checked here; a reply without "list"
                // throws and ends in the catch below with no message.
                JSONArray ycjx_list = jsonObject.getJSONArray("list");
                // An empty list changes nothing on screen and shows no message.
                if (ycjx_list.length() >0){
                    ycjx_arrylist.clear();
                    for (int i = 0; i < ycjx_list.length(); i++) {
                        JSONObject item = ycjx_list.getJSONObject(i);
                        //返回数据的 服务名称
                        String ycjx_name = item.optString("name");
                        //返回数据的 服务描述
                        String ycjx_content = item.optString("content");
                        //返回数据的 服务图标
                        String ycjx_fullAppPhoto = item.optString("fullAppPhoto");
                        //返回数据的 服务ID
                        String ycjx_Id = item.optString("Id");
                        //返回数据的 服务属性   json
                        String attributes = item.optString("attributes");
                        // attributes carries a JSON object encoded as a string and is parsed a
                        // second time to reach url; if it does not parse, the exception ends the
                        // loop and no adapter is set.
                        JSONObject j_attributes = new JSONObject(attributes);
                        //返回数据的 服务属性 url
                        String ycjx_url = j_attributes.optString("url");
                        // The constructor takes url before Id, while onItemClick reads them back
                        // through getYcjx_Id and getYcjx_url.
                        RemoteMonitorBean ycjx_bean = new RemoteMonitorBean(ycjx_name, ycjx_content, ycjx_fullAppPhoto,ycjx_url, ycjx_Id);
                        ycjx_arrylist.add(ycjx_bean);
                    }
                    RemoteMonitorAdapter adaper = new RemoteMonitorAdapter(this, ycjx_arrylist);
                    lv_remote_monitor.setAdapter(adaper);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }





    /**
     * 加载xml布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_remote_monitor;
    }

    /**
     * xml布局内的控件的处理
     */

    @Override
    public void initView() {
        Intent intent = getIntent();
        intentActivityStr = intent.getStringExtra("service_fragment");
        // state is 0 when the extra is absent; only 113 and 114 set a mode and title, and any
        // other value leaves into null and the title from the layout.
        int state=intent.getIntExtra("state",0);
        switch (state) {
            case 113:
                into = "card";
                tv_title.setText("会员卡");
                break;
            case 114:
                into = "xueyaji";
                tv_title.setText(R.string.serve_remote_monitor);
                break;
            default:
                break;
        }
    }

    /**
     * 数据上的处理 如：实例化和获取
     */

    @Override
    public void initData() {

    }

    /**
     * position is used directly as an index into the list for the current mode, so it relies on
     * onStart having filled that list.
     */
    @OnItemClick(R.id.lv_remote_monitor)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //要跳转的 acitivity类
        Intent it = new Intent(this, Order.class);
        if (into == "xueyaji") {
            // Remote-monitor items pass only the service id and its url from the attributes
            // object.
            it.putExtra("serve_id", ycjx_arrylist.get(position).getYcjx_Id());
            it.putExtra("serve_url", ycjx_arrylist.get(position).getYcjx_url());
        } else {
            // Card items mark the order as coming from the card list and add the count and price
            // fields.
            it.putExtra("into", "cardlist");
            it.putExtra("serve_id", card_list.get(position).getServeId());
            it.putExtra("mincount", card_list.get(position).getMinCount());
            // replace removes every ￥ sign, so a marketPrice of "￥128" is sent as "128".
            it.putExtra("marketprice", card_list.get(position).getMarketPrice().replace("￥", ""));
            it.putExtra("minprice", card_list.get(position).getMin_price().replace("￥", ""));
            it.putExtra("mincountprice", card_list.get(position).getMinCountPrice().replace("￥", ""));
        }
        // Set for both modes.
        it.putExtra("serve_state", true);
        ActivityUtil.jumpToAnotherActivity(this, it);
    }


    /**
     * activiy返回键的实现
     */

    @Override
    public void back(View v) {
        // The title-bar back button runs the same routing as the hardware back key.
        backServiceTips();
    }

    /**
     * 点击返回的动作实现
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回值为false是为了不执行父类的OnKeyDown方法，不让应用退出
            backServiceTips();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * "shouye" sets the shared pageState to 1 and "fuwu" to 2; both close any MemberShipActivity
     * through AppManager and reopen MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which finishes
     * activities above an existing MainActivity in the task, this one included. Any other or null
     * extra simply finishes, and equals on the literal keeps null from throwing.
     */
    private void backServiceTips() {
        //界面跳转的处理
        if ("shouye".equals(intentActivityStr)) {
            //首页
            PgyApplication.pageState = 1;
            AppManager.getAppManager().finishActivity(MemberShipActivity.class);
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityUtil.toAnotherActivity(this, intent);
        } else if ("fuwu".equals(intentActivityStr)) {
            //服务
            PgyApplication.pageState = 2;
            AppManager.getAppManager().finishActivity(MemberShipActivity.class);
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityUtil.toAnotherActivity(this, intent);
        } else {
            finish();
        }
    }
}
