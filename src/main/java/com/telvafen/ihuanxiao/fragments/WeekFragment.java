/*
 * Shows a paged list of weekly measurement records for one health user and opens a share/detail
 * screen when a row is tapped. onResume (through initData1) and pull-to-refresh set pageNumber to
 * 1 and request in replace mode (0). Pulling up increments pageNumber and requests in append mode
 * (1). getInitData picks the user id and comeFrom value from HistoryDataActivity's static fields
 * and posts the form. loadWeekData parses the reply and toggles the list and empty views, and the
 * handler then replaces or extends listData and notifies the adapter. listData is the one list
 * read by both the adapter and onItemClick.
 */
package com.telvafen.ihuanxiao.fragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.activitys.home.HistoryDataActivity;
import com.telvafen.ihuanxiao.activitys.login.SignInActivity;
import com.telvafen.ihuanxiao.activitys.login.SignUpActivity;
import com.telvafen.ihuanxiao.activitys.news.NewsActivity;
import com.telvafen.ihuanxiao.adapters.WeekDataAdapter;
import com.telvafen.ihuanxiao.app.BaseFragment;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.ShareBean;
import com.telvafen.ihuanxiao.bean.WeekDataBean;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.AutoListView;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史数据-周数据
 *
 */
public class WeekFragment extends BaseFragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener, View.OnClickListener, AdapterView.OnItemClickListener {

    @InjectView(R.id.lstv_weekdata)
    AutoListView listView;
    @InjectView(R.id.layout_no_data)
    RelativeLayout layoutNoData;
    @InjectView(R.id.rel_nologin)
    RelativeLayout relNologin;
    @InjectView(R.id.layout_noLogin)
    LinearLayout layoutNoLogin;
    @InjectView(R.id.layout_color)
    LinearLayout layoutColor;
    @InjectView(R.id.tv_register)
    TextView tvRegister;
    @InjectView(R.id.tv_login)
    TextView tvLogin;
    @InjectView(R.id.tv_info)
    TextView tvInfo;
    /**
     * 1-based page sent to the server. It is reset to 1 on refresh, raised before a load, and
     * lowered again when a load cannot be sent or fails, so a failed request for page 3 leaves it
     * at 2.
     */
    private int pageNumber;
    private WeekDataAdapter adapter;

