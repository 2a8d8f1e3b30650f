package com.telvafen.ihuanxiao.activitys.home.Message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.adapters.MessageListAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.MessageList;
import com.telvafen.ihuanxiao.bean.MsgBean;
import com.telvafen.ihuanxiao.database.Msg02DBHelper;
import com.telvafen.ihuanxiao.database.MsgDBHelper;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 消息中心: one row per message category, through MessageListAdapter.
 * <p>
 * The server categories (orders, red packets, health reports, packages, follow requests) come
 * first, as rows with id -10 that carry the newest message and the unread count. Logged out, or
 * when the list cannot be had, the same five categories show with their own icons and no count.
 * Below them come the categories of the messages kept on the device (MsgDBHelper), one row each in
 * Msg02DBHelper holding the newest message of that category.
 * <p>
 * A tap opens MessageDetailActivity for the row's category and closes this screen, since
 * MessageDetailActivity opens it again when it is left: a server category in remote mode
 * (ddxxSecond, "wdxx_code"), a local one in local mode ("messageSecond_sp").
 */
public class MessageListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * The id that MessageListAdapter reads as a server category whose unread count is in read.
     */
    private static final int SERVER_CATEGORY = -10;
    /**
     * msg_id of a category row that shows its own icon and no count.
     */
    private static final String LOCAL = "Local";

    private ListView listView;
    private MessageListAdapter adapter;
    /**
     * The adapter holds this same instance, which is refilled in place.
     */
    private ArrayList<MsgBean> list = new ArrayList<MsgBean>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    public void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.member_message_center);
        listView = (ListView) findViewById(R.id.lv_message_category);
        adapter = new MessageListAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Reloads every time the screen is shown, so counts read elsewhere are current.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (PgyApplication.userInfo.isState()) {
            if (HttpJudGe.isNetworkConnected(this)) {
                getCategoryList();
            } else {
                showList(null);
                HttpDialog httpDialog = new HttpDialog();
                httpDialog.show(this);
            }
        } else {
            showList(null);
        }
    }

    /**
     * 获取消息类别及未读数
     */
    private void getCategoryList() {
        startMyProgressDialog(this);
        OkHttpUtils.post()
                .url("https://api.example:8446/app/v35/messageCategory/list")
                .tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .build()
                .execute(new Callback<MessageList>() {
                    @Override
                    public MessageList parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        return new Gson().fromJson(result, MessageList.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        showList(null);
                    }

                    @Override
                    public void onResponse(MessageList response, int id) {
                        stopMyProgressDialog();
                        if (response != null && response.isSuccess()) {
                            showList(response);
                        } else {
                            if (response != null && response.getMessage() != null) {
                                showToast(response.getMessage());
                            }
                            showList(null);
                        }
                    }
                });
    }

    /**
     * Fills the list: the server categories of response, or the five local category rows when
     * response is null or has none, then the categories kept on the device.
     */
    private void showList(MessageList response) {
        list.clear();
        if (response != null && response.getCategory() != null && !response.getCategory().isEmpty()) {
            for (MessageList.Category category : response.getCategory()) {
                list.add(serverRow(response, category));
            }
        } else {
            list.add(localRow(getString(R.string.member_msg_order), "dingdanxiaoxi"));
            list.add(localRow(getString(R.string.member_red_packet_message), "hongbaoxiaoxi"));
            list.add(localRow(getString(R.string.member_health_report), "jiankangbaogao"));
            list.add(localRow(getString(R.string.member_msg_packet), "taocanxiaoxi"));
            list.add(localRow(getString(R.string.member_msg_apply), "shenqingxiaoxi"));
        }
        list.addAll(getStoredCategories());
        adapter.notifyDataSetChanged();
    }

    /**
     * A server category with the newest message and the unread count of its kind. A code of
     * another kind gets no message and a count of 0.
     */
    private MsgBean serverRow(MessageList response, MessageList.Category category) {
        MessageList.Entity entity = null;
        int notRead = 0;
        MessageList.Attributes attributes = category.getAttributes();
        String code = category.getCode();
        if ("dingdanxiaoxi".equals(code)) {
            entity = attributes == null ? null : attributes.getServeOrderEntity();
            notRead = response.getServeOrdernotRead();
        } else if ("hongbaoxiaoxi".equals(code)) {
            entity = attributes == null ? null : attributes.getRedPacketEntity();
            notRead = response.getRedPacketnotRead();
        } else if ("jiankangbaogao".equals(code)) {
            entity = attributes == null ? null : attributes.getHealthReportEntity();
            notRead = response.getHealthReportnotRead();
        } else if ("taocanxiaoxi".equals(code)) {
            entity = attributes == null ? null : attributes.getTaocanEntity();
            notRead = response.getTaocanMessagenotRead();
        } else if ("shenqingxiaoxi".equals(code)) {
            entity = attributes == null ? null : attributes.getShenqingEntity();
            notRead = response.getShengqingMessagenotRead();
        }
        String content = entity == null || entity.getContent() == null ? "" : entity.getContent();
        String sendTime = entity == null ? null : entity.getSendTime();
        String msgId = category.getId() == null ? code : String.valueOf(category.getId());
        return new MsgBean(SERVER_CATEGORY, msgId, category.getFullIconUrl(), category.getName(), code,
                content, sendTime, String.valueOf(notRead));
    }

    private MsgBean localRow(String name, String code) {
        return new MsgBean(SERVER_CATEGORY, LOCAL, null, name, code, "", null, "0");
    }

    /**
     * Brings Msg02DBHelper in line with the messages on the device: a category that has messages
     * but no row gets its newest message as its row, and a row whose category has no message left
     * is removed. Rows already there keep what MessageDetailActivity last wrote into them.
     */
    private ArrayList<MsgBean> getStoredCategories() {
        MsgDBHelper mDB = new MsgDBHelper(this);
        Msg02DBHelper mDB02 = new Msg02DBHelper(this);
        // newest stored message per category, in the order the categories first appear
        Map<String, MsgBean> newest = new LinkedHashMap<String, MsgBean>();
        for (MsgBean bean : mDB.queryAll()) {
            if (bean.getCode() != null) {
                newest.put(bean.getCode(), bean);
            }
        }
        ArrayList<String> codes = new ArrayList<String>();
        for (MsgBean row : mDB02.queryAll()) {
            if (row.getCode() == null) {
                continue;
            }
            if (!newest.containsKey(row.getCode())) {
                mDB02.deleteRecord(row.getCode());
            } else {
                codes.add(row.getCode());
            }
        }
        for (Map.Entry<String, MsgBean> entry : newest.entrySet()) {
            if (!codes.contains(entry.getKey())) {
                mDB02.insertRecored(entry.getValue());
            }
        }
        return mDB02.queryAll();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MsgBean bean = list.get(position);
        if (bean.getId() == SERVER_CATEGORY) {
            PgyApplication.ddxxSecond = true;
            SharedPreferences.Editor edit = getSharedPreferences("wdxx_code", Context.MODE_PRIVATE).edit();
            edit.putString("wdxx_code", bean.getCode());
            edit.commit();
        } else {
            PgyApplication.ddxxSecond = false;
            SharedPreferences.Editor edit = getSharedPreferences("messageSecond_sp", Context.MODE_PRIVATE).edit();
            edit.putString("name_messageSecond", bean.getName());
            edit.putString("code_messageSecond", bean.getCode());
            edit.commit();
        }
        startActivity(new Intent(this, MessageDetailActivity.class));
        finish();
        overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
    }

    /**
     * Leaving the message centre ends the remote message mode that OrderDetailActivity also reads.
     */
    @Override
    public void back(View view) {
        PgyApplication.ddxxSecond = false;
        super.back(view);
    }

    @Override
    public void onBackPressed() {
        PgyApplication.ddxxSecond = false;
        super.onBackPressed();
    }
}
