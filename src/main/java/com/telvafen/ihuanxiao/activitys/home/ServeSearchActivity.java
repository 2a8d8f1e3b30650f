/*
 * Lets the user search services: on start it fetches service names and shows them as tappable tags
 * in a flow layout, and tapping a tag copies its text into the search box. The search button is
 * enabled only while the trimmed box text is non-empty, and it calls function, which sends a
 * keyword request. updateFilterUi turns the reply into ServerBean rows and switches which of the
 * tag panel, empty view and result list is visible. isSearch blocks overlapping requests, and a
 * row tap opens the order screen with that row's data.
 */
package com.telvafen.ihuanxiao.activitys.home;

import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.hjd.library.utils.MaDensityUtils;
import com.hjd.library.utils.UrlUtil;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.activitys.order.Order;
import com.telvafen.ihuanxiao.adapters.SearchServe_Adapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.ServerBean;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.telvafen.ihuanxiao.widgets.XCFlowLayout;
import com.telvafen.ihuanxiao.widgets.changepassward.EditTextWithDel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务搜索
 */
public class ServeSearchActivity extends BaseActivity {
	@InjectView(R.id.container)
	ScrollView ssContainer;// 主界面
	@InjectView(R.id.flowlayout)
	XCFlowLayout mFlowLayout;// 流式布局
	@InjectView(R.id.search_edt)
	EditTextWithDel serverEdit;// 选择服务
	@InjectView(R.id.search_null)
	LinearLayout searchNull;// 搜索为空
	@InjectView(R.id.llyt_search)
	LinearLayout llyt_search;
	@InjectView(R.id.search_lv)
	ListView searchLv;// 改变后的条目
	@InjectView(R.id.tv_search)
	TextView tv_search;// 搜索

	/**
	 * Results of the current keyword search; a tapped row's position in searchLv indexes into this
	 * list, so it must match what the adapter shows.
	 */
	ArrayList<ServerBean> list = new ArrayList<ServerBean>();
	/**
	 * Tag names from loadData; they are replaced only when the server returns a non-empty list.
	 */
	ArrayList<String> sslb_list = new ArrayList<String>();// 搜索列表的数据
	SearchServe_Adapter adapter;
	/**
	 * Set while a keyword request is in flight; the response and error paths reset it, and until
	 * then function ignores presses.
	 */
	protected boolean isSearch;

	@Override
	public int getLayoutId() {
		return R.layout.activity_serveserach;
	}