    /**
     * This is the list the adapter was built over in initView, so it is only changed in place
     * (clear/addAll) and never reassigned.
     */
    private ArrayList<WeekDataBean> listData = new ArrayList<WeekDataBean>();
    /**
     * Sent as comeFrom: "1" for the history or care entry and "2" for the attention entry. If
     * stateinto matches none of these, it keeps its last value, which is null before the first
     * match.
     */
    private String postState;
    /**
     * Receives the parsed page from onResponse, with what set to the request mode: 0 replaces
     * listData and ends the refresh indicator, and 1 appends and ends the load indicator.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            List<WeekDataBean> result = (List<WeekDataBean>) msg.obj;
            switch (msg.what) {
                case 0:
                    listView.onRefreshComplete();//刷新完成
                    listData.clear();
                    listData.addAll(result);
                    break;
                case 1:
                    listView.onLoadComplete();//加载完毕
                    listData.addAll(result);
                    break;
            }
            // Passes the size of this page only, not the total: a refresh returning 10 rows
            // followed by a load returning 4 passes 10 and then 4.
            listView.setResultSize(result.size());
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * 加载周数据 处理接口返回的数据 解析json json中是json数组里面有多个对象
     */
    private List<WeekDataBean> loadWeekData(String result) {
        // The list is returned even when nothing was parsed, so an HTML reply or a bad body yields
        // an empty page for the handler.
        List<WeekDataBean> weekList = new ArrayList<WeekDataBean>();
        // A reply starting with <html> is handled as a server failure: the progress dialog is
        // closed and server_busy is shown.
        if (!result.startsWith("<html>") && result != null) {
            try {
                stopMyProgressDialog();
                JSONObject jo = new JSONObject(result);
                // Each entry must carry all ten keys read below. getString throws on a missing
                // key, which skips the rest of the array and the visibility block, but entries
                // added before that one are still returned.
                JSONArray listJSON = jo.getJSONArray("weekDateList");
                for (int i = 0; i< listJSON.length(); ++i) {
                    JSONObject joo = listJSON.getJSONObject(i);
                    String updateDate = joo.getString("updateDate");
                    String heartRate = joo.getString("heartRate");
                    String bloodValue = joo.getString("bloodValue");
                    String analysisResult = joo.getString("analysisResult");
                    String detailUrl = joo.getString("detailUrl");
                    String messageResult = joo.getString("messageResult");
                    // Only spaces are encoded, so "a b.html" becomes "a%20b.html".
                    String shareurl = joo.getString("shareUrl").replace(" ", "%20");
                    String title = joo.getString("title");
                    String iconUrl = joo.getString("iconUrl");
                    String shareContent = joo.getString("shareContent");

                    // The arguments are given in a different order from the reads above and must
                    // match WeekDataBean's constructor.
                    WeekDataBean item = new WeekDataBean(updateDate, analysisResult, bloodValue, heartRate, messageResult, detailUrl, title, iconUrl, shareContent, shareurl);
                    weekList.add(item);
                }
                // The empty state is decided only for the first page. A later page always shows
                // the list, so a load that returns no rows keeps the earlier rows on screen.
                if (pageNumber <= 1) {
                    if (weekList.size() > 0) {
                        layoutColor.setBackgroundColor(getResources().getColor(R.color.backF5F6F7));
                        layoutNoData.setVisibility(View.GONE);
                        layoutNoLogin.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        // The empty first page switches to a white background and the data_no_data
                        // text, and hides the login panel.
                        layoutColor.setBackgroundColor(getResources().getColor(R.color.white));
                        tvInfo.setText(getString(R.string.data_no_data));
                        layoutNoData.setVisibility(View.VISIBLE);
                        relNologin.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    layoutColor.setBackgroundColor(getResources().getColor(R.color.backF5F6F7));
                    layoutNoData.setVisibility(View.GONE);
                    layoutNoLogin.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            stopMyProgressDialog();
            showToast(R.string.server_busy);
        }
        return weekList;
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View itemLayout, int position, long id) {
        // The clicked position is one above the listData index, so tapping position 1 opens
        // listData[0].
        ShareBean shareBean = new ShareBean(listData.get(position - 1).getIconUrl(),
                listData.get(position - 1).getDetailUrl(),
                "血压分析", listData.get(position - 1).getTitle(),
                listData.get(position - 1).getShareContent(),
                listData.get(position - 1).getShareURL());
        getActivity().startActivity(new Intent(getActivity(), NewsActivity.class).putExtra("extras:share_news_bean", shareBean));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_weekdata;
    }

    @Override
    public void initView(View view) {
        // The listeners and the adapter are set here, and the adapter must exist before the first
        // response because the handler calls notifyDataSetChanged on it.
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        tvRegister.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        adapter = new WeekDataAdapter(getActivity(), listData);
        listView.setAdapter(adapter);
    }

    /**
     * Left empty. Loading starts from onResume through initData1 once the user is logged in.
     */
    @Override
    public void initData() {

    }

    /**
     * 获取周数据
     *
     * @param what1 0 刷新, 1 加载更多
     */
    private void getInitData(final int what1) {

        // Without a network, no request is made. The pending indicator for the mode is ended, a
        // load's page increment is undone, and HttpDialog is shown.
        if (HttpJudGe.isNetworkConnected(getActivity())) {
            startMyProgressDialog(getActivity());
            // If stateinto matches none of the three entries, the id stays as this single space.
            String healthUserId = " ";
            if (HistoryDataActivity.stateinto.equals("history_into")) {
                healthUserId = PgyApplication.userInfo.getDefaulHealth().getId();
                postState = "1";
            } else if (HistoryDataActivity.stateinto.equals("care_into")) {
                healthUserId = String.valueOf(HistoryDataActivity.userid);
                postState = "1";
            } else if (HistoryDataActivity.stateinto.equals("attention")) {
                healthUserId = String.valueOf(HistoryDataActivity.userid);
                postState = "2";
            }
            // The request is tagged with this fragment, so OkHttpUtils can cancel it by tag.
            PostFormBuilder builder = OkHttpUtils.post()
                    .url("https://health.example:8446/app/client/v35/member/weeklyData")
                    .tag(this)
                    .addParams("token", PgyApplication.userInfo.getToken());

            // getDefaulHealth().getId() may yield null, so it is replaced by "" before being added
            // as a parameter.
            if (healthUserId == null) {
                healthUserId = "";
            }
            // The page size is fixed at 10 rows.
            builder.addParams("healthUserId", healthUserId)
                    .addParams("pageNumber", "" + pageNumber)
                    .addParams("pageSize", "10")
                    .addParams("comeFrom", postState)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            return string;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            stopMyProgressDialog();
                            showToast(R.string.server_busy);
                            // Mirrors the no-network path: it ends the indicator for the mode and
                            // undoes the page increment for a load.
                            if (what1 == 0) {
                                listView.onRefreshComplete();
                            } else {
                                listView.onLoadComplete();
                                pageNumber--;
                            }
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            // loadWeekData already updates the empty and list views while parsing,
                            // and the handler then applies the rows.
                            final Message msg = handler.obtainMessage();
                            msg.what = what1;
                            msg.obj = loadWeekData(String.valueOf(response));
                            handler.sendMessage(msg);
                        }
                    });
        } else {
            if (what1 == 0) {
                listView.onRefreshComplete();
            } else {
                listView.onLoadComplete();
                pageNumber--;
            }
            HttpDialog httpDialog = new HttpDialog();
            httpDialog.show(getActivity());
        }
    }

    /**
     * Same as onRefresh, but called from onResume on every resume while the user is logged in.
     */
    public void initData1() {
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
        // The page number moves forward before the request. It is moved back when there is no
        // network or the request fails.
        pageNumber++;
        getInitData(1);
    }

    @Override
    public void onClick(View v) {
        // Only the login and register links are registered with this listener in initView.
        switch (v.getId()) {
            case R.id.tv_login:
                startActivity(new Intent(getActivity(), SignInActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(getActivity(), SignUpActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        // When logged in, every resume reloads page 1 and replaces the list. Otherwise the
        // no-login panel with the data_no_login text is shown, the list is hidden, and nothing is
        // requested.
        if (PgyApplication.userInfo.isState()) {
            initData1();
        } else {
            layoutNoData.setVisibility(View.VISIBLE);
            tvInfo.setText(getString(R.string.data_no_login));
            layoutColor.setBackgroundColor(getResources().getColor(R.color.white));
            relNologin.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        // super.onResume runs after the reload or no-login setup.
        super.onResume();
    }
}
