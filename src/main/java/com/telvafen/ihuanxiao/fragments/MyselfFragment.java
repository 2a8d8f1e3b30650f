/*
 * Runs the account page, keeping the header and badges in step with the shared login state in
 * PgyApplication.userInfo. initData picks the logged-in or logged-out header and fills in the
 * name, avatar and member level. setRedPoint copies four badge flags read from the host
 * MainActivity. onStart re-runs initData and then fetches member info; on success, the fetch
 * writes the result back into userInfo and redraws the level views. onClickView sends most taps to
 * their screens only when logged in and otherwise opens SignInActivity.
 */
package com.telvafen.ihuanxiao.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjd.library.utils.MaDensityUtils;
import com.hjd.library.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.LogUtil;
import com.telvafen.ihuanxiao.activitys.MainActivity;
import com.telvafen.ihuanxiao.activitys.login.SignInActivity;
import com.telvafen.ihuanxiao.activitys.login.SignUpActivity;
import com.telvafen.ihuanxiao.activitys.my_red_packet.MyRedPacketsActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.address.AddressActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.followmy.FollowMyListActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.membership.MemberShipActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.myattentionmen.MyAttentionPeopleActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.mycaremen.CarePeopleActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.personal_data.PersonalDetailsActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.set.AboutActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.set.SettingActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.setmeal.SetMealActivity;
import com.telvafen.ihuanxiao.activitys.news.NewsActivity;
import com.telvafen.ihuanxiao.app.BaseFragment;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.FriendInvitation;
import com.telvafen.ihuanxiao.bean.MemberInfo;
import com.telvafen.ihuanxiao.bean.ShareBean;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.MyCircleImageView;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class MyselfFragment extends BaseFragment
{
	/**
	 * mLogged and mNotLog are alternative headers. When initData gets past its null guard, it
	 * makes exactly one of them visible.
	 */
	@InjectView(R.id.wode_head_loged)
	View mLogged;
	@InjectView(R.id.iv_head)
	MyCircleImageView mIvHead;
	@InjectView(R.id.tv_username)
	TextView mTvUsername;
	@InjectView(R.id.iv_level)
	ImageView mIvLevel;
	@InjectView(R.id.wode_head_no_log)
	View mNotLog;
	@InjectView(R.id.iv_hongdian_set)
	ImageView mIvUpdate;
	@InjectView(R.id.tv_hongbao)
	TextView tvHongbao;
	@InjectView(R.id.iv_hongdian)
	ImageView ivHongDian;
	@InjectView(R.id.tv_new_hongbao)
	TextView tvNewHongbao;
	@InjectView(R.id.tv_memberType)
	TextView tvMemberType;
	@InjectView(R.id.v_statusBar)
	View mVstatusBar;
	@InjectView(R.id.iv_care_people_red) ImageView iv_care_people_red;//关心人 红点
	@InjectView(R.id.iv_attention_red) ImageView iv_attention_red;//关注人 红点

	@Override
	public int getLayoutId()
	{
		return R.layout.fragment_myself;
	}

	@Override
	public void initData()
	{
		// While either header is still null, the whole update is skipped, so an early call changes
		// nothing.
		if (mLogged != null && mNotLog != null) {
			// 未登录 已登录
			if (PgyApplication.userInfo.isState()) {
				mLogged.setVisibility(View.VISIBLE);
				mNotLog.setVisibility(View.GONE);
				// 设置用户名
				if (PgyApplication.userInfo.getEntity().getUsername() != null && !TextUtils.isEmpty(PgyApplication.userInfo.getEntity().getUsername())) {
					mTvUsername.setText(PgyApplication.userInfo.getEntity().getUsername());
				}
				else {
					mTvUsername.setText(PgyApplication.userInfo.getEntity().getMobilePhone() != null ? StringUtils.maskPhone(PgyApplication.userInfo.getEntity().getMobilePhone()) : "");
				}
				// 立即显示 会员信息
				setMemberInfo();

				// The avatar loads only when it is non-null and getCompleteUrl accepts it.
				// Otherwise mIvHead keeps whatever image it already shows.
				if (PgyApplication.userInfo.getEntity().getAvatar() != null && com.telvafen.ihuanxiao.Utils.StringUtils.getCompleteUrl(PgyApplication.userInfo.getEntity().getAvatar())) {
					ImageLoader.getInstance().displayImage(PgyApplication.userInfo.getEntity().getAvatar(), mIvHead, ImageLoaderUtils.getDisplayImageOptions(R.mipmap.defaultavatar_img_1_1));
				}
			}
			else {
				// The logged-out branch only swaps the headers and leaves the name, avatar and
				// level views as they were.
				mLogged.setVisibility(View.GONE);
				mNotLog.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void initView(View view)
	{
		// The avatar gets a 4.0 border in light gray with alpha 80 of 255.
		mIvHead.setHaveFrame(true);
		mIvHead.setBorderWidth(4.0f);
		mIvHead.setBorderColor(Color.argb(80, 211, 211, 211));
		// On KitKat and later, the headers are 140dp tall and a spacer the height of the status
		// bar is shown above them. Earlier versions use 115dp and hide the spacer. Both headers
		// receive the same LayoutParams object, so a later change to one header's params also
		// changes the other.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			 /*针对4.4版本为状态栏设置值*/
			ViewGroup.LayoutParams layoutParams = mLogged.getLayoutParams();
			layoutParams.height = MaDensityUtils.dp2px(getContext(), 140);
			mLogged.setLayoutParams(layoutParams);
			mNotLog.setLayoutParams(layoutParams);
			mVstatusBar.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams params = mVstatusBar.getLayoutParams();
			// The spacer height is whatever getStatusBarHeight returns.
			params.height = getStatusBarHeight();
			mVstatusBar.setLayoutParams(params);
		}
		else {
			ViewGroup.LayoutParams layoutParams = mLogged.getLayoutParams();
			layoutParams.height = MaDensityUtils.dp2px(getContext(), 115);
			mLogged.setLayoutParams(layoutParams);
			mNotLog.setLayoutParams(layoutParams);
			mVstatusBar.setVisibility(View.GONE);
		}
		// 显示红点
		setRedPoint();
	}

	/**
	 * Thirteen ids share this handler. tv_login, tv_regist, tv_about and rlyt_setting open their
	 * screens unconditionally, and every other case checks the login flag first.
	 */
	@OnClick({ R.id.tv_login, R.id.iv_head, R.id.tv_regist, R.id.tv_addr, R.id.rlyt_care_people, R.id.rlyt_attention, R.id.rlyt_attention_to_me, R.id.tv_setMeal,
			R.id.tv_membership, R.id.tv_about, R.id.rlyt_setting, R.id.wode_head_loged, R.id.layout_myhongbao })
	public void onClickView(View v)
	{
		switch (v.getId()) {
		case R.id.tv_login:
			ActivityUtil.toAnotherActivity(getActivity(), SignInActivity.class);
			break;
		// The avatar and the logged-in header act alike. When logged out, a tap on either does
		// nothing.
		case R.id.iv_head:
		case R.id.wode_head_loged:
			if (PgyApplication.userInfo.isState()) {
				Intent intent = new Intent(getContext(), PersonalDetailsActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.tv_regist:
			ActivityUtil.toAnotherActivity(getActivity(), SignUpActivity.class);
			break;
		case R.id.tv_addr:
			// This is the only case that checks the network first. When offline it shows
			// HttpDialog and opens neither the address screen nor the sign-in screen.
			if(HttpJudGe.isNetworkConnected(getActivity())) {
				if (PgyApplication.userInfo.isState()) {
					ActivityUtil.toAnotherActivity(getActivity(), AddressActivity.class);
				} else {
					ActivityUtil.toAnotherActivity(getActivity(), SignInActivity.class);
					// The slide animation is applied right after starting sign-in. Only the
					// tv_addr, rlyt_care_people and layout_myhongbao routes set it.
					getActivity().overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
				}
			}else {
				new HttpDialog().show(getActivity());
			}
			break;
		// 关心人
		case R.id.rlyt_care_people:
			 if (PgyApplication.userInfo.isState()) {
				 ActivityUtil.jumpToAnotherActivity(getActivity(), CarePeopleActivity.class);
			 }
			 else {
				 ActivityUtil.toAnotherActivity(getActivity(), SignInActivity.class);
				 getActivity().overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
			 }
			break;
		// 关注人
		case R.id.rlyt_attention:
			 if (PgyApplication.userInfo.isState()) {
				 ActivityUtil.toAnotherActivity(getActivity(), MyAttentionPeopleActivity.class);
			 }
			 else {
				 ActivityUtil.toAnotherActivity(getActivity(), SignInActivity.class);
			 }
			break;
		case R.id.rlyt_attention_to_me: //关注我的用户
			if (PgyApplication.userInfo.isState()) {
				ActivityUtil.toAnotherActivity(getActivity(), FollowMyListActivity.class);
			} else {
				ActivityUtil.toAnotherActivity(getActivity(), SignInActivity.class);
			}
			break;
		// 服务套餐
		case R.id.tv_setMeal:
			if (PgyApplication.userInfo.isState()) {
				ActivityUtil.toAnotherActivity(getActivity(), SetMealActivity.class);
			}
			else {
				ActivityUtil.toAnotherActivity(getActivity(), SignInActivity.class);
			}
			break;
		//会员特权
		case R.id.tv_membership:
			if (PgyApplication.userInfo.isState()) {
				ActivityUtil.toAnotherActivity(getActivity(), MemberShipActivity.class);
			}
			else {
				ActivityUtil.toAnotherActivity(getActivity(), SignInActivity.class);
			}
			break;
		// 我的红包
		case R.id.layout_myhongbao:
			if (PgyApplication.userInfo.isState()) {
				// The badge is cleared to the same state as setRedPoint's false branch.
				// MainActivity's redPacketPoint flag is not touched here, so the next setRedPoint
				// call shows whatever that flag holds.
				tvHongbao.setTextColor(getResources().getColor(R.color.yuanlai));
				ivHongDian.setVisibility(View.INVISIBLE);
				tvNewHongbao.setVisibility(View.INVISIBLE);
				ActivityUtil.jumpToAnotherActivity(getActivity(), MyRedPacketsActivity.class);
			}
			else {
				ActivityUtil.toAnotherActivity(getActivity(), SignInActivity.class);
				getActivity().overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
			}
			break;
		// 关于
		case R.id.tv_about:
			ActivityUtil.toAnotherActivity(getActivity(), AboutActivity.class);
			break;
		// 设置
		case R.id.rlyt_setting:
			ActivityUtil.jumpToAnotherActivity(getActivity(), SettingActivity.class);
			break;
		}
	}

	/**
	 * initData runs first so the cached level appears at once. getMemberInfo then replaces it when
	 * the server answers.
	 */
	@Override
	public void onStart() {
		super.onStart();
		initData();
		getMemberInfo();
	}

	@Override
	public void onResume() {
		// The host is cast to MainActivity, here and in setRedPoint, so this fragment only works
		// inside MainActivity.
		super.onResume();
		((MainActivity) getActivity()).getRedPoint();
	}

	/**
	 * 邀请好友
	 * 判断标识：项目URL/app/ihuanxiao/v35/share/friends
	 */
	private void shareFriendsRequest() {
		// The request carries the session token. tag(this) ties it to this fragment so OkHttpUtils
		// can cancel it by tag.
		OkHttpUtils.post()
				.url("https://app-server.example:8446/app/ihuanxiao/v35/share/friends")
				.tag(this)
				.addParams("token", PgyApplication.userInfo.getToken())
				.build()
				.execute(new Callback<FriendInvitation>() {
					@Override
					public FriendInvitation parseNetworkResponse(Response response, int id) throws Exception {
						// The body is read once as a string, and Gson maps it onto
						// FriendInvitation.
						return new Gson().fromJson(response.body().string(), FriendInvitation.class);
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						// The log entry uses the host activity's class name as its tag. Prefixing
						// with "" turns a null message into the text null.
						LogUtil.e(getActivity().getClass().getName().toString(),"" + e.getMessage());
					}

					@Override
					public void onResponse(FriendInvitation response, int id) {
						// Only a successful response acts. A failure flag leads to no feedback.
						if (response.isSuccess()) {
							ShareBean info = new ShareBean(
									response.getSharePhoto(),
									response.getShowUrl(),
									"邀请好友",
									response.getShareTitle(),
									response.getShareMessage(),
									response.getShareUrl());
							Intent intent = new Intent(getContext(), NewsActivity.class);
							// The ShareBean goes to NewsActivity under this extra key, so both
							// sides must use the same string.
							intent.putExtra("extras:share_news_bean", info);
							startActivity(intent);
						}
					}
				});
	}

	/**
	 * Each of four boolean fields on MainActivity drives one badge. The update, care and attention
	 * dots use GONE when off. The red-packet dot and label use INVISIBLE, which keeps their layout
	 * space.
	 */
	public void setRedPoint() {
		MainActivity activity = (MainActivity) getActivity();
		// 更新
		if (activity.updatePoint) {
			mIvUpdate.setVisibility(View.VISIBLE);
		} else {
			mIvUpdate.setVisibility(View.GONE);
		}
		// 关心人
		if (activity.careManPoint) {
			iv_care_people_red.setVisibility(View.VISIBLE);
		} else {
			iv_care_people_red.setVisibility(View.GONE);
		}
		// 关注人
		if (activity.followManPoint) {
			iv_attention_red.setVisibility(View.VISIBLE);
		} else {
			iv_attention_red.setVisibility(View.GONE);
		}
		// 红包
		if (activity.redPacketPoint) {
			// When the flag is on, the red-packet label turns fenhong and its dot and new-label
			// appear. When it is off, the label returns to yuanlai and both are hidden.
			tvHongbao.setTextColor(getResources().getColor(R.color.fenhong));
			ivHongDian.setVisibility(View.VISIBLE);
			tvNewHongbao.setVisibility(View.VISIBLE);
		} else {
			tvHongbao.setTextColor(getResources().getColor(R.color.yuanlai));
			ivHongDian.setVisibility(View.INVISIBLE);
			tvNewHongbao.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 获取会员信息
	 * 判断标识：项目URL/app/ihuanxiao/v35/member/info
	 */
	private void getMemberInfo() {
		// When logged out, no request is sent and the member views keep what they last showed.
		if (!PgyApplication.userInfo.isState()) {
			return;
		}
		// A successful reply is written into the shared userInfo entity, so a later initData shows
		// the new level without another request.
		OkHttpUtils.post()
				.url("https://app-server.example:8446/app/ihuanxiao/v35/member/info")
				.tag(this)
				.addParams("token", PgyApplication.userInfo.getToken())
				.build()
				.execute(new Callback<MemberInfo>() {
					@Override
					public MemberInfo parseNetworkResponse(Response response, int id) throws Exception {
						return new Gson().fromJson(response.body().string(), MemberInfo.class);
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						LogUtil.e(getActivity().getClass().getName().toString(),"" + e.getMessage());
					}

					@Override
					public void onResponse(MemberInfo response, int id) {
						if (response.isSuccess()) {
							PgyApplication.userInfo.getEntity().setBoughtProduct(response.isBoughtProduct());
							PgyApplication.userInfo.getEntity().getLevel().setName(response.getLevelName());
							setMemberInfo();
						}
					}
				});
	}

	/**
	 * 设置会员信息
	 */
	private void setMemberInfo() {
		// The level name is shown as text, and boughtProduct picks both the rank icon and the text
		// color: the 365 icon with personal_details_color_1, or the normal icon with viewBBBBBB.
		tvMemberType.setText(PgyApplication.userInfo.getEntity().getLevel().getName());
		if (PgyApplication.userInfo.getEntity().getBoughtProduct()) {
			mIvLevel.setImageResource(R.mipmap.wode_rankicon_365);
			tvMemberType.setTextColor(getResources().getColor(R.color.personal_details_color_1));
		} else {
			mIvLevel.setImageResource(R.mipmap.wode_rankicon_normal);
			tvMemberType.setTextColor(getResources().getColor(R.color.viewBBBBBB));
		}
	}
}
