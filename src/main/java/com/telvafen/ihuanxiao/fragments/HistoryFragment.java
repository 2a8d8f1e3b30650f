/*
 * Shows a person's history data as an expandable list of years, each holding month entries, and
 * opens a detail screen for a tapped month. On each onResume it checks the login flag and the
 * default health record id. Without them it shows a no-login or no-care-person message; otherwise
 * initData1 posts the health user id to the monthly history service. The JSON reply fills groubs
 * with year labels and map with each year's month strings, which together feed the adapter. The
 * child click listener reads months back from that adapter and passes the same userid on. initView
 * creates map and groubs, which initData1 relies on.
 */
package com.telvafen.ihuanxiao.fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.activitys.home.HistoryDataActivity;
import com.telvafen.ihuanxiao.activitys.home.HistoryDetailActivity;
import com.telvafen.ihuanxiao.activitys.login.SignInActivity;
import com.telvafen.ihuanxiao.activitys.login.SignUpActivity;
import com.telvafen.ihuanxiao.adapters.HistoryDataAdapter;
import com.telvafen.ihuanxiao.app.BaseFragment;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智能陪护 -- 历史数据
 */
public class HistoryFragment extends BaseFragment implements View.OnClickListener{

    @InjectView(R.id.lstv_historydata)
    ExpandableListView lstvHistorydata;         //历史数据的listview
    /**
     * Created only after a successful non-empty fetch; the child listener reads months from it.
     */
    private HistoryDataAdapter adapter;
    @InjectView(R.id.layout_no_data)
    RelativeLayout layout_no_data;             //暂无数据
    @InjectView(R.id.rel_nologin)
    RelativeLayout rel_nologin;             //暂无数据中的 未登录
    @InjectView(R.id.lin_nodata)
    LinearLayout lin_nodata;             //暂无数据中的 登录后没有数据

    @InjectView(R.id.layout_color)
    LinearLayout layout_color;      //根布局

    @InjectView(R.id.tv_register)
    TextView tvRegister;        //注册
    @InjectView(R.id.tv_login)
    TextView tvLogin;
    @InjectView(R.id.tv_info)
    TextView tv_info;           //暂无数据的提示语

    /**
     * Filled together with groubs: groubs keeps the years in reply order as group positions, and
     * map gives each year its month list.
     */
    private HashMap<String, List<String>> map;   //按年份分组存放历史数据

