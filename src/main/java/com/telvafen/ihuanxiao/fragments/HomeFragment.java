/*
 * Drives the home tab from two sources. The first is the user and area state in PgyApplication,
 * which initData and setArea read on each start. The second is the home/default answer, which
 * getHomeDefault stores in homeDefault and showHomeDefault turns into banner pages, activity rows,
 * service rows and the order-tab mark. After each successful answer, showPopups and the home/popup
 * request build dialogs for queueDialog, and pendingDialogs with isDialogShowing keeps them to one
 * at a time. Each dialog's close calls dialogClosed to show the next.
 */
package com.telvafen.ihuanxiao.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hjd.library.utils.MaDensityUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.LogUtil;
import com.telvafen.ihuanxiao.activitys.MainActivity;
import com.telvafen.ihuanxiao.activitys.SelectAreaActivity;
import com.telvafen.ihuanxiao.activitys.caremen.AddCareManActivity;
import com.telvafen.ihuanxiao.activitys.home.HealthDocumentActivity;
import com.telvafen.ihuanxiao.activitys.home.HealthReportActivity;
import com.telvafen.ihuanxiao.activitys.home.Message.MessageListActivity;
import com.telvafen.ihuanxiao.activitys.home.ScanResultActivity;
import com.telvafen.ihuanxiao.activitys.home.ServeSearchActivity;
import com.telvafen.ihuanxiao.activitys.inputBlood.InputBloodActivity;
import com.telvafen.ihuanxiao.activitys.login.SignInActivity;
import com.telvafen.ihuanxiao.activitys.login.SignUpActivity;
import com.telvafen.ihuanxiao.activitys.news.NewsActivity;
import com.telvafen.ihuanxiao.activitys.order.Order;
import com.telvafen.ihuanxiao.activitys.service.RemoteMonitorActivity;
import com.telvafen.ihuanxiao.adapters.MyFragmentPagerAdapter;
import com.telvafen.ihuanxiao.app.BaseFragment;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.Advertisement;
import com.telvafen.ihuanxiao.bean.HomeDefault;
import com.telvafen.ihuanxiao.bean.HomePop;
import com.telvafen.ihuanxiao.bean.ShareBean;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.other.Guide;
import com.telvafen.ihuanxiao.sharepreferences.SharePreferencesUtil;
import com.telvafen.ihuanxiao.widgets.MyDialog.ActiveConfigFgmDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.RedPacketFgmDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.RegistedFgmDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.VouchersFgmDialog;
import com.zbar.lib.CaptureActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import zhy.com.highlight.HighLight;