	private void initChildViews() {
		// One params object is shared by all tags: wrap width, 38dp high, with 12dp left and top
		// gaps so the flow layout spaces them apart.
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, MaDensityUtils.dp2px(this, 38)));
		lp.leftMargin = MaDensityUtils.dp2px(this, 12);
		lp.topMargin = MaDensityUtils.dp2px(this, 12);
		// Tags are appended without clearing mFlowLayout, so each call adds one tag per current
		// name.
		for (int i = 0; i < sslb_list.size(); i++) {
			TextView sstv = new TextView(this);
			sstv.setText(sslb_list.get(i));
			sstv.setTextSize(14);
			sstv.setPadding(MaDensityUtils.dp2px(this, 18), 0, MaDensityUtils.dp2px(this, 18), 0);
			sstv.setTextColor(0xff454545);
			sstv.setGravity(Gravity.CENTER);
			ButtonSelector.setStrokeSelector(this, sstv, 2, R.color.white, R.color.viewF0F0F0, R.color.Transpant, R.color.viewDDDDDD, 0.5f);
			sstv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					TextView sstv = (TextView) v;
					String content = sstv.getText().toString().trim();
					ServeSearchActivity.this.serverEdit.setText(content);
					// Places the cursor after the last character, so further typing extends the
					// inserted word.
					CharSequence text = serverEdit.getText();
					if (text instanceof Spannable) {
						Spannable spanText = (Spannable) text;
						Selection.setSelection(spanText, text.length());
					}
				}
			});
			mFlowLayout.addView(sstv, lp);
		}
	}

	// 请求数据
	private void loadData() {
		// The dialog is closed in parseNetworkResponse or in onError, whichever runs.
		startMyProgressDialog(this);
		// A missing token or area project id is sent as an empty string rather than left out.
		OkHttpUtils.post().url("https://app.service.example:8446/app/service/v35/serve/nameList").tag(this)
				.addParams("token", PgyApplication.userInfo.getToken() != null ? PgyApplication.userInfo.getToken() : "")
				.addParams("areaProjectCode", PgyApplication.currentArea != null && PgyApplication.currentArea.getProjectId() != null ? PgyApplication.currentArea.getProjectId() : "").build().execute(new Callback() {
					@Override
					public Object parseNetworkResponse(Response response, int id) throws Exception {
						// parseNetworkResponse runs before onResponse, so the dialog closes as
						// soon as the body is read, whatever that body contains.
						stopMyProgressDialog();
						String string = response.body().string();
						return string;
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						stopMyProgressDialog();
					}

					@Override
					public void onResponse(Object response, int id) {
						// An HTML body is treated as an error page and leaves the tags untouched.
						if (response == null || ((String) response).startsWith("<html>")) {
							return;
						}
						JSONArray sslb_result;
						try {
							sslb_result = new JSONObject((String) response).getJSONArray("list");
							// An empty list keeps the previous names and adds no tags.
							if (sslb_result.length() > 0) {
								sslb_list.clear();
								for (int i = 0; i < sslb_result.length(); i++) {
									String name = sslb_result.getJSONObject(i).getString("name");
									sslb_list.add(name);
								}
								initChildViews();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	public void cancel(View v) {
		finish();
	}

	@OnItemClick(R.id.search_lv)
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the tapped row's index in list. The three price strings have every ￥ removed, so
		// the order screen gets bare numbers; for example, ￥25.00 becomes 25.00.
		Intent it = new Intent(this, Order.class);
		it.putExtra("serve_id", list.get(arg2).getServeId());
		it.putExtra("into", "search");
		it.putExtra("mincount", list.get(arg2).getMinCount());
		it.putExtra("marketprice", list.get(arg2).getMarketPrice().replace("￥", ""));
		it.putExtra("minprice", list.get(arg2).getMin_price().replace("￥", ""));
		it.putExtra("mincountprice", list.get(arg2).getMinCountPrice().replace("￥", ""));
		startActivity(it);
	}

	private void initListener() {
		serverEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The text is trimmed, so text made only of spaces keeps the button disabled.
				String content = s.toString().trim();
				if (content.length() > 0) {
					tv_search.setEnabled(true);
				} else {
					tv_search.setEnabled(false);
				}
			}
		});
	}

	private boolean isMaches(String content) {
		String key = "";
		if (content.contains(key)) {
			return true;
		} else {
			return false;
		}
	}

	private void function(String content) {
		// Empty text clears the results and shows the tag panel again; only ssContainer's
		// visibility changes here.
		if (content.equals("")) {// 搜索框为""，则为原始界面
			if (list.size() > 0) {
				list.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
			ssContainer.setVisibility(View.VISIBLE);
		} else {// 搜索框有新字符
			// A press during an in-flight search does nothing; the re-check in updateFilterUi
			// later catches up with the newest text.
			if (!isSearch) {
				list.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				// isSearch is set only when a request actually goes out, so an offline press shows
				// the dialog and leaves later presses free to try.
				if (HttpJudGe.isNetworkConnected(this)) {
					isSearch = true;
					String s = PgyApplication.userInfo.getToken() != null ? PgyApplication.userInfo.getToken() : "";
					// The keyword is encoded with UrlUtil before it is joined into the query
					// string.
					String search_url = "https://app.service.example:8446/app/service/v35/serve/search?areaProjectCode=" + PgyApplication.currentArea.getProjectId() + "&content=" + UrlUtil.urlEncode_address(content) + "&token=" + s;
					loadFilterData(search_url, content);
				} else {
					HttpDialog httpDailog = new HttpDialog();
					httpDailog.show(this);
				}
			}
		}
	}

	// 根据关键字搜索数据
	private void loadFilterData(String url, final String content) {
		startMyProgressDialog(this);
		OkHttpUtils.get().url(url).tag(this).build().execute(new Callback() {
			@Override
			public Object parseNetworkResponse(Response response, int id) throws Exception {
				stopMyProgressDialog();
				String string = response.body().string();
				return string;
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				stopMyProgressDialog();
				// Clearing isSearch on failure lets the next button press try again.
				isSearch = false;
				showToast("服务器忙，请稍后再试...");
				Log.e(getClass().getName(), e.toString());
			}

			@Override
			public void onResponse(Object response, int id) {
				// Passes along the keyword this request was made for, so the reply can be compared
				// with the current box text.
				updateFilterUi(response, content);
			}
		});

	}

	private void updateFilterUi(Object response, String content) {
		if (((String) response).startsWith("<html>") || response == null) {
			showToast("服务器忙，请稍后再试...");
			isSearch = false;
		} else {
			try {
				JSONObject jsonObject = new JSONObject(((String) response));
				// When success is false, the empty view is shown and the tag panel hidden, while
				// searchLv keeps its current visibility.
				if (!jsonObject.getBoolean("success")) {
					searchNull.setVisibility(View.VISIBLE);
					ssContainer.setVisibility(View.GONE);

					isSearch = false;
				} else {
					JSONArray serve_result = jsonObject.getJSONArray("list");
					if (serve_result.length() > 0) {
						searchNull.setVisibility(View.GONE);
						ssContainer.setVisibility(View.GONE);
						searchLv.setVisibility(View.VISIBLE);
					} else {
						searchNull.setVisibility(View.VISIBLE);
						ssContainer.setVisibility(View.GONE);
						searchLv.setVisibility(View.GONE);
						isSearch = false;
						return;
					}
					// Rows are appended here; function cleared list before sending the request.
					for (int i = 0; i < serve_result.length(); i++) {
						JSONObject serve_info = serve_result.getJSONObject(i);
						String name = serve_info.getString("name");
						String serverID = serve_info.getString("Id");
						String min_price = serve_info.getString("min_price");
						String minCountPrice = serve_info.getString("minCountPrice");
						String marketPrice = serve_info.getString("marketPrice");
						int minCount = serve_info.getInt("minCount");
						list.add(new ServerBean(serverID, name, null, null, null, false, null, min_price, minCountPrice, marketPrice, minCount));
					}
					// A new adapter is created for each result set instead of notifying the old
					// one.
					adapter = new SearchServe_Adapter(getApplicationContext(), list);
					searchLv.setAdapter(adapter);
					// isSearch is reset before the re-check, so the recursive call to function is
					// allowed to start a new request.
					isSearch = false;
					String new_content = serverEdit.getText().toString().trim();
					// For example, if the request was for cle and the box now reads clean,
					// function is called with clean and sends a second request; if the box was
					// emptied, function with an empty string restores the tag panel.
					if (!content.equals(new_content)) {// 拿返回之前的关键字和输入框现在显示的作比较，不相同再次搜索
						function(new_content);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				isSearch = false;
			}
		}
	}

	@Override
	public void initView() {
		initListener();
		// The button starts disabled because the box is empty and the watcher reacts only to later
		// edits.
		tv_search.setEnabled(false);
		ButtonSelector.setCorner(this, llyt_search, 4, R.color.viewF2F5F8);
		ButtonSelector.setSelector(this, tv_search, 4, R.color.buttonFF5A47, R.color.color_80ff5a47, R.color.viewFF887A);
	}

	@Override
	public void initData() {
		loadData();
	}

	@OnClick(R.id.tv_search)
	public void onClickView(View v) {
		switch (v.getId()) {
		case R.id.tv_search:
			String content = serverEdit.getText().toString().trim();
			// The switch has a single case because only this id is bound to the handler.
			function(content);
			break;
		}
	}

}
