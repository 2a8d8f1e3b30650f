/*
 * Lists the user's withdrawal records in a pull-to-refresh list, with a back button in the title
 * bar. The records come from one POST request carrying the user's token, sent from onStart and
 * from each pull-refresh. The callback parses the JSON reply into beans, replaces the backing
 * list's contents in place and notifies the adapter. Unlike the red packet detail screen, initView
 * starts no refresh of its own, so the first load comes from onStart alone.
 */
package com.telvafen.ihuanxiao.activitys.home.Message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.adapters.HongBaoCashHistoryAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.HongbaoTixianHistoryBean;
import com.telvafen.ihuanxiao.widgets.AutoListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketCashHistoryActivity extends BaseActivity implements AutoListView.OnRefreshListener, View.OnClickListener{

    @InjectView(R.id.listview)
    AutoListView lstv;

    @InjectView(R.id.layout_no_data)
    RelativeLayout layoutNoData;

    /**
     * Given to the adapter in initView and never reassigned; each load clears and refills this
     * object and then calls notifyDataSetChanged.
     */
    private ArrayList<HongbaoTixianHistoryBean> list = new ArrayList<HongbaoTixianHistoryBean>();
    private HongBaoCashHistoryAdapter adapter;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible, so the history is reloaded whenever the
        // user comes back to this screen.
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_red_packets_cash_history;
    }

    @Override
    public void initView() {
        // iv_back is cast to TextView, so it must be a TextView in the layout, or the cast throws
        // a ClassCastException. The same variable is then reused for the title.
        TextView txt = (TextView) findViewById(R.id.iv_back);
        txt.setOnClickListener(this);
        txt = (TextView) findViewById(R.id.tv_title);
        txt.setText(R.string.withdraw_record);
        adapter = new HongBaoCashHistoryAdapter(this, list);
        lstv.setAdapter(adapter);
        lstv.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        // PgyApplication.userInfo must be non-null here, or getToken throws. The tag ties the
        // request to this activity.
        OkHttpUtils
                .post()
                .url("https://api.health-app.example:8446/app/ihuanxiao/v35/member/withdraw")
                .tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read as one string and passed on as o to onResponse.
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A network failure only ends the refresh as failed; the rows already
                        // shown are kept.
                        lstv.onRefreshFailue();
                    }

                    @Override
                    public void onResponse(Object o, int i) {
                        if(o.toString() == null){
                            Toast.makeText(RedPacketCashHistoryActivity.this, R.string.result_error, Toast.LENGTH_SHORT).show();
                        }else{
                            try {
                                // A reply that is not a JSON object with a boolean success throws
                                // a JSONException, which is handled by the catch below.
                                JSONObject object = new JSONObject(o.toString());
                                boolean success = object.getBoolean("success");
                                // On a false success flag the server's message is shown before the
                                // refresh ends as failed, and the old rows stay.
                                if(!success){
                                    String message = object.getString("message");
                                    Toast.makeText(RedPacketCashHistoryActivity.this, message, Toast.LENGTH_SHORT).show();
                                    lstv.onRefreshFailue();
                                }else{
                                    JSONArray jsonArray = object.getJSONArray("list");
                                    // An empty array ends the refresh and makes the no-data layout
                                    // visible. The rows already shown are kept.
                                    if(jsonArray.length() == 0){
                                        lstv.onRefreshComplete();
                                        layoutNoData.setVisibility(View.VISIBLE);
                                    }else{
                                        // Parsing into a separate list first means a row missing
                                        // time, date, money, account or type throws before the
                                        // shown list changes.
                                        ArrayList<HongbaoTixianHistoryBean> zslist = new ArrayList<HongbaoTixianHistoryBean>();
                                        for (int j = 0; j < jsonArray.length(); j++){
                                            HongbaoTixianHistoryBean bean = new HongbaoTixianHistoryBean();
                                            JSONObject joo = jsonArray.getJSONObject(j);
                                            bean.time = joo.getString("time");
                                            bean.date = joo.getString("date");
                                            bean.money = joo.getString("money");
                                            bean.account = joo.getString("account");
                                            // type has to be numeric, or getInt throws and the
                                            // whole load fails.
                                            bean.type = joo.getInt("type");
                                            zslist.add(bean);
                                        }
                                        lstv.onRefreshComplete();
                                        layoutNoData.setVisibility(View.GONE);
                                        // The contents are replaced, not appended, so the list
                                        // always matches the latest non-empty reply.
                                        list.clear();
                                        list.addAll(zslist);
                                        adapter.notifyDataSetChanged();
                                    }

                                }
                            } catch (JSONException e) {
                                // Malformed JSON ends the refresh as failed with no message to the
                                // user.
                                lstv.onRefreshFailue();
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // A pull-refresh repeats the same full request; there is no paging.
        initData();
    }

    @Override
    public void onClick(View view) {
        // Only iv_back is registered with this listener in initView. Any other id matches no case
        // and does nothing.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
