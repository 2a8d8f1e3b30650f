/*
 * Shows one message category in a pull-to-refresh list, in one of two modes chosen by
 * PgyApplication.ddxxSecond. In remote mode the category key comes from the wdxx_code preferences:
 * one of five list requests fills personalMsgs, and deleting posts the checked ids to the server
 * and then reloads. In local mode the screen shows MsgDBHelper rows whose code matches the stored
 * code, reversed into mapMsgDx, and deleting removes those rows directly. Both paths hand their
 * list to the Handler, which copies it into list, the list the adapter was built with. Finishing
 * marks this code's local messages as read.
 */
package com.telvafen.ihuanxiao.activitys.home.Message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.LogUtil;
import com.telvafen.ihuanxiao.activitys.login.SignInActivity;
import com.telvafen.ihuanxiao.activitys.login.SignUpActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.followmy.FollowMyListActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.myattentionmen.AttentionPeopleDetailActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.setmeal.SetMealDetailsActivity;
import com.telvafen.ihuanxiao.activitys.news.NewsActivity;
import com.telvafen.ihuanxiao.activitys.order.OrderDetailActivity;
import com.telvafen.ihuanxiao.adapters.MessageDetailAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.ApplyAttentionMsg;
import com.telvafen.ihuanxiao.bean.MsgBean;
import com.telvafen.ihuanxiao.bean.ShareBean;
import com.telvafen.ihuanxiao.database.Msg02DBHelper;
import com.telvafen.ihuanxiao.database.MsgDBHelper;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.AutoListView;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息二级界面
 */
public class MessageDetailActivity extends BaseActivity implements AutoListView.OnRefreshListener {

    /**
     * Filled in by MessageDetailActivity$$ViewInjector; each id must exist in the layout, so these
     * six fields are non-null once injection has run.
     */
    @InjectView(R.id.lstv)
    AutoListView listView;
    @InjectView(R.id.tv_title)
    TextView titleTv;
    @InjectView(R.id.app_title_tv2)
    TextView rightTv;
    @InjectView(R.id.msg_second_no_login_include)
    RelativeLayout noLoginLayout;
    @InjectView(R.id.msg_second_no_return_include)
    RelativeLayout noDataLayout;
    @InjectView(R.id.msg_secnd_lay)
    LinearLayout hasDataLayout;
    /**
     * Local message store, created in onStart. getDBData, the adapter's delete listener and
     * setMsgReaded all read it, so they rely on onStart having run first.
     */
    MsgDBHelper mDB;
    /**
     * Second local store; setNewestMsg updates its record for this code when leaving in local
     * mode.
     */
    Msg02DBHelper mDB02;
    /**
     * Category key from messageSecond_sp, used to filter local rows. Remote mode does not use it;
     * it reads its own key from wdxx_code each time.
     */
    String code;
    private Context context;
    private MessageDetailAdapter adapter;
    /**
     * Comma-separated ids collected in remote mode and sent as the ids parameter. Each selected id
     * adds "id,", and the last comma is dropped before sending, so ids 12 and 15 give "12,15".
     */
    private String deletemore = "";
    /**
     * True when the last remote list request returned at least one item. onStart reads it to
     * decide whether to show the edit button in remote mode.
     */
    public boolean isNoMsgReturn = false;
    /**
     * The list the adapter was built over. Only the Handler refills it, by copying from whichever
     * source list it receives.
     */
    ArrayList<MsgBean> list = new ArrayList<MsgBean>();
    /**
     * Rows of the last remote response, rebuilt by each list request. Its indices match list, so
     * dealDelete can read ids by checked position.
     */
    ArrayList<MsgBean> personalMsgs = new ArrayList<MsgBean>();
    ArrayList<MsgBean> mMsgbean = new ArrayList<MsgBean>();
    ArrayList<MsgBean> mMsgbean02 = new ArrayList<MsgBean>();
    /**
     * This code's local rows in database order; setNewestMsg takes its last element.
     */
    ArrayList<MsgBean> mapMsg = new ArrayList<MsgBean>();

    /**
     * The same local rows reversed; it is the local-mode display source, and its indices match
     * list in dealDelete.
     */
    ArrayList<MsgBean> mapMsgDx = new ArrayList<MsgBean>();