/**
 * 首页: current area, search, scan and messages on top; the banner, the default cared person's
 * health block with blood-pressure input and reports, the member card and blood-pressure meter
 * entries, the activities and the recommended services of the home answer below. It also shows
 * the once-per-launch popups and, on first use, the walkthrough.
 * MainActivity may call initData and getHomeDefault before the views exist (the fragment is added
 * asynchronously); the last answer is kept and shown once they do.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 选择服务区域. Started through the activity so that MainActivity sees this code unshifted.
     */
    public static final int REQUEST_SELECT_AREA = 119;
    /**
     * 扫一扫, also started through the activity; MainActivity forwards the result here.
     */
    public static final int REQUEST_SCAN = 120;

    /**
     * These stay null until initView binds them. initData checks tvCareName, setArea checks
     * tvLocation and getHomeDefault checks llServe before touching them.
     */
    TextView tvLocation;
    ViewPager vpBanner;
    ImageView ivCareHead;
    TextView tvCareName;
    TextView tvActivityLabel;
    LinearLayout llActivity;
    TextView tvServeLabel;
    LinearLayout llServe;

    /**
     * Last successful home answer; shown again whenever the views are (re)created.
     */
    private HomeDefault homeDefault;
    /**
     * 注册红包或拆红包弹窗, created at most once until MainActivity clears it.
     */
    private DialogFragment fgmDialog;
    /**
     * 活动弹窗
     */
    private ActiveConfigFgmDialog activeFgmDialog;
    /**
     * Popups wait here so that only one shows at a time; each one's close shows the next.
     */
    private List<DialogFragment> pendingDialogs = new ArrayList<>();
    /**
     * True from the moment showNextDialog adds a popup until its close callback runs dialogClosed.
     * While it is true, queueDialog only appends.
     */
    private boolean isDialogShowing = false;
    /**
     * Set by the first voucher popup, so later answers in this fragment instance queue no other
     * one.
     */
    private boolean voucherShown = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) {
        tvLocation = (TextView) view.findViewById(R.id.tv_location);
        vpBanner = (ViewPager) view.findViewById(R.id.vp_banner);
        ivCareHead = (ImageView) view.findViewById(R.id.iv_care_head);
        tvCareName = (TextView) view.findViewById(R.id.tv_care_name);
        tvActivityLabel = (TextView) view.findViewById(R.id.tv_activity_label);
        llActivity = (LinearLayout) view.findViewById(R.id.ll_activity);
        tvServeLabel = (TextView) view.findViewById(R.id.tv_serve_label);
        llServe = (LinearLayout) view.findViewById(R.id.ll_serve);

        tvLocation.setOnClickListener(this);
        view.findViewById(R.id.ll_search).setOnClickListener(this);
        view.findViewById(R.id.iv_scan).setOnClickListener(this);
        view.findViewById(R.id.iv_message).setOnClickListener(this);
        view.findViewById(R.id.layout_health).setOnClickListener(this);
        view.findViewById(R.id.tv_bloodPressure).setOnClickListener(this);
        view.findViewById(R.id.tv_selectreport).setOnClickListener(this);
        view.findViewById(R.id.tv_member_card).setOnClickListener(this);
        view.findViewById(R.id.tv_bp_meter).setOnClickListener(this);

        // The area label is filled as soon as it exists, without waiting for initData.
        setArea();
        // An answer that came before the views existed is shown now.
        if (homeDefault != null) {
            showHomeDefault();
        }
        // 首次使用的引导, until Guide records that it was gone through
        if (SharePreferencesUtil.getGuidedApp(getActivity()) != 0) {
            // showGuide itself returns early when the host activity is not MainActivity.
            showGuide();
        }
    }

    /**
     * Refreshes the area label and the cared-person block; does nothing before the views exist.
     */
    @Override
    public void initData() {
        // tvCareName stands for all bound views, since initView sets them together.
        if (tvCareName == null) {
            return;
        }
        setArea();
        // Three cases: logged out, logged in without a cared person, and logged in with a default
        // cared person whose avatar and appellation are shown.
        if (!PgyApplication.userInfo.isState()) {
            ivCareHead.setImageResource(R.mipmap.img_defaultavatar);
            tvCareName.setText(R.string.health_not_logged_in);
        } else if (!PgyApplication.userInfo.isHasCare()) {
            ivCareHead.setImageResource(R.mipmap.img_defaultavatar);
            tvCareName.setText(R.string.health_not_added);
        } else {
            // The NoLoad options keep the current picture while the avatar reloads on each start.
            // The default avatar is used only for an empty address or a failed load.
            ImageLoader.getInstance().displayImage(PgyApplication.userInfo.getDefaulHealth().getAvatar(), ivCareHead,
                    ImageLoaderUtils.getDisplayImageOptionsNoLoad(R.mipmap.img_defaultavatar));
            tvCareName.setText(getString(R.string.health_care_tips) + PgyApplication.userInfo.getDefaulHealth().getAppellation());
        }
    }

    /**
     * MainActivity also calls this directly after the area changed.
     */
    @Override
    public void onStart() {
        super.onStart();
        initData();
    }

    /**
     * Shows the current service area (county, else city).
     */
    public void setArea() {
        // Without a current area the label keeps whatever it showed before.
        if (tvLocation == null || PgyApplication.currentArea == null) {
            return;
        }
        String area = PgyApplication.currentArea.getArea();
        // A null or empty county falls back to the city name.
        tvLocation.setText(TextUtils.isEmpty(area) ? PgyApplication.currentArea.getCity() : area);
    }

    public DialogFragment getFgmDialog() {
        return fgmDialog;
    }

    public void setFgmDialog(DialogFragment fgmDialog) {
        this.fgmDialog = fgmDialog;
    }

    public ActiveConfigFgmDialog getActiveFgmDialog() {
        return activeFgmDialog;
    }

    public void setActiveFgmDialog(ActiveConfigFgmDialog activeFgmDialog) {
        this.activeFgmDialog = activeFgmDialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Every branch below starts its screen through the activity, so getActivity must be
        // attached when a view is tapped.
        switch (v.getId()) {
            case R.id.tv_location:
                // 选择服务区域; MainActivity handles RESULT_OK for 119 itself
                intent = new Intent(getActivity(), SelectAreaActivity.class);
                getActivity().startActivityForResult(intent, REQUEST_SELECT_AREA);
                break;
            case R.id.ll_search:
                ActivityUtil.jumpToAnotherActivity(getActivity(), ServeSearchActivity.class);
                break;
            case R.id.iv_scan:
                // 是否有相机权限
                boolean camera = PackageManager.PERMISSION_GRANTED == getActivity().getPackageManager()
                        .checkPermission(Manifest.permission.CAMERA, "com.telvafen.ihuanxiao");
                if (camera) {
                    intent = new Intent(getActivity(), CaptureActivity.class);
                    getActivity().startActivityForResult(intent, REQUEST_SCAN);
                } else {
                    showToast(R.string.scan_tip);
                }
                break;
            case R.id.iv_message:
                ActivityUtil.jumpToAnotherActivity(getActivity(), MessageListActivity.class);
                break;
            case R.id.layout_health:
                // 健康档案 shows the login and add prompts itself
                ActivityUtil.jumpToAnotherActivity(getActivity(), HealthDocumentActivity.class);
                break;
            case R.id.tv_bloodPressure:
                // 录入血压
                if (!PgyApplication.userInfo.isState()) {
                    toSignIn();
                } else if (!PgyApplication.userInfo.isHasCare()) {
                    // After adding, the add flow reloads the person and opens the blood input.
                    PgyApplication.fromActivity = InputBloodActivity.class;
                    ActivityUtil.jumpToAnotherActivity(getActivity(), AddCareManActivity.class);
                } else {
                    ActivityUtil.jumpToAnotherActivity(getActivity(), InputBloodActivity.class);
                }
                break;
            case R.id.tv_selectreport:
                // 健康报告 of the default cared person
                if (!PgyApplication.userInfo.isState()) {
                    toSignIn();
                } else if (!PgyApplication.userInfo.isHasCare()) {
                    // Here the add flow is given MainActivity as fromActivity, unlike the
                    // InputBloodActivity target of the blood-pressure button.
                    PgyApplication.fromActivity = MainActivity.class;
                    ActivityUtil.jumpToAnotherActivity(getActivity(), AddCareManActivity.class);
                } else {
                    intent = new Intent(getActivity(), HealthReportActivity.class);
                    // The default person's id, held as a string, is parsed into an Integer extra
                    // and sent with the fixed state "history_into".
                    intent.putExtra("healthUserId", Integer.valueOf(PgyApplication.userInfo.getDefaulHealth().getId()));
                    intent.putExtra("state", "history_into");
                    ActivityUtil.jumpToAnotherActivity(getActivity(), intent);
                }
                break;
            case R.id.tv_member_card:
                // 会员卡
                intent = new Intent(getActivity(), RemoteMonitorActivity.class);
                // The member-card button sends state 113 and the meter button 114, both with
                // "shouye" as service_fragment.
                intent.putExtra("state", 113);
                intent.putExtra("service_fragment", "shouye");
                ActivityUtil.jumpToAnotherActivity(getActivity(), intent);
                break;
            case R.id.tv_bp_meter:
                // 血压仪
                intent = new Intent(getActivity(), RemoteMonitorActivity.class);
                intent.putExtra("state", 114);
                intent.putExtra("service_fragment", "shouye");
                ActivityUtil.jumpToAnotherActivity(getActivity(), intent);
                break;
        }
    }

    private void toSignIn() {
        startActivity(new Intent(getActivity(), SignInActivity.class));
        // The sign-in screen slides in from below.
        getActivity().overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
    }

    /**
     * MainActivity forwards every result here; only the scanner's is read.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks are needed. Other forwarded results reach this method too, a cancelled
        // scan carries no data, and the fragment may already be detached.
        if (requestCode == REQUEST_SCAN && resultCode == Activity.RESULT_OK && data != null && getActivity() != null) {
            // The scanned text is passed on under the same extra key it arrived with.
            String scanResult = data.getStringExtra("extras:scan_result");
            Intent intent = new Intent(getActivity(), ScanResultActivity.class);
            intent.putExtra("extras:scan_result", scanResult);
            ActivityUtil.jumpToAnotherActivity(getActivity(), intent);
        }
    }

    /**
     * 首页数据: banner, activities, recommended services, the unpaid-order mark and the popups.
     * token may be null and healthUserId "" when logged out.
     */
    public void getHomeDefault(String token, String healthUserId) {
        // A missing token is sent as an empty parameter. tokenParam is final so the callback can
        // hand it on to getHomePop.
        final String tokenParam = token != null ? token : "";
        // Without a current area or project id, an empty area code is sent.
        String areaCode = PgyApplication.currentArea != null && PgyApplication.currentArea.getProjectId() != null
                ? PgyApplication.currentArea.getProjectId() : "";
        OkHttpUtils.post()
                .url("https://service.example:8446/app/ihuanxiao/v35/home/default")
                .tag(this)
                .addParams("token", tokenParam)
                .addParams("healthUserId", healthUserId != null ? healthUserId : "")
                .addParams("areaProjectCode", areaCode)
                .build()
                .execute(new Callback<HomeDefault>() {
                    @Override
                    public HomeDefault parseNetworkResponse(Response response, int id) throws Exception {
                        // Gson parses the whole response body into HomeDefault at once.
                        return new Gson().fromJson(response.body().string(), HomeDefault.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(HomeFragment.class.getName(), "home/default " + e.getMessage());
                        // A network or parse failure shows the generic error toast and leaves the
                        // previous homeDefault in place.
                        showToast(R.string.result_error);
                    }

                    @Override
                    public void onResponse(HomeDefault response, int id) {
                        // A null or unsuccessful answer keeps the previous homeDefault on screen
                        // and requests no popups.
                        if (response == null || !response.isSuccess()) {
                            showToast(R.string.result_error);
                            return;
                        }
                        homeDefault = response;
                        // The answer is stored first, so one that arrives before the views are
                        // bound is drawn later by initView.
                        if (llServe != null && getActivity() != null) {
                            showHomeDefault();
                        }
                        // Popups are queued even without views, since showNextDialog needs only a
                        // fragment manager.
                        showPopups();
                        // The activity popup is requested only after a successful home answer,
                        // with the same token.
                        getHomePop(tokenParam);
                    }
                });
    }

    /**
     * 活动弹窗: the first popup configured for this area.
     */
    private void getHomePop(String token) {
        String areaCode = PgyApplication.currentArea != null && PgyApplication.currentArea.getProjectId() != null
                ? PgyApplication.currentArea.getProjectId() : "";
        OkHttpUtils.post()
                .url("https://service.example:8446/app/ihuanxiao/v35/home/popup")
                .tag(this)
                .addParams("token", token)
                .addParams("areaProjectCode", areaCode)
                .build()
                .execute(new Callback<HomePop>() {
                    @Override
                    public HomePop parseNetworkResponse(Response response, int id) throws Exception {
                        return new Gson().fromJson(response.body().string(), HomePop.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(HomeFragment.class.getName(), "home/popup " + e.getMessage());
                    }

                    @Override
                    public void onResponse(HomePop response, int id) {
                        // An empty list or a detached fragment ends here without any message.
                        // Network errors above are only logged.
                        if (response == null || !response.isSuccess() || response.getList() == null
                                || response.getList().isEmpty() || getActivity() == null) {
                            return;
                        }
                        // Built at most once per fragment instance and only while the stored flag
                        // allows it. The flag is set right after, and only the first list entry is
                        // used.
                        if (activeFgmDialog == null && SharePreferencesUtil.getIsShowActivitysDialog(getActivity())) {
                            activeFgmDialog = ActiveConfigFgmDialog.newInstance(getActivity(), response.getList().get(0),
                                    new ActiveConfigFgmDialog.DialogClickListener() {
                                        @Override
                                        public void doNegativeClick() {
                                        }

                                        @Override
                                        public void onDismiss() {
                                            // Closing the activity popup lets the queue move on to
                                            // the next one.
                                            dialogClosed();
                                        }
                                    });
                            SharePreferencesUtil.setIsShowActivitysDialog(getActivity());
                            queueDialog(activeFgmDialog);
                        }
                    }
                });
    }

    private void showHomeDefault() {
        // Callers reach this only with bound views and an attached activity. initView checks
        // homeDefault, and getHomeDefault checks llServe and getActivity.
        final Activity activity = getActivity();
        LayoutInflater inflater = LayoutInflater.from(activity);

        // 轮播图
        List<View> banners = new ArrayList<>();
        if (homeDefault.getLunboList() != null) {
            for (final Advertisement ad : homeDefault.getLunboList()) {
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage(ad.getFullPhotoUrl(), image,
                        ImageLoaderUtils.getDisplayImageOptions(R.mipmap.default_img_5_3));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A banner without a link does nothing when tapped. Otherwise its title is
                        // passed three times and its link twice into the ShareBean.
                        if (!TextUtils.isEmpty(ad.getUrl())) {
                            ShareBean shareBean = new ShareBean(ad.getFullPhotoUrl(), ad.getUrl(), ad.getTitle(),
                                    ad.getTitle(), ad.getTitle(), ad.getUrl());
                            Intent it = new Intent(activity, NewsActivity.class);
                            it.putExtra("extras:share_news_bean", shareBean);
                            ActivityUtil.jumpToAnotherActivity(activity, it);
                        }
                    }
                });
                banners.add(image);
            }
        }
        vpBanner.setAdapter(new MyFragmentPagerAdapter(banners, activity));

        // 活动, opened as news pages: the detail address is newsDetailUrl followed by the id
        llActivity.removeAllViews();
        // The section shows only when the flag is set and the list has items; otherwise the label
        // hides and no rows are added.
        boolean hasActivity = homeDefault.isExistHuodong() && homeDefault.getHuodongList() != null
                && !homeDefault.getHuodongList().isEmpty();
        tvActivityLabel.setVisibility(hasActivity ? View.VISIBLE : View.GONE);
        if (hasActivity) {
            for (final HomeDefault.ActivitysList item : homeDefault.getHuodongList()) {
                // Inflated against llActivity for its layout parameters but not attached; addView
                // below attaches it.
                View row = inflater.inflate(R.layout.item_home_activity, llActivity, false);
                ImageLoader.getInstance().displayImage(item.getFullPhotoUrl(), (ImageView) row.findViewById(R.id.iv_activity_img),
                        ImageLoaderUtils.getDisplayImageOptions(R.mipmap.default_img_5_3));
                ((TextView) row.findViewById(R.id.tv_activity_title)).setText(item.getTitle());
                ((TextView) row.findViewById(R.id.tv_activity_summary)).setText(item.getSummary());
                // The item id is appended to newsDetailUrl as is, with no separator added.
                final String detailUrl = homeDefault.getNewsDetailUrl() + item.getId();
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeDefault.Attributes attributes = item.getAttributes();
                        // Without attributes, the share title falls back to the item title, the
                        // share link to the detail address, and the icon is null.
                        ShareBean shareBean = new ShareBean(attributes != null ? attributes.getShareIcon() : null,
                                detailUrl, item.getTitle(),
                                attributes != null ? attributes.getShareTitle() : item.getTitle(),
                                item.getSummary(),
                                attributes != null ? attributes.getActivityShareUrl() : detailUrl);
                        Intent it = new Intent(activity, NewsActivity.class);
                        it.putExtra("extras:share_news_bean", shareBean);
                        ActivityUtil.jumpToAnotherActivity(activity, it);
                    }
                });
                llActivity.addView(row);
            }
        }

        // 推荐服务, ordered and priced like the service list: prices go without the "￥" sign
        llServe.removeAllViews();
        // Old service rows were cleared above, so an empty or missing list leaves the section
        // empty with its label hidden.
        boolean hasServe = homeDefault.getServeList() != null && !homeDefault.getServeList().isEmpty();
        tvServeLabel.setVisibility(hasServe ? View.VISIBLE : View.GONE);
        if (hasServe) {
            for (final HomeDefault.ServiceBean serve : homeDefault.getServeList()) {
                View row = inflater.inflate(R.layout.item_home_serve, llServe, false);
                ImageLoader.getInstance().displayImage(serve.getFullIcon(), (ImageView) row.findViewById(R.id.iv_serve_icon),
                        ImageLoaderUtils.getDisplayImageOptions(R.mipmap.default_img_5_3));
                ((TextView) row.findViewById(R.id.tv_serve_name)).setText(serve.getName());
                ((TextView) row.findViewById(R.id.tv_serve_summary)).setText(serve.getSummary());
                ((TextView) row.findViewById(R.id.tv_serve_price)).setText(PgyApplication.userInfo.getEntity().getBoughtProduct()
                        ? serve.getMin_price() : serve.getMinCountPrice());
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(activity, Order.class);
                        it.putExtra("serve_id", serve.getId());
                        it.putExtra("into", "shouye");
                        it.putExtra("mincount", serve.getMinCount());
                        // String.replace drops every full-width yuan sign, so "￥99" becomes "99"
                        // for each of the three prices.
                        it.putExtra("marketprice", serve.getMarketPrice().replace("\uffe5", ""));
                        it.putExtra("minprice", serve.getMin_price().replace("\uffe5", ""));
                        it.putExtra("mincountprice", serve.getMinCountPrice().replace("\uffe5", ""));
                        ActivityUtil.jumpToAnotherActivity(activity, it);
                    }
                });
                llServe.addView(row);
            }
        }

        // 未支付订单的标记 on the order tab
        if (activity instanceof MainActivity) {
            RadioButton rbOrder = ((MainActivity) activity).getmRbOrder();
            // Only the exact string "true" selects the marked icon; null or any other value gives
            // the plain one.
            Drawable topDrawable = getResources().getDrawable("true".equals(homeDefault.getExistNoPayOrder())
                    ? R.drawable.order_true_rdo_button : R.drawable.order_rdo_button);
            // setCompoundDrawables draws with the bounds as set, so they are first given the
            // drawable's own minimum size.
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            rbOrder.setCompoundDrawables(null, topDrawable, null, null);
        }
    }

    /**
     * 每次启动只弹一次: the sign-up red packet when logged out, the red packet when logged in and
     * one is on.
     */
    private void showPopups() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // May be null, in which case the sign-up popup gets null summary and picture.
        final HomeDefault.RedPacketInfo redPacket = homeDefault.getHongbaohuodong();
        // Logged-out users get the sign-up popup. Logged-in users get the red packet only when the
        // answer flags one and carries its data.
        if (fgmDialog == null) {
            if (!PgyApplication.userInfo.isState()) {
                // Each branch checks its stored flag, then sets it right after building the popup,
                // so a later answer does not offer it again.
                if (SharePreferencesUtil.getIsShowDialog(activity)) {
                    RegistedFgmDialog dialog = RegistedFgmDialog.newInstance(homeDefault.getRegisterContent(),
                            homeDefault.getRegisterfootPhoto(),
                            redPacket != null ? redPacket.getSummary() : null,
                            redPacket != null ? redPacket.getFullPhotoUrl() : null,
                            new RegistedFgmDialog.DialogClickListener() {
                                @Override
                                public void doNegativeClick() {
                                    dialogClosed();
                                }

                                @Override
                                public void doPositiveClick() {
                                    // Sign-up opens first, and then the queue moves on to the next
                                    // popup.
                                    Intent it = new Intent(activity, SignUpActivity.class);
                                    activity.startActivity(it);
                                    activity.overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
                                    dialogClosed();
                                }
                            });
                    // Only its two buttons report the close, so back must not dismiss it.
                    dialog.setCancelable(false);
                    fgmDialog = dialog;
                    SharePreferencesUtil.setIsShowDialog(activity);
                    queueDialog(dialog);
                }
            } else if (homeDefault.isExisthongbao() && redPacket != null
                    && SharePreferencesUtil.getIsShowRedDialog(activity)) {
                RedPacketFgmDialog dialog = RedPacketFgmDialog.newInstance(null, redPacket.getFullPhotoUrl(),
                        redPacket.getTitle(), new RedPacketFgmDialog.DialogClickListener() {
                            @Override
                            public void doNegativeClick() {
                            }

                            @Override
                            public void doPositiveClick() {
                            }
                        });
                // The red packet's own buttons do nothing here; only its dismissal advances the
                // queue.
                dialog.setOnDismissListener(new VouchersFgmDialog.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        dialogClosed();
                    }
                });
                fgmDialog = dialog;
                SharePreferencesUtil.setIsShowRedDialog(activity);
                queueDialog(dialog);
            }
        }
        // 新代金券提示，每次启动一次
        if (homeDefault.isExistsvoucher() && !voucherShown) {
            // Set before queueing, so a second answer within this fragment instance adds no second
            // voucher popup.
            voucherShown = true;
            VouchersFgmDialog dialog = VouchersFgmDialog.newInstance();
            dialog.setOnDismissListener(new VouchersFgmDialog.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dialogClosed();
                }
            });
            queueDialog(dialog);
        }
    }

    private void queueDialog(DialogFragment dialog) {
        // For example, a voucher queued while the red packet shows waits in the list until the red
        // packet's dismissal calls dialogClosed.
        pendingDialogs.add(dialog);
        if (!isDialogShowing) {
            showNextDialog();
        }
    }

    private void dialogClosed() {
        isDialogShowing = false;
        // The flag is cleared first so showNextDialog can set it again for the next popup. With an
        // empty list it stays false.
        showNextDialog();
    }

    private void showNextDialog() {
        FragmentManager fm = getFragmentManager();
        // Without a fragment manager, the popup stays queued until the next queueDialog or
        // dialogClosed call tries again.
        if (pendingDialogs.isEmpty() || fm == null) {
            return;
        }
        // Removed from the list before it is shown, so each popup is added only once, tagged with
        // its class name.
        DialogFragment dialog = pendingDialogs.remove(0);
        isDialogShowing = true;
        // An answer may arrive while the screen is stopped; the popup is then kept by the manager.
        fm.beginTransaction().add(dialog, dialog.getClass().getName()).commitAllowingStateLoss();
    }

    /**
     * 首页引导: the cared-person label, then (in Guide) the health block, blood-pressure input,
     * reports and service area.
     */
    private void showGuide() {
        final Activity activity = getActivity();
        // Only MainActivity provides the cared-person label that the guide highlights.
        if (!(activity instanceof MainActivity)) {
            return;
        }
        // The guide_1 layout is laid over MainActivity's cared-person label, with 24 dp converted
        // to pixels as the last size argument.
        new Guide(activity).guide(((MainActivity) activity).getTvCare(), R.layout.guide_1,
                new HighLight.OnPosCallback() {
                    @Override
                    public void getPos(float rightMargin, float bottomMargin, RectF rectF,
                                       HighLight.MarginInfo marginInfo) {
                        // The tip sits above the label, which floats at the bottom right.
                        marginInfo.topMargin = rectF.top - MaDensityUtils.dp2px(activity, 120);
                    }
                }, MaDensityUtils.dp2px(activity, 24), new Guide.GuideCompleteListener() {
                    @Override
                    public void guideComplete() {
                    }
                });
    }
}
