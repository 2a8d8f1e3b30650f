/*
 * Shows a paged list of monthly health reports and opens one for sharing when it is tapped.
 * initView wires the list's refresh, load-more and click listeners, then calls initData, which
 * starts at page 1. getInitData posts the page request, and loadXwdtData turns the JSON reply into
 * report beans and switches between the list and no-data views. The handler then merges those
 * beans into the shared list, replacing it on refresh and appending on load-more, before notifying
 * a single adapter. pageNumber is shared state: onLoad advances it before the request, and a
 * failed load-more steps it back.
 */
package com.telvafen.ihuanxiao.fragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.InjectView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.activitys.home.HealthReportActivity;
import com.telvafen.ihuanxiao.activitys.news.NewsActivity;
import com.telvafen.ihuanxiao.adapters.WeekMonthReportAdapter;
import com.telvafen.ihuanxiao.app.BaseFragment;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.ShareBean;
import com.telvafen.ihuanxiao.bean.WeekMonthReportBean;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.AutoListView;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：健康报告（月报）
 */
public class MonthReportFragment extends BaseFragment implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener, AdapterView.OnItemClickListener {
    @InjectView(R.id.layout_no_data)
    RelativeLayout layout_no_data;
    @InjectView(R.id.lstv_monthreport)
    AutoListView lstv_monthreport;
    @InjectView(R.id.line)
    View line;
    @InjectView(R.id.layout_color)
    LinearLayout layout_color;

