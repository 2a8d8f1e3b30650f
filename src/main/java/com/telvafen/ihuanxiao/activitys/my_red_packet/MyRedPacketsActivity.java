/*
 * Shows the user's red-packet balance and links to the detail, withdrawal, how-to-get and rules
 * screens. Each time the activity starts, it posts the user's token to the server, reads the
 * totalMoney string from a successful JSON reply, keeps it in money and shows it. Taps on the four
 * bound views are dispatched by view id. The withdrawal screen receives the kept balance as an
 * extra. A second request fetches share data, builds a ShareBean and opens NewsActivity with it.
 */
package com.telvafen.ihuanxiao.activitys.my_red_packet;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.LogUtil;
import com.telvafen.ihuanxiao.activitys.home.Message.MyRedPacketDetailActivity;
import com.telvafen.ihuanxiao.activitys.home.RedPackageStrategyActivity;
import com.telvafen.ihuanxiao.activitys.news.NewsActivity;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.ShareBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRedPacketsActivity extends BaseActivity {
	@InjectView(R.id.tv_title)
	TextView tvTitle;
	@InjectView(R.id.btn_add)
	ImageView ivHelp;
	@InjectView(R.id.tv_shuzi)
	TextView tvShuzi;
	/**
	 * Holds the totalMoney text from the last successful reply, and stays null until one arrives.
	 */
	private String money;

	/**
	 * Loading in onStart rather than once at creation refreshes the balance whenever the screen
	 * comes back to the foreground, for example after returning from withdrawal.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		loadData();
	}

	private void loadData() {
		startMyProgressDialog(this);
		// PgyApplication.userInfo must be set before this screen starts, because its token is read
		// while the request is built.
		OkHttpUtils.post().url("https://redpacket.example:8446/app/v35/member/myRedPacket").tag(this)
				.addParams("token", PgyApplication.userInfo.getToken()).build().execute(new Callback() {
			@Override
			public Object parseNetworkResponse(Response response, int id) throws Exception {
				// The body string returned here is the Object later handed to onResponse, and the
				// dialog is closed as soon as the body has been read.
				stopMyProgressDialog();
				String string = response.body().string();
				LogUtil.e("我的红包接口", string);
				return string;
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				stopMyProgressDialog();
				// A network failure shows the busy message and leaves the displayed balance
				// unchanged.
				MyRedPacketsActivity.this.showToast(R.string.server_busy);
			}

			@Override
			public void onResponse(Object response, int id) {
				JSONObject jsonObject;
				try {
					// The cast holds because parseNetworkResponse always returns the body as a
					// String.
					jsonObject = new JSONObject((String) response);
					// A missing success key throws JSONException, which ends in the catch with
					// only a stack trace and no change on screen.
					boolean isOk = jsonObject.getBoolean("success");
					if (!isOk) {
						MyRedPacketsActivity.this.showToast(R.string.server_busy);
					} else {
						String doubleMoney = jsonObject.getString("totalMoney");   //红包金额
						jsonObject.getString("footPhotoUrl");   //关注公众号规则
						jsonObject.getString("message");

						// The server's text is shown as it arrives, with no number formatting; a
						// totalMoney of "12.50" appears as 12.50.
						money = doubleMoney;
						tvShuzi.setText(money);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_my_red_packets;
	}

	@Override
	public void initView() {
		tvTitle.setText(getString(R.string.my_red_packet));
		ivHelp = (ImageView) findViewById(R.id.btn_add);
		ivHelp.setVisibility(View.VISIBLE);
		ivHelp.setImageResource(R.mipmap.nav_helpicon);
	}

	@Override
	public void initData() {

	}

	/**
	 * Each of the four ids has its own case, and an id without a case falls through the switch and
	 * does nothing.
	 */
	@OnClick({R.id.tv_hongbao_detail, R.id.tv_tixian, R.id.tv_huoqu_hongbao, R.id.btn_add})
	public void onClickView(View view) {
		switch (view.getId()) {
			case R.id.tv_hongbao_detail:
				//红包明细
				ActivityUtil.jumpToAnotherActivity(this, MyRedPacketDetailActivity.class);
				break;
			case R.id.tv_tixian:
				//提现
				Intent i = new Intent(this, MyRedPacketTiCashActivity.class);
				// The withdrawal screen receives the balance string under the key "money", or null
				// if no reply has arrived yet.
				i.putExtra("money", money);
				ActivityUtil.jumpToAnotherActivity(this, i);
				break;
			case R.id.tv_huoqu_hongbao:
				//如何获取红包
				ActivityUtil.jumpToAnotherActivity(this, RedPackageStrategyActivity.class);
				break;
			case R.id.btn_add:
				//规则
				ActivityUtil.jumpToAnotherActivity(this, RedPacketRuleActivity.class);
				break;
		}
	}

	/**
	 * 分享
	 */
	private void shareFriendsRequest() {

		// Posts the token for share data and, on success, opens NewsActivity with a ShareBean
		// built from five reply fields plus the invite_friend string.
		startMyProgressDialog(MyRedPacketsActivity.this);
		OkHttpUtils.post().url("https://redpacket.example:8446/app/v35/share/friends").tag(this)
				.addParams("token", PgyApplication.userInfo.getToken()).build().execute(new Callback() {
			@Override
			public Object parseNetworkResponse(Response response, int id) throws Exception {
				MyRedPacketsActivity.this.stopMyProgressDialog();
				return response.body().string();
			}

			@Override
			public void onError(Call call, Exception e, int id) {

			}

			@Override
			public void onResponse(Object response, int id) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject((String) response);
					boolean isOk = jsonObject.getBoolean("success");
					if (!isOk) {
						// The share screen opens only when success is true.
						MyRedPacketsActivity.this.showToast(R.string.server_busy);
					} else {
						String shareUrl = jsonObject.getString("shareUrl");
						String shareContent = jsonObject.getString("shareMessage");
						String imageUrl = jsonObject.getString("sharePhoto");
						String shareTitle = jsonObject.getString("shareTitle");
						String resultUrl = jsonObject.getString("showUrl");
						// The arguments follow the constructor order: photo, showUrl, invite
						// title, shareTitle, shareMessage, shareUrl. Swapping two of them would
						// not be caught, since all are strings.
						ShareBean shareBean = new ShareBean(imageUrl, resultUrl, getString(R.string.invite_friend), shareTitle, shareContent, shareUrl);

						Intent intent = new Intent(MyRedPacketsActivity.this, NewsActivity.class);
						// NewsActivity reads the bean back under this exact key, so the key string
						// must match on both sides.
						intent.putExtra("extras:share_news_bean", shareBean);
						ActivityUtil.jumpToAnotherActivity(MyRedPacketsActivity.this, intent);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
