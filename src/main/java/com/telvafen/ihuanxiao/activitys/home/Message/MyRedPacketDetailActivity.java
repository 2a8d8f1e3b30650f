/*
 * Shows the user's red packet records in a pull-to-refresh list, filled from one POST request that
 * carries the user's token. initView gives the adapter the backing list, registers this activity
 * as refresh listener and calls firstOnRefresh. initData runs from onStart and from each
 * pull-refresh. Its callback parses the JSON reply into beans, replaces the list contents in place
 * and notifies the adapter. Network errors, a false success flag and parse errors end the refresh
 * with onRefreshFailue, while data replies end it with onRefreshComplete.
 */
package com.telvafen.ihuanxiao.activitys.home.Message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.adapters.HongBaoDetailAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.HongBaoDetailBean;
import com.telvafen.ihuanxiao.widgets.AutoListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyRedPacketDetailActivity extends BaseActivity implements AutoListView.OnRefreshListener{

    @InjectView(R.id.listview)
    AutoListView lstv;

    @InjectView(R.id.layout_no_red_packets)
    RelativeLayout layoutNoData;

    /**
     * Handed to the adapter in initView and never reassigned; each load clears and refills this
     * same object and then calls notifyDataSetChanged.
     */
    private ArrayList<HongBaoDetailBean> list = new ArrayList<HongBaoDetailBean>();
    private HongBaoDetailAdapter adapter;

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible, so the records are fetched again on
        // every return to this screen, not only on creation.
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_red_packets_detail;
    }

    @Override
    public void initView() {
        TextView txt = (TextView) findViewById(R.id.tv_title);
        txt.setText(R.string.red_package_detail);
        adapter = new HongBaoDetailAdapter(this, list);
        lstv.setAdapter(adapter);
        lstv.setOnRefreshListener(this);
        lstv.firstOnRefresh();
    }

    @Override
    public void initData() {
        // The tag ties the request to this activity. PgyApplication.userInfo must be set before
        // this runs, or the getToken call throws a NullPointerException.
        OkHttpUtils
                .post()
                .url("https://api.health-app.example:8446/app/ihuanxiao/v35/member/redPacket")
                .tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The whole body is read as one string, and that string is the o that
                        // onResponse receives.
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // On a network failure only the refresh state ends as failed; the list and
                        // the no-data layout stay as they were.
                        lstv.onRefreshFailue();
                    }

                    @Override
                    public void onResponse(Object o, int i) {
                        if(o.toString() == null){
                            Toast.makeText(MyRedPacketDetailActivity.this, R.string.result_error, Toast.LENGTH_SHORT).show();
                        }else{
                            try {
                                // The reply must be a JSON object with a boolean success,
                                // otherwise a JSONException is thrown and handled by the catch
                                // below.
                                JSONObject object = new JSONObject(o.toString());
                                boolean success = object.getBoolean("success");
                                // When success is false, the server's message is shown. The list
                                // is left as it was and the refresh ends as failed.
                                if(!success){
                                    lstv.onRefreshFailue();
                                    String message = object.getString("message");
                                    Toast.makeText(MyRedPacketDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                                }else{
                                    JSONArray jsonArray = object.getJSONArray("list");
                                    // An empty array makes the no-data layout visible and ends the
                                    // refresh. The rows already shown are kept.
                                    if(jsonArray.length() == 0){
                                        lstv.onRefreshComplete();
                                        layoutNoData.setVisibility(View.VISIBLE);
                                    }else{
                                        // Rows are parsed into a separate list first, so a bad row
                                        // throws before the shown list is touched; if the third of
                                        // five rows lacks type, the catch ends the refresh and the
                                        // old rows stay on screen.
                                        ArrayList<HongBaoDetailBean> zslist = new ArrayList<HongBaoDetailBean>();
                                        for (int j = 0; j < jsonArray.length(); j++){
                                            HongBaoDetailBean bean = new HongBaoDetailBean();
                                            JSONObject joo = jsonArray.getJSONObject(j);
                                            // The server's money value goes into money2. type must
                                            // be numeric, or getInt throws.
                                            bean.money2 = joo.getString("money");
                                            bean.title = joo.getString("name");
                                            bean.recordTime = joo.getString("recordTime");
                                            bean.type = joo.getInt("type");
                                            zslist.add(bean);
                                        }
                                        lstv.onRefreshComplete();
                                        layoutNoData.setVisibility(View.GONE);
                                        // The list is replaced rather than appended to, so after
                                        // each refresh it holds exactly the rows of the latest
                                        // reply.
                                        list.clear();
                                        list.addAll(zslist);
                                        adapter.notifyDataSetChanged();
                                    }

                                }
                            } catch (JSONException e) {
                                // A malformed reply or row ends the refresh as failed without any
                                // message to the user, and the rows already shown stay.
                                lstv.onRefreshFailue();
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // A pull-refresh repeats the same full request. There is no paging, so every refresh
        // reloads the whole list.
        initData();
    }
}
