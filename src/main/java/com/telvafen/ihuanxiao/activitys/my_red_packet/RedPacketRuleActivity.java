/*
 * Shows the red-packet rules page in a WebView. initView starts a loading animation, and initData
 * posts an unauthenticated request whose success reply carries the page URL in message. The
 * WebView is created on the first load, added to the container, and then shows or hides the
 * animation as pages start and finish. The back key walks the WebView history before closing the
 * activity. The WebView's state is saved with the activity's state and destroyed along with it.
 */
package com.telvafen.ihuanxiao.activitys.my_red_packet;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class RedPacketRuleActivity extends BaseActivity {
	@InjectView(R.id.tv_title)
	TextView tvTitle;
	@InjectView(R.id.progressBar_news)//加载进度条转圈的图片
			ImageView myProgress;
	@InjectView(R.id.news_progress_tv)//加载中
			TextView news_progress_tv;
	@InjectView(R.id.news_activity_webview_container)
	LinearLayout news_activity_webview_container;

	/**
	 * Set from myProgress's background in initView and used by both the request callbacks and the
	 * page callbacks, so initView has to run before any of them.
	 */
	private AnimationDrawable animationDrawable;
	/**
	 * Stays null until a successful rule reply arrives, which is why every later use checks it.
	 */
	private WebView wbv;

	/**
	 * The first call builds, configures and attaches the WebView and its client, and later calls
	 * only load the new URL into the same view.
	 */
	private void webViewLoadata(String newsUrl) {
		//加载内容
		if (wbv == null) {
			wbv = new WebView(getApplicationContext());
			WebSettings webSettings = wbv.getSettings();
			webSettings.setDefaultTextEncodingName("utf-8");
			wbv.getSettings().setBlockNetworkImage(false);//解决图片不显示
			wbv.getSettings().setJavaScriptEnabled(true);
			wbv.getSettings().setDisplayZoomControls(true);
			// A cached copy is used even when it is stale, and the network is used only when
			// nothing is cached.
			wbv.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			//将WebView 加载到容器中
			news_activity_webview_container.addView(wbv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			wbv.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {//加载结束
					super.onPageFinished(view, url);

					animationDrawable.stop();//加载动画
					myProgress.setVisibility(View.GONE);
					news_progress_tv.setVisibility(View.GONE);
					// Makes the WebView visible once its first page has loaded.
					if (!wbv.isShown()) wbv.setVisibility(View.VISIBLE);
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) { // 开始加载
					// onPageStarted fires for every navigation, including followed links, so the
					// guard keeps a running animation from being restarted.
					if (!animationDrawable.isRunning()) {
						myProgress.setVisibility(View.VISIBLE);
						news_progress_tv.setVisibility(View.VISIBLE);
						animationDrawable.start();
					}
					super.onPageStarted(view, url, favicon);
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Loading the URL here and returning true keeps followed links inside this
					// WebView instead of handing them to another app.
					view.loadUrl(url);
					return true;//在当前WebView中打开链接
				}
			});
		}
		//加载
		wbv.loadUrl(newsUrl);
	}

	@Override
	public void back(View v) {
		super.back(v);
		// The null check is needed because the WebView is never created when the rule request
		// fails.
		if (wbv != null) {
			wbv.stopLoading();//停止加载webivew
		}
	}

	//状态发生改变时保存网页内容
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (wbv != null) {
			// Writes the WebView's back and forward history into the same bundle as the activity's
			// state.
			wbv.saveState(outState);
		}
	}

	//键盘监听，加载过程中退出加载
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both branches return true, so the default back handling does not also finish the
		// activity.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { // 表示按返回键
			// For example, after one followed link, the first back press returns to the rules page
			// and the second closes the screen.
			if (wbv != null && wbv.canGoBack()) {
				wbv.goBack(); // 后退
			} else {
				if (wbv != null) {
					wbv.stopLoading();
				}
				finish(); // 退出Activity
			}
			return true;
		}
		// Other keys go to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (wbv != null) {
			// The WebView's child views are removed before destroy is called, and the WebView
			// itself stays inside the container.
			wbv.removeAllViews();
			wbv.destroy();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_hongbao_rule;
	}

	@Override
	public void initView() {
		tvTitle.setText(getString(R.string.red_packet_rule));
		//加载进度条的转圈图片
		myProgress.setBackgroundResource(R.drawable.myloading_drawable);
		//获得AnimationDrawable
		animationDrawable = (AnimationDrawable) myProgress.getBackground();
		// The animation starts before the request is sent, so it keeps running while the reply is
		// pending.
		animationDrawable.start();
	}

	@Override
	public void initData() {
		loadData();
	}

	private void loadData() {
		// Unlike the balance request, this post carries no token or other parameters.
		OkHttpUtils.post().url("https://redpacket.example:8446/app/v35/redPacket/rule").tag(this)
				.build().execute(new Callback() {
			@Override
			public Object parseNetworkResponse(Response response, int id) throws Exception {
				String string = response.body().string();
				return string;
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				// Both this failure path and an unsuccessful reply stop the animation and hide the
				// loading views, and the WebView is never created.
				showToast(R.string.server_busy);
				animationDrawable.stop();
				myProgress.setVisibility(View.GONE);
				news_progress_tv.setVisibility(View.GONE);
			}

			@Override
			public void onResponse(Object response, int id) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject((String) response);
					boolean isOk = jsonObject.getBoolean("success");
					if (!isOk) {
						showToast(R.string.server_busy);
						animationDrawable.stop();
						myProgress.setVisibility(View.GONE);
						news_progress_tv.setVisibility(View.GONE);

					} else {
						// The message field carries the page URL, and that URL is what
						// webViewLoadata loads.
						String url = jsonObject.getString("message");
						webViewLoadata(url);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