    /**
     * One-based page number sent with each request; initData and onRefresh reset it to 1.
     */
    private int pageNumber;
    /**
     * Backing data of the adapter; the handler changes it in place and onItemClick reads from it.
     */
    private ArrayList<WeekMonthReportBean> list = new ArrayList<>();
    private WeekMonthReportAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_monthreport;
    }

    @Override
    public void initView(View view) {
        lstv_monthreport.setOnRefreshListener(this);
        lstv_monthreport.setOnLoadListener(this);
        lstv_monthreport.setOnItemClickListener(this);
        // Forcing null makes the next handler message create an adapter and attach it to this list
        // view; otherwise setAdapter would be skipped.
        adapter = null;
        initData();
    }

    /**
     * Receives what the network callback posts: what carries the request state (0 for refresh, 1
     * for load more) and obj carries the parsed page, which may be empty.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            List<WeekMonthReportBean> result = (List<WeekMonthReportBean>) msg.obj;
            switch (msg.what) {
                // Refresh replaces the whole list with the first page.
                case 0:
                    lstv_monthreport.onRefreshComplete();
                    list.clear();
                    list.addAll(result);
                    break;
                // Load more appends, e.g. 10 rows already shown plus a page of 10 gives 20.
                case 1:
                    lstv_monthreport.onLoadComplete();
                    list.addAll(result);
                    break;
            }
            // Passes the list view the number of items on this page only, not the total.
            lstv_monthreport.setResultSize(result.size());
            // One adapter is built on the first message and reused over the same shared list.
            if (adapter == null) {
                adapter = new WeekMonthReportAdapter(getActivity(), list, 2);
                lstv_monthreport.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
            // Only a list that is still empty switches to the no-data view on a white background;
            // a non-empty list keeps the views that loadXwdtData set.
            if (list.isEmpty()) {
                layout_color.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                layout_no_data.setVisibility(View.VISIBLE);
                lstv_monthreport.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Parses one response into beans and returns an empty list, never null, on every failure path,
     * so the handler can still run. As side effects it stops the progress dialog and sets the
     * visibility of the list and no-data views.
     */
    private List<WeekMonthReportBean> loadXwdtData(String result) {
        List<WeekMonthReportBean> xwdt_list = new ArrayList<>();
        // A body starting with <html> is treated as an error page rather than JSON.
        if (result.startsWith("<html>") || result == null) {
            stopMyProgressDialog();
            Toast.makeText(getActivity(), R.string.result_error, Toast.LENGTH_SHORT).show();
        } else {
            try {
                stopMyProgressDialog();
                JSONObject jo = new JSONObject(result);
                boolean isOk = jo.getBoolean("success");
                // A false success flag shows the no-data view and yields no items.
                if (!isOk) {
                    layout_no_data.setVisibility(View.VISIBLE);
                    lstv_monthreport.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                } else {
                    JSONArray listJSON = jo.getJSONArray("healthReportList");
                    // An empty array leaves the visibility unchanged and returns no items.
                    if (listJSON.length() > 0) {
                        layout_color.setBackgroundColor(getActivity().getResources().getColor(R.color.backF5F6F7));
                        layout_no_data.setVisibility(View.GONE);
                        lstv_monthreport.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                        for (int i = 0; i < listJSON.length(); i++) {
                            JSONObject joo = listJSON.getJSONObject(i);
                            String detailUrl = joo.getString("healthReportUrl");
                            String messageResult = joo.getString("healthReportName");
                            String title = joo.getString("title");
                            String iconUrl = joo.getString("iconUrl");
                            // Spaces in the share link are percent-encoded, e.g. "a b" becomes
                            // "a%20b".
                            String shareUrl = joo.getString("shareUrl").replace(" ", "%20");
                            String shareContent = joo.getString("shareContent");
                            WeekMonthReportBean item = new WeekMonthReportBean(messageResult, detailUrl, title, shareUrl, shareContent, iconUrl);
                            xwdt_list.add(item);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), R.string.result_error, Toast.LENGTH_SHORT).show();
            }
        }
        return xwdt_list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions are offset by one from list, so row p reads list entry p-1. The bean
        // carries the icon, the detail URL, a fixed title and the share fields to NewsActivity.
        ShareBean shareBean = new ShareBean(list.get(position - 1).getIconurl(), list.get(position - 1).getHealthReportUrl(),
                "月报详情", list.get(position - 1).getShapetitle(), list.get(position - 1).getShapecontent(), list.get(position - 1).getShapeurl());
        getActivity().startActivity(new Intent(getActivity(), NewsActivity.class)
                .putExtra("extras:share_news_bean", shareBean));
    }

    /**
     * state 0 means refresh and 1 means load more; the handler receives it, and it decides which
     * completion callback runs on failure.
     */
    private void getInitData(final int state) {
        if (HttpJudGe.isNetworkConnected(getActivity())) {
            startMyProgressDialog(getActivity());
            // The user id depends on how HealthReportActivity was entered: history uses the
            // default health profile's id, care or attention use its static userid, and any other
            // value sends an empty id.
            String userid = "";
            if (HealthReportActivity.stateinto.equals("history_into")) {
                userid = PgyApplication.userInfo.getDefaulHealth().getId();
            } else if (HealthReportActivity.stateinto.equals("care_into") || HealthReportActivity.stateinto.equals("attention")) {
                userid = HealthReportActivity.userid + "";
            }
            // Requests 10 monthly reports for the current pageNumber, with this fragment as the
            // request tag.
            OkHttpUtils.post().url("https://reports.example:8446/app/ihuanxiao/v35/healthReport/list")
                    .tag(this)
                    .addParams("healthUserId", userid)
                    .addParams("reportType", "month")
                    .addParams("pageSize", "10")
                    .addParams("pageNumber", pageNumber + "")
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // Returns the body text, which onResponse then receives as its
                            // response object.
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On failure, ends the matching pull state. A failed load more steps
                            // pageNumber back, e.g. a failed page 3 returns it to 2, so the next
                            // onLoad asks for page 3 again.
                            stopMyProgressDialog();
                            if (state == 0) {
                                lstv_monthreport.onRefreshComplete();
                            } else {
                                lstv_monthreport.onLoadComplete();
                                pageNumber--;
                            }
                        }

                        @Override
                        public void onResponse(Object response, int i) {
                            // Parsing happens here, and only the bean list reaches the handler,
                            // tagged with the state.
                            Message msg = handler.obtainMessage();
                            msg.what = state;
                            msg.obj = loadXwdtData(response.toString());
                            handler.sendMessage(msg);
                        }
                    });
        } else {
            // Without a network, applies the same rollback as a failed request, then shows an
            // HttpDialog.
            if (state == 0) {
                lstv_monthreport.onRefreshComplete();
            } else {
                lstv_monthreport.onLoadComplete();
                pageNumber--;
            }
            new HttpDialog().show(getActivity());
        }
    }

    @Override
    public void initData() {
        // The initial load and a refresh both start from page 1 with state 0, so the list is
        // replaced.
        pageNumber = 1;
        getInitData(0);
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        getInitData(0);
    }

    @Override
    public void onLoad() {
        // Advances the page before the request so that getInitData sends the next page; both
        // failure paths undo this step.
        pageNumber++;
        getInitData(1);
    }
}