    private List<String> groubs;
    /**
     * Health user id sent in the request and reused as the "id" extra when a month is tapped.
     */
    private String userid;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_historydata;
    }

    @Override
    public void initView(View view) {

        // Both lead to sign-in screens; returning to this fragment runs onResume again, which
        // re-checks login and reloads data.
        tvRegister.setOnClickListener(this);
        tvLogin.setOnClickListener(this);

        map = new HashMap<String, List<String>>();
        groubs = new ArrayList<String>();

        lstvHistorydata.setOnChildClickListener(onChildClickListener);

    }

    @Override
    public void initData() {
    }

    public void initData1() {
        startMyProgressDialog(getActivity());
        //根据进入方式确定要查询的用户id
        if (HistoryDataActivity.stateinto.equals("history_into")) {
            userid = PgyApplication.userInfo.getDefaulHealth().getId();
        } else if (HistoryDataActivity.stateinto.equals("care_into") || HistoryDataActivity.stateinto.equals("attention")) {
            userid = String.valueOf(HistoryDataActivity.userid);
        }

        OkHttpUtils
                .post()
                .url("https://health.example:8446/app/service/v35/member/monthlyHistory")
                .tag(this)
                .addParams("healthUserId", userid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read here as a string, and onResponse gets it back through
                        // toString.
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        showToast(R.string.server_busy);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        String result = response.toString();
                        try {
                            // An HTML page instead of JSON is treated as a server error.
                            if (result == null || result.startsWith("<html>")) {
                                stopMyProgressDialog();
                                showToast(R.string.server_busy);
                            } else {
                                JSONObject j = new JSONObject(result);
                                JSONArray listJSON = j.getJSONArray("dateList");
                                if (listJSON.length() > 0) {
                                    layout_color.setBackgroundColor(getResources().getColor(R.color.backF5F6F7));
                                    layout_no_data.setVisibility((View.GONE));
                                    lin_nodata.setVisibility(View.GONE);
                                    lstvHistorydata.setVisibility(View.VISIBLE);

                                    map.clear();
                                    groubs.clear();
                                    try {
                                        for (int i = 0; i < listJSON.length(); i++) {
                                            JSONObject jsonObject = listJSON.getJSONObject(i);

                                            //key
                                            JSONArray groupArray = jsonObject.getJSONArray("year");
                                            String groupYear = "";
                                            // Only the last element of the year array survives the
                                            // loop, e.g. ["a","b"] gives group "b".
                                            for (int h = 0; h < groupArray.length(); h++) {
                                                groupYear = groupArray.getString(h);
                                            }

                                            //values
                                            JSONArray childArray = jsonObject.getJSONArray("dateTimeList");
                                            List<String> monthList = new ArrayList<String>();
                                            for (int h = 0; h < childArray.length(); h++) {
                                                //月份的值
                                                String time = childArray.getString(h);
                                                monthList.add(time);
                                            }
                                            // A year appearing twice adds two groups, but map
                                            // keeps only the later month list for both.
                                            groubs.add(groupYear);
                                            map.put(groupYear, monthList);
                                        }

                                        adapter = new HistoryDataAdapter(getActivity(), groubs,map);
                                        // Null removes the default expand/collapse arrow.
                                        lstvHistorydata.setGroupIndicator(null);
                                        lstvHistorydata.setAdapter(adapter);

                                        // Expands every group so all months show without tapping a
                                        // year.
                                        for (int i = 0; i < groubs.size(); i++) {
                                            //展开Group
                                            lstvHistorydata.expandGroup(i);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    stopMyProgressDialog();
                                } else {
                                    // An empty dateList gives a white background and the no-data
                                    // text, with the login prompt hidden.
                                    layout_color.setBackgroundColor(getResources().getColor(R.color.white));
                                    tv_info.setText(getString(R.string.data_no_data));
                                    layout_no_data.setVisibility((View.VISIBLE));
                                    lin_nodata.setVisibility(View.VISIBLE);
                                    rel_nologin.setVisibility(View.GONE);
                                    lstvHistorydata.setVisibility(View.GONE);
                                    stopMyProgressDialog();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            stopMyProgressDialog();
                            showToast(R.string.server_busy);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register://注册
                startActivity(new Intent(getActivity(), SignUpActivity.class));
                break;
            case R.id.tv_login://登录
                startActivity(new Intent(getActivity(), SignInActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        // When isState is false, the no-login text and the register/login prompt are shown. When
        // it is true but the default health id is empty, the no-care-person text appears without
        // the prompt. Only otherwise is data fetched.
        if (PgyApplication.userInfo.isState()) {
            if (TextUtils.isEmpty(PgyApplication.userInfo.getDefaulHealth().getId())) {
                tv_info.setText(getString(R.string.data_no_careman));   //没有关注人的提示语
                layout_no_data.setVisibility((View.VISIBLE));
                lin_nodata.setVisibility(View.VISIBLE);
                rel_nologin.setVisibility(View.GONE);
                lstvHistorydata.setVisibility(View.GONE);
                layout_color.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                initData1();
            }
        } else {
            tv_info.setText(getString(R.string.data_no_login));     //没有登录的提示语
            layout_no_data.setVisibility((View.VISIBLE));
            lin_nodata.setVisibility(View.VISIBLE);
            rel_nologin.setVisibility(View.VISIBLE);
            lstvHistorydata.setVisibility(View.GONE);
            layout_color.setBackgroundColor(getResources().getColor(R.color.white));
        }
        super.onResume();
    }

    /**
     * ChildView的点击事件
     */
    private ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // The child value is a month string from dateTimeList, sent as "time" along with
            // userid as "id".
            String bean = (String) adapter.getChild(groupPosition, childPosition);         //选中的月份
            Intent intent = new Intent(getActivity(), HistoryDetailActivity.class);
            intent.putExtra("id", userid);//userid跳转过去传递过去
            intent.putExtra("time", bean);//月
            startActivity(intent);
            // Returning false leaves the click unconsumed, so the list's default handling still
            // runs.
            return false;
        }
    };


}