    /**
     * Built with the no-argument constructor on the thread that creates the activity, so
     * handleMessage runs there and may update views. For what 0 it ends the refresh and copies the
     * incoming list into list. Because list is a copy, later clears of personalMsgs or mapMsgDx do
     * not empty the screen until the next message arrives. Any other what still sets the result
     * size and redraws.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            List<MsgBean> result = (List<MsgBean>) msg.obj;
            switch (msg.what) {
                case 0:
                    listView.onRefreshComplete();
                    list.clear();
                    list.addAll(result);
                    break;
                default:
                    break;
            }
            // The size comes from the source list, so an empty response reports 0 to the list
            // view.
            listView.setResultSize(result.size());
            adapter.notifyDataSetChanged();
        }

    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_message_second;
    }

    @Override
    public void initView() {


        context = this;
        // name becomes the title in local mode; code feeds getDBData, setNewestMsg and
        // setMsgReaded.
        SharedPreferences sp = getSharedPreferences("messageSecond_sp", Context.MODE_PRIVATE);
        String name = sp.getString("name_messageSecond", "");
        code = sp.getString("code_messageSecond", "");

        // Remote mode titles the screen from the wdxx_code key; an unknown or empty key leaves the
        // title the layout gives.
        if (PgyApplication.ddxxSecond) {
            // This local code shadows the field, so the field keeps the messageSecond_sp value.
            String code = getSharedPreferences("wdxx_code", Context.MODE_PRIVATE).getString("wdxx_code", "").toString();
            if (code.equals("dingdanxiaoxi")) {
                titleTv.setText("订单消息");
            }
            if (code.equals("hongbaoxiaoxi")) {
                titleTv.setText("红包消息");
            }
            if (code.equals("jiankangbaogao")) {
                titleTv.setText("健康报告");
            }
            if (code.equals("taocanxiaoxi")) {
                titleTv.setText("套餐消息");
            }
            if (code.equals("shenqingxiaoxi")) {
                titleTv.setText("申请消息");
            }
        } else {
            titleTv.setText(name);
        }


        // Hidden until a load finds messages; onStart and the list callbacks show it again.
        rightTv.setVisibility(View.GONE);

        // The adapter's isSelected flag and check map, which this class sets directly, decide
        // whether rows are in edit mode.
        adapter = new MessageDetailAdapter(this, list, false);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);

        // Deletes a single row through the adapter. It only touches the local store: it removes
        // the row, leaves edit mode, and rebuilds mapMsgDx in reverse from this code's remaining
        // rows before posting it to the Handler.
        adapter.setOndeleteListener(new MessageDetailAdapter.OndeleteListener() {
            @Override
            public void onDelete(String msgId) {
                mDB.deleteRecord(msgId);
                adapter.configCheckMap(false);
                adapter.isSelected = false;
                rightTv.setText("编辑");
                mapMsgDx.clear();
                // The emptiness check covers the whole table, not only this code's rows, so the
                // button stays clickable while other codes still have messages.
                if (mDB.queryAll().size() == 0) {
                    rightTv.setClickable(false);
                } else {
                    rightTv.setClickable(true);
                    mapMsg = getDBData();
                    for (int i = mapMsg.size() - 1; i >= 0; i--) {
                        mapMsgDx.add(mapMsg.get(i));
                    }

                }
                Message msg = handler.obtainMessage();
                msg.what = 0;
                msg.obj = mapMsgDx;
                handler.sendMessage(msg);
            }
        });
    }


    @Override
    public void initData() {

    }


    /**
     * Receives the four clicks wired by the injector; the switch picks the action by view id.
     */
    @OnClick({R.id.iv_back, R.id.app_title_tv2, R.id.no_msg_btn_regist, R.id.no_msg_btn_login})
    public void onClickView(View v) {
        Intent itent = new Intent();

        switch (v.getId()) {
            case R.id.iv_back:
                dealBackClick();
                break;

            case R.id.app_title_tv2:
                // The button's own text acts as the mode flag. While it reads 删除, rows are being
                // checked, so a press deletes the checked rows. Any other text enters edit mode:
                // isSelected is set and the list redraws so the checkboxes appear.
                if (rightTv.getText().toString().trim().equals("删除")) {

                    dealDelete();

                } else {
                    rightTv.setText("删除");
                    adapter.isSelected = true;
                    adapter.notifyDataSetChanged();
                }
                break;
            // Both buttons sit in the not-logged-in layout. Each opens its screen with the same
            // slide-up animation and leaves this screen in the back stack.
            case R.id.no_msg_btn_regist:

                itent.setClass(context, SignUpActivity.class);
                startActivity(itent);

                overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);

                break;
            case R.id.no_msg_btn_login:
                itent.setClass(context, SignInActivity.class);
                startActivity(itent);

                overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
                break;
        }
    }

    /**
     * In edit mode, back only leaves edit mode and clears the checks. Otherwise, local mode first
     * writes the newest message into the second store. Then MessageListActivity opens and this
     * screen finishes, which also runs setMsgReaded.
     */
    private void dealBackClick() {
        Intent itent = new Intent();
        if (rightTv.getText().toString().trim().equals("删除")) {
            rightTv.setText("编辑");
            adapter.configCheckMap(false);
            adapter.isSelected = false;
            adapter.notifyDataSetChanged();

        } else {
            if (!PgyApplication.ddxxSecond) {
                setNewestMsg();
            }
            itent.setClass(MessageDetailActivity.this, MessageListActivity.class);
            startActivity(itent);
            finish();
            overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
        }

    }

    /**
     * Takes the last of this code's rows in database order and writes it over each Msg02DBHelper
     * record with the same code. If there are no local rows, nothing is written. Example: rows A,
     * B, C for the code give C as the update.
     */
    private void setNewestMsg() {
        mapMsg = getDBData();
        mMsgbean02 = mDB02.queryAll();
        for (int ij = 0; ij < mMsgbean02.size(); ij++) {
            if (mMsgbean02.get(ij).getCode().equals(code)) {
                if (mapMsg.size() > 0) {
                    mDB02.updateRecored(mapMsg.get(mapMsg.size() - 1));
                }
            }
        }
    }

    /**
     * 删除服务器数据库
     */
    private void deletePersonalMsgs() {

        // Needs deletemore already built by dealDelete. The delete URL is chosen from the
        // wdxx_code key, and deletePersonMsg's switch matches the same URL strings to decide which
        // list to reload, so both places must change together.
        if (HttpJudGe.isNetworkConnected(context)) {

            String wdxx_code = getSharedPreferences("wdxx_code", Context.MODE_PRIVATE).getString("wdxx_code", "").toString();
            if (wdxx_code.equals("dingdanxiaoxi")) {
                deletePersonMsg("https://api.example:8446/app/v35/serveOrderMessage/deleteByIds", deletemore);
            }
            if (wdxx_code.equals("hongbaoxiaoxi")) {
                deletePersonMsg("https://api.example:8446/app/v35/redPacketMessage/deleteByIds", deletemore);
            }
            if (wdxx_code.equals("jiankangbaogao")) {
                deletePersonMsg("https://api.example:8446/app/v35/healthReportMessage/delete", deletemore);
            }
            if (wdxx_code.equals("taocanxiaoxi")) {
                deletePersonMsg("https://api.example:8446/app/v35/taocanOrderMessage/deleteByIds", deletemore);
            }
            if (wdxx_code.equals("shenqingxiaoxi")) {
                deletePersonMsg("https://api.example:8446/app/v35/shenqingMessage/deleteByIds", deletemore);
            }
        } else {
            // Offline, nothing is sent and the screen stays in edit mode.
            HttpDialog httpDialog = new HttpDialog();
            httpDialog.show(context);
        }


    }

    /**
     * 筛选处理删除事件
     */
    private void dealDelete() {
        // Counts the checked entries first. Keys are list indices written by updateCheckBox, and a
        // missing key counts as unchecked. The loop walks keys 0 to size minus one.
        Map<Integer, Boolean> map = adapter.getCheckMap();
        int selected = 0;
        for (int j = 0; j < map.size(); j++) {
            if (map.get(j) != null && map.get(j)) {
                selected++;
            }
        }
        // With nothing checked, a toast is shown and edit mode stays on.
        if (selected == 0) {
            showToast(R.string.please_select2);
        } else {
            int count = adapter.getCount();
            // Remote mode joins the checked rows' ids from personalMsgs, whose indices match list.
            // The server call then does the removal and the reload.
            if (PgyApplication.ddxxSecond) {
                deletemore = "";
                for (int i = 0; i < count; i++) {
                    if (map.get(i) != null && map.get(i) == true) {
                        String more = personalMsgs.get(i).getMsg_id() + ",";
                        deletemore = deletemore + more;
                    }
                }
                // Drops the trailing comma left by the loop.
                deletemore = deletemore.substring(0, deletemore.length() - 1);

                deletePersonalMsgs();

            } else {
                // Local mode deletes by mapMsgDx index, which matches list because the Handler
                // copied list from mapMsgDx.
                for (int i = 0; i < count; i++) {
                    if (map.get(i) != null && map.get(i) == true) {
                        mDB.deleteRecord(mapMsgDx.get(i).getMsg_id());
                    }
                }
                // It then leaves edit mode and reloads the reversed rows the same way the
                // single-row delete listener does.
                adapter.configCheckMap(false);
                adapter.isSelected = false;
                rightTv.setText("编辑");

                mapMsgDx.clear();
                if (mDB.queryAll().size() == 0) {
                    rightTv.setClickable(false);
                } else {
                    rightTv.setClickable(true);
                    mapMsg = getDBData();
                    for (int i = mapMsg.size() - 1; i >= 0; i--) {
                        mapMsgDx.add(mapMsg.get(i));
                    }

                }
                Message msg = handler.obtainMessage();
                msg.what = 0;
                msg.obj = mapMsgDx;
                handler.sendMessage(msg);

            }
        }
    }

    /**
     * 删除网络消息
     */
    private void deletePersonMsg(String method, String deletemore) {

        // Posts the token and the joined ids. When success is "true", it leaves edit mode and
        // reloads the category whose delete URL was used. Any other reply or a parse error changes
        // nothing on screen.
        OkHttpUtils.post()
                .url(method)
                .tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("ids", deletemore)
                .build()
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        LogUtil.e("call", e.getMessage() + "");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        stopMyProgressDialog();
                        if (response.toString() == null) {
                            Toast.makeText(context, R.string.result_error, Toast.LENGTH_SHORT).show();
                        } else {

                            try {
                                JSONObject js = new JSONObject(response.toString());
                                // getString throws when success is absent, so such a reply lands
                                // in the catch and the list stays as it is.
                                String code1 = js.getString("success");
                                code1 = code1.trim();
                                if ("true".equals(code1)) {
                                    adapter.configCheckMap(false);
                                    adapter.isSelected = false;
                                    rightTv.setText("编辑");

                                    // The switch matches the exact URL strings passed from
                                    // deletePersonalMsgs; a URL that is not listed reloads
                                    // nothing.
                                    switch (method) {
                                        case "https://api.example:8446/app/v35/taocanOrderMessage/deleteByIds":
                                            packetMsgList();
                                            break;
                                        case "https://api.example:8446/app/v35/serveOrderMessage/deleteByIds":
                                            orderMsgList();
                                            break;
                                        case "https://api.example:8446/app/v35/healthReportMessage/delete":
                                            healthReportMsgList();
                                            break;
                                        case "https://api.example:8446/app/v35/redPacketMessage/deleteByIds":
                                            redPacketMsgList();
                                            break;
                                        case "https://api.example:8446/app/v35/shenqingMessage/deleteByIds":
                                            applyAttentionMsgList();
                                            break;
                                    }

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }

    /**
     * Consumes the back key and passes other keys on. Back goes through dealBackClick, so the
     * default back handling never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dealBackClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The helpers are created on every start, before any load, because getDBData and the
        // delete paths read them.
        mDB = new MsgDBHelper(this);
        mDB02 = new Msg02DBHelper(this);
        // Local mode loads from the store at once, so mapMsgDx is filled before the visibility
        // checks below.
        if (!PgyApplication.ddxxSecond) {
            getGroupMsgs();
        }

        // Logged in: start the load for the current mode and show the list area.
        if (PgyApplication.userInfo.isState()) {
            refreshMsgList();
            hasDataLayout.setVisibility(View.VISIBLE);
            if (PgyApplication.ddxxSecond) {
                // The remote request above is asynchronous, so this reads the result of the
                // previous fetch. On first start it is false and the button stays hidden until a
                // response with items shows it.
                if (isNoMsgReturn == false) {
                    rightTv.setVisibility(View.GONE);
                } else {
                    rightTv.setVisibility(View.VISIBLE);
                }
            } else {
                // When logged in and local, refreshMsgList has just rebuilt mapMsgDx, so this
                // check reflects the current rows.
                if (mapMsgDx.size() > 0) {
                    rightTv.setVisibility(View.VISIBLE);
                }
            }


            noLoginLayout.setVisibility(View.GONE);
        } else {
            // Logged out: local messages still show if any exist. Otherwise local mode shows the
            // no-data layout and remote mode shows the login layout with its sign-in and sign-up
            // buttons.
            if (mapMsgDx.size() > 0 && !PgyApplication.ddxxSecond) {

                rightTv.setVisibility(View.VISIBLE);
                hasDataLayout.setVisibility(View.VISIBLE);
                noLoginLayout.setVisibility(View.GONE);

            } else {
                if (!PgyApplication.ddxxSecond) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    noLoginLayout.setVisibility(View.GONE);
                    rightTv.setVisibility(View.GONE);
                    hasDataLayout.setVisibility(View.GONE);
                } else {

                    hasDataLayout.setVisibility(View.GONE);
                    rightTv.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.GONE);
                    noLoginLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 获取本地信息
     */
    private void getGroupMsgs() {

        // Rebuilds mapMsgDx in reverse of the database order, so rows A, B, C become C, B, A. The
        // Handler then copies it into list. Clearing first keeps earlier rows from piling up.
        mapMsgDx.clear();
        mapMsg = getDBData();
        for (int i = mapMsg.size() - 1; i >= 0; i--) {
            mapMsgDx.add(mapMsg.get(i));
        }
        Message msg = handler.obtainMessage();
        msg.what = 0;
        msg.obj = mapMsgDx;
        handler.sendMessage(msg);

    }

    /**
     * 从本地数据库中拿数据
     */
    private ArrayList<MsgBean> getDBData() {
        // Returns a new list of the rows whose code equals the field code, in the order queryAll
        // gives. mMsgbean is left holding the full table.
        mMsgbean = mDB.queryAll();
        ArrayList<MsgBean> list = new ArrayList<MsgBean>();
        for (int j = 0; j < mMsgbean.size(); j++) {
            if (mMsgbean.get(j).getCode().equals(code)) {
                list.add(mMsgbean.get(j));
            }
        }
        return list;
    }


    /**
     * Chooses the list request by key. The first three start the progress dialog here,
     * applyAttentionMsgList starts its own, and packetMsgList runs without one. An unknown key
     * sends nothing; offline, HttpDialog is shown. In neither case is the pull-to-refresh ended
     * here.
     */
    private void getInitData(String code) {
        if (HttpJudGe.isNetworkConnected(this)) {
            if (code.equals("dingdanxiaoxi")) {
                startMyProgressDialog(this);
                orderMsgList();
            }
            if (code.equals("hongbaoxiaoxi")) {
                startMyProgressDialog(this);
                redPacketMsgList();
            }
            if (code.equals("jiankangbaogao")) {
                startMyProgressDialog(this);
                healthReportMsgList();
            }
            if (code.equals("taocanxiaoxi")) {
                packetMsgList();
            }
            if (code.equals("shenqingxiaoxi")) {
                applyAttentionMsgList();
            }
        } else {
            HttpDialog httpDialog = new HttpDialog();
            httpDialog.show(context);
        }

    }

    /**
     * Same branching as onRefresh; onStart calls this so the first load and a pull take the same
     * path.
     */
    private void refreshMsgList() {
        if (PgyApplication.ddxxSecond) {
            String code = getSharedPreferences("wdxx_code", Context.MODE_PRIVATE).getString("wdxx_code", "").toString();
            getInitData(code);
        } else {
            getGroupMsgs();
        }
    }


    /**
     * Pull-to-refresh callback from AutoListView. The Handler ends the refresh when the new list
     * arrives, and the onError paths end it on failure.
     */
    @Override
    public void onRefresh() {
        if (PgyApplication.ddxxSecond) {
            String code = getSharedPreferences("wdxx_code", Context.MODE_PRIVATE).getString("wdxx_code", "").toString();
            getInitData(code);
        } else {
            getGroupMsgs();
        }
    }

    /**
     * @Description: 网络红包列表
     */
    private void redPacketMsgList() {
        // Posts the token and turns each item of list into a MsgBean tagged hbxx, then hands
        // personalMsgs to the Handler. An empty array clears the screen, shows the no-data layout
        // and hides the edit button.
        OkHttpUtils.post()
                .url("https://api.example:8446/app/v35/redPacketMessage/list")
                .tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .build()
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    // The Handler never runs on failure, so the refresh indicator is ended here.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        listView.onRefreshComplete();
                        showToast(R.string.result_error);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response.toString() == null) {
                            stopMyProgressDialog();
                            Toast.makeText(context, R.string.result_error, Toast.LENGTH_SHORT).show();
                        } else {

                            try {
                                stopMyProgressDialog();
                                JSONObject js = new JSONObject(response.toString());
                                // getJSONArray throws when list is missing, so such a reply goes
                                // to the catch, which ends the refresh and shows an error.
                                JSONArray json = js.getJSONArray("list");
                                if (json.length() > 0) {
                                    personalMsgs.clear();
                                    for (int i = 0; i < json.length(); i++) {

                                        JSONObject jss = json.getJSONObject(i);
                                        // type later chooses the screen in onItemClick: "1" and
                                        // "-1" each open one screen, and other values open none.
                                        String type = jss.optString("type");
                                        String content = jss.optString("content");
                                        String idresult = jss.optString("Id");
                                        String sendTime = jss.optString("sendTime");
                                        String read = jss.optString("read");


                                        MsgBean msg = new MsgBean();

                                        msg.setType(type);
                                        msg.setContent(content);
                                        msg.setMsg_id(idresult);
                                        msg.setSend_time(sendTime);
                                        msg.setRead(read);
                                        msg.setDdxx("hbxx");
                                        personalMsgs.add(msg);

                                    }

                                    Message msg = handler.obtainMessage();
                                    msg.what = 0;
                                    msg.obj = personalMsgs;
                                    handler.sendMessage(msg);

                                    noDataLayout.setVisibility(View.GONE);
                                    rightTv.setVisibility(View.VISIBLE);
                                    isNoMsgReturn = true;

                                } else {
                                    personalMsgs.clear();
                                    Message msg = handler.obtainMessage();
                                    msg.what = 0;
                                    msg.obj = personalMsgs;
                                    handler.sendMessage(msg);
                                    noDataLayout.setVisibility(View.VISIBLE);
                                    rightTv.setVisibility(View.GONE);
                                    isNoMsgReturn = false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                listView.onRefreshComplete();
                                showToast(R.string.result_error);
                            }
                        }
                    }
                });
    }

    /**
     * @Description: 网络订单列表
     */
    private void orderMsgList() {
        // Same flow as redPacketMsgList, with items tagged ddxx and each one reading the nested
        // service order.
        OkHttpUtils.post()
                .url("https://api.example:8446/app/v35/serveOrderMessage/list")
                .tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .build()
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();

                        return result;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        listView.onRefreshComplete();
                        showToast(R.string.result_error);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response.toString() == null) {
                            stopMyProgressDialog();
                            showToast(R.string.result_error);
                        } else {

                            try {
                                stopMyProgressDialog();
                                JSONObject js = new JSONObject(response.toString());
                                JSONArray json = js.getJSONArray("list");

                                if (json.length() > 0) {
                                    personalMsgs.clear();
                                    for (int i = 0; i < json.length(); i++) {

                                        JSONObject jss = json.getJSONObject(i);
                                        String content = jss.optString("content");
                                        String idresult = jss.optString("Id");
                                        String sendTime = jss.optString("sendTime");
                                        String read = jss.optString("read");

                                        String serveOrder = jss.optString("serveOrder");
                                        // serveOrder and its serve are JSON text inside the item.
                                        // If either is absent, optString returns an empty string
                                        // and new JSONObject throws, so one such item sends the
                                        // whole reply to the catch.
                                        JSONObject j_serveOrder = new JSONObject(serveOrder);
                                        String serve = j_serveOrder.optString("serve");
                                        String orderNumber = j_serveOrder.optString("orderNumber");

                                        JSONObject j_serve = new JSONObject(serve);
                                        String name = j_serve.optString("name");

                                        MsgBean msg = new MsgBean();
                                        msg.setContent(content);
                                        msg.setMsg_id(idresult);
                                        msg.setSend_time(sendTime);
                                        msg.setRead(read);
                                        // name holds the service name and orderNumber the order
                                        // number; onItemClick hands the order number to remember.
                                        msg.setName(name);
                                        msg.setOrderNumber(orderNumber);

                                        msg.setDdxx("ddxx");
                                        personalMsgs.add(msg);

                                    }

                                    Message msg = handler.obtainMessage();
                                    msg.what = 0;
                                    msg.obj = personalMsgs;
                                    handler.sendMessage(msg);

                                    noDataLayout.setVisibility(View.GONE);
                                    rightTv.setVisibility(View.VISIBLE);
                                    isNoMsgReturn = true;

                                } else {
                                    personalMsgs.clear();
                                    Message msg = handler.obtainMessage();
                                    msg.what = 0;
                                    msg.obj = personalMsgs;
                                    handler.sendMessage(msg);
                                    noDataLayout.setVisibility(View.VISIBLE);
                                    rightTv.setVisibility(View.GONE);
                                    isNoMsgReturn = false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                listView.onRefreshComplete();
                                showToast(R.string.result_error);
                            }
                        }
                    }
                });
    }

    /**
     * @Description: 网络健康报告列表
     */
    private void healthReportMsgList() {

        // Each item nests attributes and then reportinfo, both as JSON text, parsed in turn. Items
        // are tagged jkxx and shown through the same Handler path as the other lists.
        OkHttpUtils.post()
                .url("https://api.example:8446/app/v35/healthReportMessage/list")
                .tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .build()
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        listView.onRefreshComplete();
                        showToast(R.string.result_error);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response.toString() == null) {
                            stopMyProgressDialog();
                            Toast.makeText(context, R.string.result_error, Toast.LENGTH_SHORT).show();
                        } else {

                            try {
                                stopMyProgressDialog();
                                JSONObject js = new JSONObject(response.toString());
                                JSONArray json = js.getJSONArray("list");

                                if (json.length() > 0) {

                                    personalMsgs.clear();
                                    for (int i = 0; i < json.length(); i++) {

                                        JSONObject jss = json.getJSONObject(i);
                                        String idresult = jss.optString("Id");
                                        String read = jss.optString("read");
                                        String sendTime = jss.optString("sendTime");
                                        String attributes = jss.optString("attributes");
                                        JSONObject json1 = new JSONObject(attributes);

                                        String reportinfo = json1.optString("reportinfo");
                                        JSONObject json2 = new JSONObject(reportinfo);

                                        String content = json2.optString("reportSituation");
                                        String pictureUrl = json2.optString("pictureUrl");//图片路径
                                        String reportType = json2.optString("reportType");
                                        String reportDetailUrl = json2.optString("reportDetailUrl");
                                        String seereport = json2.optString("seeReport");
                                        String title = json2.optString("title");
                                        String iconUrl = json2.optString("iconUrl");
                                        String shareContent = json2.optString("shareContent");
                                        String shareurl = json2.optString("shareUrl");
                                        MsgBean msg = new MsgBean();
                                        msg.setContent(content);
                                        msg.setMsg_id(idresult);
                                        msg.setSend_time(sendTime);
                                        msg.setRead(read);
                                        // Several fields are reused: name holds the report detail
                                        // URL and orderNumber the report type. onItemClick passes
                                        // name to ShareBean as its second argument.
                                        msg.setName(reportDetailUrl);
                                        msg.setOrderNumber(reportType);
                                        msg.setIcon(pictureUrl);
                                        // This text is later compared with two fixed labels in
                                        // onItemClick to decide whether to open a report page.
                                        msg.setSeekreport(seereport);
                                        msg.setSharetitle(title);
                                        msg.setShareicon(iconUrl);
                                        msg.setSharecontent(shareContent);
                                        msg.setShareurl(shareurl);
                                        msg.setDdxx("jkxx");
                                        personalMsgs.add(msg);

                                    }

                                    Message msg = handler.obtainMessage();
                                    msg.what = 0;
                                    msg.obj = personalMsgs;
                                    handler.sendMessage(msg);

                                    noDataLayout.setVisibility(View.GONE);
                                    rightTv.setVisibility(View.VISIBLE);
                                    isNoMsgReturn = true;

                                } else {
                                    personalMsgs.clear();
                                    Message msg = handler.obtainMessage();
                                    msg.what = 0;
                                    msg.obj = personalMsgs;
                                    handler.sendMessage(msg);
                                    noDataLayout.setVisibility(View.VISIBLE);
                                    rightTv.setVisibility(View.GONE);
                                    isNoMsgReturn = false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                listView.onRefreshComplete();
                                showToast(R.string.result_error);
                            }
                        }
                    }
                });

    }

    /**
     * @Description: 网络套餐列表
     */
    private void packetMsgList() {
        // Unlike the other list requests, this one requires success to equal "true" and reads
        // fields with getString. A missing field in any item sends the whole reply to the catch,
        // and a success value other than "true" changes nothing on screen.
        OkHttpUtils.post()
                .url("https://api.example:8446/app/v35/taocanOrderMessage/list")
                .tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .build()
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        // Logs the raw body before it is parsed.
                        LogUtil.e("套餐消息列表 0923", result);
                        return result;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        listView.onRefreshComplete();
                        showToast(R.string.result_error);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response.toString() == null) {
                            stopMyProgressDialog();
                            showToast(R.string.result_error);
                        } else {

                            try {
                                stopMyProgressDialog();
                                JSONObject js = new JSONObject(response.toString());
                                String success = js.getString("success");
                                // list is read before success is checked, so a reply without list
                                // fails even when success is false.
                                JSONArray json = js.getJSONArray("list");
                                if ("true".equals(success)) {

                                    if (json.length() > 0) {

                                        personalMsgs.clear();
                                        for (int i = 0; i < json.length(); i++) {

                                            JSONObject jss = json.getJSONObject(i);
                                            String idresult = jss.getString("Id");
                                            String content = jss.getString("content");
                                            String read = jss.getString("read");
                                            String sendTime = jss.getString("sendTime");
                                            String title = jss.getString("title");
                                            JSONObject j = jss.getJSONObject("serveTaocanOrder");
                                            String orderNumber = j.getString("orderNumber");
                                            MsgBean msg = new MsgBean();
                                            msg.setMsg_id(idresult);
                                            msg.setContent(content);
                                            msg.setRead(read);
                                            msg.setSend_time(sendTime);
                                            msg.setName(title);
                                            // orderNumber comes from serveTaocanOrder and is
                                            // passed to SetMealDetailsActivity on click.
                                            msg.setOrderNumber(orderNumber);
                                            msg.setDdxx("tcxx");
                                            personalMsgs.add(msg);

                                        }

                                        Message msg = handler.obtainMessage();
                                        msg.what = 0;
                                        msg.obj = personalMsgs;
                                        handler.sendMessage(msg);

                                        noDataLayout.setVisibility(View.GONE);
                                        rightTv.setVisibility(View.VISIBLE);
                                        isNoMsgReturn = true;

                                    } else {

                                        personalMsgs.clear();
                                        Message msg = handler.obtainMessage();
                                        msg.what = 0;
                                        msg.obj = personalMsgs;
                                        handler.sendMessage(msg);
                                        noDataLayout.setVisibility(View.VISIBLE);
                                        rightTv.setVisibility(View.GONE);
                                        isNoMsgReturn = false;
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                listView.onRefreshComplete();
                                showToast(R.string.result_error);
                            }
                        }
                    }
                });
    }

    /**
     * @Description: 网络申请关注消息列表
     */
    private void applyAttentionMsgList() {
        // Starts its own progress dialog, so getInitData does not start one for this key.
        startMyProgressDialog(this);

        OkHttpUtils.post()
                .url("https://api.example:8446/app/v35/shenqingMessage/list")
                .tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .build()
                .execute(new Callback<ApplyAttentionMsg>() {
                    @Override
                    public ApplyAttentionMsg parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        // Gson parses the reply in the background step, so onResponse receives an
                        // ApplyAttentionMsg. When isSuccess is false, nothing on screen changes.
                        return new Gson().fromJson(result, ApplyAttentionMsg.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        listView.onRefreshComplete();
                        showToast(R.string.result_error);
                    }

                    @Override
                    public void onResponse(ApplyAttentionMsg response, int id) {
                        stopMyProgressDialog();
                        if (response.isSuccess()) {
                            personalMsgs.clear();
                            for (int i = 0; i < response.getList().size(); i++) {
                                MsgBean msg = new MsgBean();
                                msg.setMsg_id(response.getList().get(i).getId() + "");
                                msg.setContent(response.getList().get(i).getContent());
                                msg.setRead(response.getList().get(i).isRead() + "");
                                msg.setSend_time(response.getList().get(i).getSendTime());
                                // Packs fields for onItemClick: type holds the follower's status,
                                // code the message status and orderNumber the follower id.
                                msg.setType(response.getList().get(i).getFollwPeople().getStatus());
                                msg.setDdxx("apply");
                                msg.setCode(response.getList().get(i).getStatus());
                                msg.setOrderNumber(response.getList().get(i).getFollwPeople().getId() + "");
                                personalMsgs.add(msg);
                            }

                            // The message is sent even for an empty list, so the screen clears.
                            // The 10-pixel side padding is set only when items exist.
                            Message msg = handler.obtainMessage();
                            msg.what = 0;
                            msg.obj = personalMsgs;
                            handler.sendMessage(msg);

                            if (!response.getList().isEmpty()) {
                                listView.setPadding(10, 0, 10, 0);
                                noDataLayout.setVisibility(View.GONE);
                                rightTv.setVisibility(View.VISIBLE);
                                isNoMsgReturn = true;
                            } else {
                                noDataLayout.setVisibility(View.VISIBLE);
                                rightTv.setVisibility(View.GONE);
                                isNoMsgReturn = false;
                            }
                        }
                    }
                });
    }

    @OnItemClick(R.id.lstv)
    public void onItemClick(AdapterView<?> listView, View itemLayout, int position, long id) {
        CheckBox checkBox = (CheckBox) itemLayout.findViewById(R.id.messagetwo_CheckBox);
        // Every branch toggles the checkbox in edit mode. Outside edit mode, remote categories
        // open a detail screen and local mode does nothing.
        if (PgyApplication.ddxxSecond) {
            String code = getSharedPreferences("wdxx_code", Context.MODE_PRIVATE).getString("wdxx_code", "").toString();
            if (code.equals("dingdanxiaoxi")) {
                if (adapter.isSelected) {
                    updateCheckBox(position, checkBox);
                } else {
                    Intent it = new Intent(context, OrderDetailActivity.class);
                    // The order number goes through remember into orderNumber_sp with an empty Id,
                    // and the intent itself carries no extras.
                    remember(list.get(position - 1).getOrderNumber(), "");
                    startActivity(it);
                }
            }
            if (code.equals("hongbaoxiaoxi")) {
                if (adapter.isSelected) {
                    updateCheckBox(position, checkBox);
                } else {
                    if ("1".equals(list.get(position - 1).getType())) {
                        Intent it = new Intent(context, MyRedPacketDetailActivity.class);
                        startActivity(it);
                    }
                    if ("-1".equals(list.get(position - 1).getType())) {
                        Intent it = new Intent(context, RedPacketCashHistoryActivity.class);
                        startActivity(it);
                    }
                }
            }
            if (code.equals("jiankangbaogao")) {
                if (adapter.isSelected) {
                    updateCheckBox(position, checkBox);
                } else {
                    // seekreport is compared with two fixed labels, and any other text opens
                    // nothing. The third ShareBean argument is the page title; the second is the
                    // report detail URL kept in name.
                    if ("点击查看月报".equals(list.get(position - 1).getSeekreport())) {
                        ShareBean shareBean = new ShareBean(list.get(position - 1).getShareicon()
                                , list.get(position - 1).getName()
                                , "月报详情"
                                , list.get(position - 1).getSharetitle()
                                , list.get(position - 1).getSharecontent()
                                , list.get(position - 1).getShareurl());
                        context.startActivity(new Intent(context, NewsActivity.class).putExtra("extras:share_news_bean", shareBean));
                    }
                    if ("点击查看周报".equals(list.get(position - 1).getSeekreport())) {
                        ShareBean shareBean = new ShareBean(list.get(position - 1).getShareicon()
                                , list.get(position - 1).getName()
                                , "周报详情"
                                , list.get(position - 1).getSharetitle()
                                , list.get(position - 1).getSharecontent()
                                , list.get(position - 1).getShareurl());
                        context.startActivity(new Intent(context, NewsActivity.class).putExtra("extras:share_news_bean", shareBean));
                    }
                }
            }
            if (code.equals("taocanxiaoxi")) {
                if (adapter.isSelected) {
                    updateCheckBox(position, checkBox);
                } else {
                    Intent it = new Intent(context, SetMealDetailsActivity.class);
                    // Passes the order number from serveTaocanOrder and sets the is_up flag to
                    // true.
                    it.putExtra("extar:set_meal_item", list.get(position - 1).getOrderNumber());
                    it.putExtra("extar:is_up", true);
                    LogUtil.e("订单编号++", list.get(position - 1).getOrderNumber());
                    startActivity(it);
                }
            }
            if (code.equals("shenqingxiaoxi")) {
                if (adapter.isSelected) {
                    updateCheckBox(position, checkBox);
                } else {
                    // This branch reads rows through adapter.getItem rather than list. code must
                    // equal "youxiao", otherwise a toast is shown. Then type "1" opens
                    // FollowMyListActivity, and type "2" passes the follower id kept in
                    // orderNumber.
                    if (adapter.getItem(position - 1).getCode().equals("youxiao")) {
                        if (adapter.getItem(position - 1).getType().equals("1")) {
                            Intent it = new Intent(context, FollowMyListActivity.class);
                            startActivity(it);
                        } else if (adapter.getItem(position - 1).getType().equals("2")) {
                            Intent it = new Intent(context, AttentionPeopleDetailActivity.class);
                            it.putExtra("extras:my_attention_people_id", adapter.getItem(position - 1).getOrderNumber());
                            startActivity(it);
                        }
                    } else {
                        showToast("该用户已不存在");
                    }
                }
            }
        } else {
            if (adapter.isSelected) {
                updateCheckBox(position, checkBox);
            }
        }
    }

    /**
     * Flips the row's checkbox and records the new state under position minus one, the key that
     * dealDelete reads.
     */
    private void updateCheckBox(int position, CheckBox checkBox) {
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
            adapter.isCheckMap.put(position - 1, false);
        } else {
            checkBox.setChecked(true);
            adapter.isCheckMap.put(position - 1, true);
        }
    }

    /**
     * commit writes both values synchronously, so they are stored before the next activity starts.
     */
    private void remember(String orderNumber, String Id) {
        Context context = this.context;
        context = this.context;
        SharedPreferences sp = context.getSharedPreferences("orderNumber_sp", Context.MODE_PRIVATE);//获取SharedPreferences对象
        SharedPreferences.Editor edit = sp.edit();//获得SharedPreferences对象的Editor对象
        edit.putString("orderNumber", orderNumber);//Editor对象存入将要保存的数据
        edit.putString("Id", Id);
        edit.commit();//保存Editor对象
    }

    /**
     * Every finish, whether from back handling or elsewhere, also marks this code's local messages
     * as read, in both modes.
     */
    @Override
    public void finish() {
        super.finish();
        setMsgReaded();
    }

    /**
     * Sets read to "true" on each local row with this code and writes each row back. The locals
     * shadow the fields of the same names, so the lists shown on screen are untouched. It needs
     * mDB from onStart.
     */
    private void setMsgReaded() {
        ArrayList<MsgBean> mapMsg = new ArrayList<MsgBean>();
        ArrayList<MsgBean> list = new ArrayList<MsgBean>();
        ArrayList<MsgBean> mMsgbean = new ArrayList<MsgBean>();

        mMsgbean = mDB.queryAll();
        for (int j = 0; j < mMsgbean.size(); j++) {
            if (mMsgbean.get(j).getCode().equals(code)) {
                mapMsg.add(mMsgbean.get(j));
            }
        }
        for (int i = 0; i < mapMsg.size(); i++) {
            mapMsg.get(i).setRead("true");
            mDB.updateRecored(mapMsg.get(i));
        }
    }

}
