/*
 * Lists a health user's weekly reports page by page and opens the chosen report on a share/detail
 * screen. initView registers the list listeners and loads page 1 at once. Pull-to-refresh resets
 * pageNumber to 1, and pull-up increments it and requests in append mode. getInitData takes the
 * user id and comeFrom value from HealthReportActivity's static fields and posts the request.
 * loadXwdtData parses the reply and toggles views, then the handler merges the page into list and
 * creates the adapter the first time one is needed. list is read by both the adapter and
 * onItemClick.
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
 * 周报
 *
 */
public class WeekReportFragment extends BaseFragment implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener, AdapterView.OnItemClickListener {

    @InjectView(R.id.layout_no_data)
    RelativeLayout layout_no_data;
    @InjectView(R.id.lstv_weekreport)
    AutoListView lstv_weekreport;
    @InjectView(R.id.line)
    View line;
    @InjectView(R.id.layout_color)
    LinearLayout layout_color;
    /**
     * The adapter is built over this list, so it is changed in place and never reassigned.
     */
    private ArrayList<WeekMonthReportBean> list = new ArrayList<>();
    private WeekMonthReportAdapter adapter;
    /**
     * 1-based page number. It is reset to 1 on refresh, raised before a load, and lowered again
     * when a load is not sent or fails.
     */
    private int pageNumber;
    /**
     * comeFrom value: "1" for the history and care entries, "2" for attention. It keeps its last
     * value, null at first, when stateinto matches none.
     */
    private String postState;
    /**
     * Applies a parsed page: what 0 replaces the list and 1 appends to it. The adapter is built
     * and set on the first message for the list view, so adapter stays null until the first response arrives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            List<WeekMonthReportBean> result = (List<WeekMonthReportBean>) msg.obj;
            switch (msg.what) {
                case 0:
                    lstv_weekreport.onRefreshComplete();//刷新完成
                    list.clear();
                    list.addAll(result);
                    break;
                case 1:
                    lstv_weekreport.onLoadComplete();//加载完毕
                    list.addAll(result);
                    break;
            }
            // Passes this page's row count, not the total size of list.
            lstv_weekreport.setResultSize(result.size());
            if (adapter == null || lstv_weekreport.getAdapter() == null) {
                adapter = new WeekMonthReportAdapter(getActivity(), list, 1);
                lstv_weekreport.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
            // The empty panel appears only when the merged list has no rows, for example after a
            // refresh returning none. A load that adds nothing leaves the earlier rows visible.
            if (list.isEmpty()) {
                layout_color.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                layout_no_data.setVisibility(View.VISIBLE);
                lstv_weekreport.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
        }
    };

    //处理接口返回的数据 解析json
    private List<WeekMonthReportBean> loadXwdtData(String result) {
        // The list stays empty on an HTML reply, on success false, on an empty array, and on a
        // parse error before the first entry.
        List<WeekMonthReportBean> xwdt_list = new ArrayList<>();
        // A reply starting with <html> is treated as an error: the dialog is closed and
        // result_error is shown.
        if (!result.startsWith("<html>") && result != null) {
            try {
                stopMyProgressDialog();
                JSONObject jo = new JSONObject(result);
                // When success is false, the empty panel is shown and the list and divider are
                // hidden, but layout_color is left as it was.
                boolean isOk = jo.getBoolean("success");
                if (isOk == false) {
                    // 显示另外的布局
                    layout_no_data.setVisibility(View.VISIBLE);
                    lstv_weekreport.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                } else {

                    JSONArray listJSON = jo.getJSONArray("healthReportList");
                    // An empty array leaves the views unchanged here; the handler shows the empty
                    // panel if list ends up empty.
                    if (listJSON.length() > 0) {
                        layout_color.setBackgroundColor(getActivity().getResources().getColor(R.color.backF5F6F7));
                        layout_no_data.setVisibility(View.GONE);
                        lstv_weekreport.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);

                        // A missing key throws, which stops the loop, but entries parsed before it
                        // are still returned.
                        for (int i = 0; i < listJSON.length(); ++i) {
                            JSONObject joo = listJSON.getJSONObject(i);
                            String detailUrl = joo.getString("healthReportUrl");// 本期周报 url
                            String messageResult = joo.getString("healthReportName");// 本期周报name
                            String title = joo.getString("title");
                            String iconUrl = joo.getString("iconUrl");
                            // Only spaces are encoded, so "a b" becomes "a%20b".
                            String shareUrl = joo.getString("shareUrl").replace(" ", "%20");
                            String shareContent = joo.getString("shareContent");
                            // The argument order must match WeekMonthReportBean's constructor, not
                            // the order of the reads above.
                            WeekMonthReportBean item = new WeekMonthReportBean(messageResult, detailUrl, title, shareUrl, shareContent, iconUrl);
                            xwdt_list.add(item);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), R.string.result_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            stopMyProgressDialog();
            Toast.makeText(getActivity(), R.string.result_error, Toast.LENGTH_SHORT).show();
        }
        return xwdt_list;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_weekreport;
    }

    @Override
    public void initView(View view) {
        lstv_weekreport.setOnRefreshListener(this);
        lstv_weekreport.setOnLoadListener(this);
        lstv_weekreport.setOnItemClickListener(this);
        initData();
    }

    //i=0 刷新 其他加载更多
    private void getInitData(final int state) {

        // Without a network, the indicator for the mode is ended, a load's page increment is
        // undone, HttpDialog is shown, and no request is made.
        if (HttpJudGe.isNetworkConnected(getActivity())) {
            startMyProgressDialog(getActivity());

        } else {
            if (state == 0) {
                lstv_weekreport.onRefreshComplete();
            } else {
                lstv_weekreport.onLoadComplete();
                pageNumber = pageNumber - 1;
            }
            HttpDialog httpDialog = new HttpDialog();
            httpDialog.show(getActivity());
            return;
        }

        if (HttpJudGe.isNetworkConnected(getActivity())) {

            startMyProgressDialog(getActivity());
        } else {

            HttpDialog httpDialog = new HttpDialog();
            httpDialog.show(getActivity());
            return;
        }
        // userid stays "" when stateinto matches none of the entries.
        String userid = "";
        // 区分入口
        if (HealthReportActivity.stateinto.equals("history_into")) {
            //从历史数据进入
            userid = PgyApplication.userInfo.getDefaulHealth().getId();
            postState = "1";
        } else if (HealthReportActivity.stateinto.equals("care_into")) {
            //从关怀人进入
            userid = "" + HealthReportActivity.userid;
            postState = "1";
        } else if (HealthReportActivity.stateinto.equals("attention")) {
            //从关注人进入
            userid = "" + HealthReportActivity.userid;
            postState = "2";
        }
        // Asks for week reports (reportType week), 10 per page.
        OkHttpUtils.post()
                .url("https://health.example:8446/app/client/v35/healthReport/list")
                .tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("comeFrom", postState)
                .addParams("healthUserId", userid)
                .addParams("reportType", "week")
                .addParams("pageSize", "10")
                .addParams("pageNumber", "" + pageNumber)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Closes the dialog, ends the indicator for the mode, and steps pageNumber
                        // back for a load, before showing result_error.
                        stopMyProgressDialog();
                        if (state == 0) {
                            lstv_weekreport.onRefreshComplete();
                        } else {
                            lstv_weekreport.onLoadComplete();
                            pageNumber = pageNumber - 1;
                        }
                        Toast.makeText(getActivity(), R.string.result_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                        final Message msg = handler.obtainMessage();
                        msg.what = state;

                        // response is the body string returned by parseNetworkResponse, so
                        // toString yields the raw JSON text.
                        msg.obj = loadXwdtData(response.toString());
                        handler.sendMessage(msg);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View itemLayout, int position, long id) {
        // The clicked position is one above the list index, so position 1 opens list[0].
        ShareBean shareBean = new ShareBean(list.get(position-1).getIconurl(),
                list.get(position-1).getHealthReportUrl(),
                "周报详情",list.get(position-1).getShapetitle(),
                list.get(position-1).getShapecontent(),
                list.get(position-1).getShapeurl());
        getActivity().startActivity(new Intent(getActivity(), NewsActivity.class).putExtra("extras:share_news_bean",shareBean));
    }

    /**
     * Called from initView, so the first page is requested as soon as the views are set up.
     */
    @Override
    public void initData() {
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
        // The page advances before the request and steps back when the request is not sent or fails.
        pageNumber = pageNumber + 1;
        getInitData(1);
    }

    /**
     * Only calls super, so resuming does not reload; data changes only through refresh and load.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
