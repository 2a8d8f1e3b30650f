/*
 * Shows a web page whose address, title and share texts arrive in a ShareBean extra, and turns
 * special links clicked inside that page into app actions. onBeforeSetContentLayout copies the
 * bean into fields, initView configures the WebView and the loading animation, and onStart loads
 * the page and installs the WebViewClient. Links starting with zenithscheme are split into
 * key=value parts and passed to chooseWhich, which acts on the parameter code. Codes 1 and 2 go
 * through chooseWhichActivity to one of three POST requests, whose responses fill the shared
 * price, count, option and pay-type fields and then open an order screen. Share results from
 * ShareSDK reach the UI through handleMessage.
 */
package com.telvafen.ihuanxiao.activitys.news;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.mob.tools.utils.UIHandler;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.LogUtil;
import com.telvafen.ihuanxiao.activitys.MainActivity;
import com.telvafen.ihuanxiao.activitys.inputBlood.InputBloodActivity;
import com.telvafen.ihuanxiao.activitys.login.SignInActivity;
import com.telvafen.ihuanxiao.activitys.order.Order;
import com.telvafen.ihuanxiao.activitys.order.OrderSureActivity;
import com.telvafen.ihuanxiao.activitys.service.RemoteMonitorActivity;
import com.telvafen.ihuanxiao.activitys.service.ServiceActivity;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.ActivityMessage;
import com.telvafen.ihuanxiao.bean.MealDetailsBean;
import com.telvafen.ihuanxiao.bean.ServiceInfo;
import com.telvafen.ihuanxiao.bean.SetMealInfo;
import com.telvafen.ihuanxiao.bean.ShareBean;
import com.telvafen.ihuanxiao.bean.payTypeBean;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.ShareDailog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 详细的新闻列表
 */
public class NewsActivity extends BaseActivity implements PlatformActionListener, Handler.Callback {

    /**
     * Filled by NewsActivity$$ViewInjector.inject. mWbNews hosts the page, mProgress and
     * mTvNewsProgress form the loading indicator shown until onPageFinished, and btn_add opens the
     * share dialog.
     */
    @InjectView(R.id.wb_news)
    WebView mWbNews;

    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.progressBar_news)
    ImageView mProgress;
    @InjectView(R.id.news_progress_tv)
    TextView mTvNewsProgress;
    @InjectView(R.id.btn_add)
    ImageView btn_add;

    /**
     * Started in initView and stopped in onPageFinished. onPageStarted restarts it only when it is
     * not already running, so each page load shows the indicator once.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Replaced with a new ShareDailog on each share request; the share listener and handleMessage
     * act on whichever instance was created last.
     */
    private ShareDailog dailog;
    // 返回bean中的值
    String imageUrl;
    /**
     * titleName is shown in the header by initData. shareTitle, shareContent, shareUrl and
     * imageUrl come from the ShareBean and feed every share target, while resultUrl is the page to
     * load.
     */
    String titleName;
    String shareTitle;
    String shareContent;
    String resultUrl;
    String shareUrl;
    String shareUrl2;
    String houdong_url;
    String houdong_Id;
    String name;
    String content;
    /**
     * Written only by getInfo. openUrlClick compares it with "xueyaji" to send code 1 to the
     * remote monitor screen instead of an order, so on other paths it keeps its earlier value or
     * null.
     */
    String code;
    String fullAppPhoto;
    String doServeLastDays;
    String doServeFirstTime;
    String subHead;
    String price;
    String centerPrice;
    String marketPrice;
    String minPrice;
    String priceRemark;
    boolean offerInvoice; //是否提供发票
    boolean canOfflinePay;
    boolean canBook;//是否可以预约
    /**
     * Chosen per user. When the user's entity reports a bought product, the response's min_price
     * or minOptionPrice is used; otherwise minCountPrice is used. openUrlClick sends this value as
     * the total, payable and discounted price.
     */
    double entity_minCountPrice; //最低起定价格
    double entity_maxCount; //最大定额
    int entity_minCount;   //最低起定数量
    String option_select; //选项名
    String option_Id; //选项id
    String balanceAmount;
    private ArrayList<ActivityMessage.Options> options;
    // 支付方式集合
    ArrayList<payTypeBean> payType_list = new ArrayList<>();
    /**
     * Stays 0 unless getActivityManageInfo stores the entity's id or, when options exist, the
     * first option's id. openUrlClick passes it to OrderSureActivity either way.
     */
    long activityPriceManageId = 0; //活动默认选项id

    @Override
    public int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    public void initView() {
        //是否加号功能
        boolean isHiddenIcon = getIntent().getBooleanExtra("extras:share_news_icon", true);
        // The extra defaults to true, so the add button stays visible unless the caller passes
        // false.
        if (!isHiddenIcon){
            btn_add.setVisibility(View.GONE);
        }
        // 加入动画
        mProgress.setBackgroundResource(R.drawable.lqj_custom_progress_bar);
        // getBackground returns the drawable set on the line above; the cast holds only while that
        // resource is an animation drawable.
        animationDrawable = (AnimationDrawable) mProgress.getBackground();
        animationDrawable.start();
        // 初始化smareSdk
        ShareSDK.initSDK(this);

        // 设置网页默认编码
        mWbNews.getSettings().setDefaultTextEncodingName("utf-8");
        // 是否禁止加载网络图片
        mWbNews.getSettings().setBlockNetworkImage(false);
        // 是否允许JavaScript脚本运行
        mWbNews.getSettings().setJavaScriptEnabled(true);
        // 设置缩放控件是否可见
        mWbNews.getSettings().setDisplayZoomControls(true);

        // 设置对象
        mWbNews.addJavascriptInterface(new JsObject(), "injectedObject");
        // 设置状态
        Order.etState = 1;
    }

    class JsObject {
        @JavascriptInterface
        public String toString() {
            return "injectedObject";
        }
    }

    @Override
    public void initData() {
        // titleName is copied from the ShareBean in onBeforeSetContentLayout, so this relies on
        // that step having run first.
        mTvTitle.setText(titleName);
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // 获取bean
        ShareBean shareBean = (ShareBean) getIntent().getExtras().get("extras:share_news_bean");
        // The launching intent must carry a ShareBean under extras:share_news_bean. If it is
        // absent, shareBean is null and this first getter throws.
        imageUrl = shareBean.getImageUrl();
        resultUrl = shareBean.getResultUrl();
        titleName = shareBean.getTitleName();
        shareTitle = shareBean.getShareTitle();
        shareContent = shareBean.getShareContent();
        shareUrl = shareBean.getShareUrl();
    }

    // 回退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the back key and passes other keys to the superclass. In both branches the
        // screen finishes rather than staying on the page.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // When the user came here from InputBloodActivity, back opens MainActivity first.
            // Unlike the back button, this path leaves PgyApplication.fromActivity set.
            if (PgyApplication.fromActivity == InputBloodActivity.class) {
                ActivityUtil.toAnotherActivity(NewsActivity.this, MainActivity.class);
                mWbNews.stopLoading();
                this.finish();
                return false;
            } else {
                mWbNews.goBack();
                mWbNews.destroy();
                mWbNews.stopLoading();
                this.finish();
                return false;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_add})
    public void onClickView(View view) {
        // Both buttons arrive here through the injector's debounced listeners, so the branch is
        // picked by view id.
        switch (view.getId()) {
            case R.id.btn_back: {
                if (PgyApplication.fromActivity == InputBloodActivity.class) {
                    // Cleared so that the InputBloodActivity origin is acted on only once, by this
                    // press.
                    PgyApplication.fromActivity = null;
                    ActivityUtil.toAnotherActivity(NewsActivity.this, MainActivity.class);
                    mWbNews.stopLoading();
                    this.finish();
                } else {
                    mWbNews.stopLoading();
                    finish();
                }
                break;
            }
            case R.id.btn_add: {
                // The dialog's buttons call listener, which dismisses the dialog and starts the
                // chosen share.
                dailog = new ShareDailog(this, listener);
                dailog.show();
                break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Closes a share dialog still open when the activity becomes visible again. It then
        // reloads resultUrl, so every return to this screen starts the page over.
        if (dailog != null && dailog.isShowing()) {
            dailog.dismiss();
        }

        mWbNews.loadUrl(resultUrl);
        // A fresh client is installed on each onStart; it drives the loading indicator and
        // intercepts link clicks.
        mWbNews.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding, so such a page
                // stays unloaded.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                try {
                    // Runs after each finished load. It hides the indicator, reveals the WebView
                    // and, for pages on resultUrl's host, passes the login token to the page's
                    // memberLogin function. Any exception in these steps is swallowed.
                    animationDrawable.stop();
                    mProgress.setVisibility(View.GONE);
                    mTvNewsProgress.setVisibility(View.GONE);
                    if (!mWbNews.isShown()) {
                        mWbNews.setVisibility(View.VISIBLE);
                    }
                    if (isResultHost(url)) {
                        // The token is placed inside single quotes in a javascript: URL, so the
                        // page receives it as a string argument.
                        mWbNews.loadUrl("javascript:memberLogin('" + PgyApplication.userInfo.getToken() + "')");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The isRunning check keeps a second start during one load from restarting the
                // animation.
                if (!animationDrawable.isRunning()) {
                    mProgress.setVisibility(View.VISIBLE);
                    mTvNewsProgress.setVisibility(View.VISIBLE);
                    animationDrawable.start();
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url_dianji) {
                LogUtil.d("lyz", "网页点击接收到参数" + url_dianji);
                // Example: for a link whose text after the first colon is //parameter=2&serve=15,
                // the first part is zenithscheme. Dropping the leading // and splitting on & gives
                // [parameter=2, serve=15] for chooseWhich. Only the text between the first and
                // second colon is kept.
                String[] url_arr = url_dianji.split(":");
                if (url_arr[0].equals("zenithscheme")) {
                    // 去掉"//" 方法 substring
                    String str = url_arr[1].substring(2, url_arr[1].length());
                    // 得到改过的集合
                    String[] url_arr2 = str.split("&");
                    // 调用方法做跳转
                    chooseWhich(url_arr2);
                } else {
                    // Other links load in this same WebView, because the method returns true after
                    // handling every link itself.
                    view.loadUrl(url_dianji);
                }
                return true;
            }

        });
    }

    /**
     * Matches when the page and resultUrl share host and scheme, ignoring case, path and port. A
     * null url, a null resultUrl, or a page with no host or scheme gives false; the same host
     * reached over a different scheme also gives false.
     */
    private boolean isResultHost(String url) {
        if (url == null || resultUrl == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(resultUrl);
        return page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost())
                && page.getScheme() != null && page.getScheme().equalsIgnoreCase(base.getScheme());
    }

    /**
     * 点击后选择打开哪里
     */
    private void chooseWhich(String[] str_jiequ) {
        // Reads parameter=N from the first part and acts on N. Codes 1 and 2 need login and then
        // fetch data through chooseWhichActivity, 3 opens the share dialog, 4 opens sign-in, and 5
        // opens ServiceActivity after a login check; other values do nothing.
        if (str_jiequ[0] != null) {
            String[] str = str_jiequ[0].split("=");
            if (str[0] != null && str[0].equals("parameter")) {
                // The value after = must be an integer; a missing or non-numeric value throws.
                switch (Integer.parseInt(str[1])) {
                    case 1:
                        // Code 1 reloads the start page, runs the login-gated request, then steps
                        // the WebView back one history entry.
                        mWbNews.loadUrl(resultUrl);
                        if (PgyApplication.userInfo.isState()) {
                            chooseWhichActivity(str_jiequ);
                        } else {
                            // When the user is not logged in, a toast asks for login and
                            // SignInActivity opens instead of any request.
                            Toast.makeText(getApplicationContext(), "请先登录哦", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(getApplicationContext(), SignInActivity.class));
                        }
                        mWbNews.goBack();
                        break;
                    case 2:
                        if (PgyApplication.userInfo.isState()) {
                            chooseWhichActivity(str_jiequ);
                        } else {
                            Toast.makeText(getApplicationContext(), "请先登录哦", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(getApplicationContext(), SignInActivity.class));
                        }
                        break;
                    case 3: //分享
                        mWbNews.loadUrl(resultUrl);
                        dailog = new ShareDailog(this, listener);
                        dailog.show();
                        mWbNews.goBack();
                        break;
                    case 4: //登录
                        mWbNews.loadUrl(resultUrl);
                        startActivity(new Intent(getApplicationContext(), SignInActivity.class));
                        mWbNews.goBack();
                        break;
                    case 5:
                        // 需要登录
                        if (!PgyApplication.userInfo.isState()) {
                            Toast.makeText(getApplicationContext(), "请先登录哦", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(getApplicationContext(), SignInActivity.class));
                            // Returning here skips building the ServiceActivity intent.
                            return;
                        }
                        Intent it = new Intent();
                        it.setClass(getApplicationContext(), ServiceActivity.class);
                        it.putExtra("service_id", "news");
                        it.putExtra("service_title", "");
                        // Hands the whole key=value array to ServiceActivity, with the fixed
                        // service_id news and an empty title.
                        it.putExtra("service_info", str_jiequ);
                        ActivityUtil.jumpToAnotherActivity(this, it);
                        break;
                }
            }
        }
    }

    /**
     * 按链接中的第二个参数选择请求
     */
    private void chooseWhichActivity(String[] str_jiequ) {
        // Picks the request from the key of the second part. taocan goes to getMealInfo and
        // activityManageId to getActivityManageInfo; serve, any other key, or no second part goes
        // to getInfo.
        if (str_jiequ.length < 2 || str_jiequ[1] == null) {
            getInfo(PgyApplication.userInfo.getToken(), str_jiequ);
        } else {
            String[] str = str_jiequ[1].split("=");
            if (str[0] != null) {
                switch (str[0]) {
                    case "taocan":  //套餐
                        // Passes the raw taocan=N text, which getMealInfo splits into its own
                        // request parameter. This path opens OrderSureActivity directly instead of
                        // going through openUrlClick.
                        getMealInfo(str_jiequ[1]);
                        break;
                    case "activityManageId": //精选活动
                        getActivityManageInfo(PgyApplication.userInfo.getToken(), str_jiequ);
                        break;
                    case "serve": //精选某个服务
                    default:
                        getInfo(PgyApplication.userInfo.getToken(), str_jiequ);
                        break;
                }
            }
        }
    }

    // 使用handler进行分享
    @Override
    public boolean handleMessage(Message msg) {
        // arg1 carries the outcome set by onComplete (1), onError (2) or onCancel (3). Each case
        // closes the share dialog if it is still showing and toasts the result.
        switch (msg.arg1) {
            case 1:
                if (dailog.isShowing()) {
                    dailog.dismiss();
                }
                showToast("分享成功!");
                break;
            case 2:
                if (dailog.isShowing()) {
                    dailog.dismiss();
                }
                showToast("分享失败!");
                break;
            case 3:
                if (dailog.isShowing()) {
                    dailog.dismiss();
                }
                showToast("取消分享！");
                break;
        }
        return false;
    }

    // 选择分享
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The dialog is closed before the share starts. Each case copies the share fields into
            // ShareSDK parameters for one target.
            dailog.dismiss();
            switch (v.getId()) {

                // 微信发给好友
                case R.id.tv_wechat_haoyou:
                    // Sends a web page card with title, text, image and link, but only after the
                    // Wechat client check passes.
                    if (isInstallWeiChat()) {
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setTitle(shareTitle);
                        sp.setText(shareContent);
                        sp.setImageUrl(imageUrl);
                        sp.setUrl(shareUrl);
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        Platform plat = ShareSDK.getPlatform(NewsActivity.this, Wechat.NAME);
                        plat.setPlatformActionListener(NewsActivity.this);
                        plat.share(sp);
                    }

                    break;
                // 微信朋友圈
                case R.id.tv_wechat_quanquan:
                    if (isInstallWeiChat()) {
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setTitle(shareTitle);
                        sp.setText(shareContent);
                        sp.setImageUrl(imageUrl);
                        sp.setUrl(shareUrl);
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        // Moments shares through its own platform, but the client check still uses
                        // the Wechat platform.
                        Platform plat = ShareSDK.getPlatform(NewsActivity.this, WechatMoments.NAME);
                        plat.setPlatformActionListener(NewsActivity.this);
                        plat.share(sp);
                    }
                    break;
                case R.id.tv_weibo:
                    if (isInstallWeibo()) {
                        Platform.ShareParams sp3 = new Platform.ShareParams();
                        // Weibo gets no title or link field; instead the link is appended to the
                        // text after a space.
                        sp3.setText(shareContent + " " + shareUrl);
                        sp3.setImageUrl(imageUrl);
                        Platform weibo = ShareSDK.getPlatform(NewsActivity.this, SinaWeibo.NAME);
                        weibo.setPlatformActionListener(NewsActivity.this);
                        weibo.share(sp3);
                    }
                    break;
                case R.id.tv_qq_znone:
                    if (isInstallQQ()) {
                        Platform.ShareParams sp2 = new Platform.ShareParams();
                        sp2.setTitle(shareTitle);                                                             //标题
                        sp2.setTitleUrl(shareUrl);                                                           //标题的超链接
                        sp2.setText(shareContent);                                                          //文本
                        sp2.setImageUrl(imageUrl);
                        sp2.setSite(shareTitle);                                                             //QZone分享完之后返回应用时提示框上显示的名称
                        sp2.setSiteUrl(shareUrl);                                                          //QZone分享参数
                        // QZone is looked up without a context and is gated on the QQ client
                        // check; site and siteUrl are extra QZone fields.
                        Platform qZone = ShareSDK.getPlatform(QZone.NAME);
                        qZone.setPlatformActionListener(NewsActivity.this);
                        qZone.share(sp2);
                    }
                    break;
                case R.id.tv_qq_haoyou:
                    if (isInstallQQ()) {
                        Platform.ShareParams sp1 = new Platform.ShareParams();
                        sp1.setTitle(shareTitle);                                                        //标题
                        sp1.setTitleUrl(shareUrl);                                                         //标题的超链接
                        sp1.setText(shareContent);                                                         //文本
                        sp1.setImageUrl(imageUrl);
                        Platform qq = ShareSDK.getPlatform(QQ.NAME);
                        qq.setPlatformActionListener(NewsActivity.this);
                        qq.share(sp1);
                    }
                    break;
                case R.id.tv_short_message:
                    // Sends shareContent and shareUrl joined with no separator. There is no client
                    // check and no action listener, so handleMessage shows no result toast for
                    // this target.
                    Platform.ShareParams sp6 = new Platform.ShareParams();
                    // 设置发送人
                    sp6.setAddress("");
                    // 设置短信内容
                    sp6.setText(shareContent + shareUrl);
                    // 设置图片路径
                    sp6.setImageUrl("");
                    // 设置标题
                    sp6.setTitle(shareTitle);
                    Platform plat = ShareSDK.getPlatform(ShortMessage.NAME);
                    plat.share(sp6);
                    break;
                case R.id.tv_copy_lianjie:
                    ClipboardManager myClipboard;
                    // Copies only shareUrl as plain text, then confirms with a toast.
                    myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    LogUtil.e("chj", shareUrl);
                    ClipData myClip = ClipData.newPlainText("text", shareUrl);
                    myClipboard.setPrimaryClip(myClip);
                    Toast.makeText(NewsActivity.this, "成功复制链接", Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    };

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Each ShareSDK callback becomes a Message with arg1 as the outcome code, arg2 as the
        // action code and obj as the platform or the error. It is handed to UIHandler with this
        // activity as the callback, so the dialog and toast work happens in handleMessage.
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // An error also prints its stack trace before code 2 is posted.
        throwable.printStackTrace();
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = i;
        msg.obj = throwable;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Each install check shows a toast and returns false when ShareSDK reports the client app as
     * not valid, so the caller skips the share.
     */
    private boolean isInstallWeibo() {
        Platform plat = ShareSDK.getPlatform(this,SinaWeibo.NAME);
        if (!plat.isClientValid()) {
            showToast("没安装微博客户端，请先安装，谢谢！");
            return false;
        }
        return true;
    }

    private boolean isInstallWeiChat() {
        Platform plat = ShareSDK.getPlatform(this,Wechat.NAME);
        if (!plat.isClientValid()) {
            showToast("没安装微信客户端，请先安装，谢谢！");
            return false;
        }
        return true;
    }

    private boolean isInstallQQ() {
        Platform plat = ShareSDK.getPlatform(this,QQ.NAME);
        if (!plat.isClientValid()) {
            showToast("没安装QQ客户端，请先安装，谢谢！");
            return false;
        }
        return true;
    }


    /**
     * 得到所需信息
     */
    private void getInfo(String token, final String[] str) {
        // Posts the token, or an empty string when it is null, plus the second key=value part of
        // the link. The reply is copied into fields, then openUrlClick runs with the same parts.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (token == null) {
            params.put("token", "");
        }else {
            params.put("token", token);
        }
        // Example: parts [parameter=1, serve=15] add serve=15; with only one part, only the token
        // is sent. The second part must contain = so that str2 has a value.
        if (str.length > 1) {
            String[] str2 = str[1].split("=");
            params.put(str2[0], str2[1]);
        }

        // The progress dialog opened here is closed in both onError and onResponse.
        startMyProgressDialog(this);
        OkHttpUtils.post().url("https://api.service.example:8446/app/v35/activity/message").tag(this).params(params).build().execute(new com.zhy.http.okhttp.callback.Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                stopMyProgressDialog();
                showToast(R.string.result_error);
            }

            @Override
            public void onResponse(Object response, int id) {
                stopMyProgressDialog();
                // A body starting with <html> is treated as a non-JSON page and ignored, leaving
                // the fields and the screen unchanged.
                if (!(response.toString() == null) && !response.toString().startsWith("<html>")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        houdong_url = jsonObject.optString("Url");
                        shareUrl2 = jsonObject.optString("shareUrl");
                        balanceAmount = jsonObject.optString("balanceAmount");
                        // entity, minCount, maxCount, the price keys and the options and payType
                        // arrays are read with get methods. If any of them is missing, the JSON
                        // exception lands in the catch and openUrlClick is not called; opt methods
                        // give empty text or false instead.
                        JSONObject jsonObject_entity = jsonObject.getJSONObject("entity");
                        // 获取信息
                        houdong_Id = jsonObject_entity.optString("Id");
                        name = jsonObject_entity.optString("name");
                        content = jsonObject_entity.optString("content");
                        code = jsonObject_entity.optString("code");
                        fullAppPhoto = jsonObject_entity.optString("fullAppPhoto");
                        doServeFirstTime = jsonObject_entity.optString("doServeFirstTime");
                        doServeLastDays = jsonObject_entity.optString("doServeLastDays");
                        subHead = jsonObject_entity.optString("subHead");
                        price = jsonObject_entity.optString("price");
                        centerPrice = jsonObject_entity.optString("centerPrice");
                        marketPrice = jsonObject_entity.optString("marketPrice");
                        minPrice = jsonObject_entity.optString("min_price");
                        priceRemark = jsonObject_entity.optString("priceRemark");
                        offerInvoice = jsonObject_entity.optBoolean("offerInvoice");
                        canOfflinePay = jsonObject_entity.optBoolean("canOfflinePay");
                        entity_minCount = jsonObject_entity.getInt("minCount");
                        // A user whose entity reports a bought product gets min_price; everyone
                        // else gets minCountPrice.
                        if (PgyApplication.userInfo.getEntity().getBoughtProduct()){
                            entity_minCountPrice = jsonObject_entity.getDouble("min_price");
                        }else {
                            entity_minCountPrice = jsonObject_entity.getDouble("minCountPrice");
                        }
                        entity_maxCount = jsonObject_entity.getDouble("maxCount");
                        canBook = jsonObject_entity.optBoolean("canBook");
                        // 获取选项信息
                        JSONArray array_options = jsonObject_entity.getJSONArray("options");
                        // A non-empty options array replaces the option name, option id, market
                        // price, minimum price and minimum count with the first option's values.
                        // The price comes from minOptionPrice or minCountPrice by the same
                        // bought-product rule.
                        for (int i = 0; i < array_options.length(); i++) {
                            JSONObject jsonObject_options = array_options.getJSONObject(0);
                            option_select = jsonObject_options.optString("name");
                            option_Id = jsonObject_options.optString("Id");
                            marketPrice = jsonObject_options.optString("marketPrice");
                            if (PgyApplication.userInfo.getEntity().getBoughtProduct()){
                                entity_minCountPrice = jsonObject_options.getDouble("minOptionPrice");
                            }else {
                                entity_minCountPrice = jsonObject_options.getDouble("minCountPrice");
                            }
                            entity_minCount = jsonObject_options.getInt("minCount");
                        }
                        // 拿到支付方式jsonData
                        JSONArray array_payType = jsonObject.getJSONArray("payType");
                        // The earlier pay types are kept when the response has none; otherwise the
                        // list is rebuilt from each entry's name, code and Id.
                        if (array_payType.length()> 0){
                            // 如果不为空就清空
                            payType_list.clear();
                            for (int i = 0; i< array_payType.length(); i++){
                                JSONObject jsonObject_payType = array_payType.getJSONObject(i);
                                String payType_name = jsonObject_payType.optString("name");
                                String payType_code = jsonObject_payType.optString("code");
                                String payType_Id = jsonObject_payType.optString("Id");
                                payTypeBean ptbean = new payTypeBean(payType_name, payType_code, payType_Id);
                                payType_list.add(ptbean);
                            }
                        }
                        // Called only after all fields are set, because openUrlClick reads them to
                        // fill the order intent.
                        openUrlClick(str);

                    } catch (Exception e) {
                        // A parse failure only prints the trace, and no screen opens.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Dispatches again on the parameter code from the first part. Code 1 opens an order screen
     * built from the fields the request just set, and code 2 opens Order for booking.
     */
    private void openUrlClick(String[] str_jiequ) {
        if (str_jiequ[0] != null) {
            String[] str = str_jiequ[0].split("=");
            if (str[0] != null && str[0].equals("parameter")) {
                switch (Integer.parseInt(str[1])) {
                    case 1: {
                        // 判断如果为血压记就直接跳转
                        if ("xueyaji".equals(code)) {
                            // When code is xueyaji, code 1 opens RemoteMonitorActivity with state
                            // 114 and fragment other. The break then leaves the switch before the
                            // order intent is built.
                            Intent toBloodWithServe = new Intent(this, RemoteMonitorActivity.class);
                            toBloodWithServe.putExtra("state", 114);
                            toBloodWithServe.putExtra("service_fragment", "other");
                            ActivityUtil.jumpToAnotherActivity(this, toBloodWithServe);
                            break;
                        }
                        // 立即下单
                        Intent intent = new Intent(this, OrderSureActivity.class);
                        // Total, payable and discounted price all carry the same
                        // entity_minCountPrice text, so 99.0 becomes "99.0". The minimum count
                        // goes both as the text shuliang and as the int minCount.
                        intent.putExtra("state", "service");
                        intent.putExtra("totleMoney", "" + entity_minCountPrice);
                        intent.putExtra("yingfu", "" + entity_minCountPrice);
                        intent.putExtra("shuliang", "" + entity_minCount);
                        intent.putExtra("youhuijia", "" + entity_minCountPrice);
                        intent.putExtra("canBook", canBook);
                        intent.putExtra("offerInvoice", offerInvoice);
                        intent.putExtra("canOfflinePay", canOfflinePay);
                        intent.putExtra("fuwuming", name);
                        intent.putExtra("shichangjia", marketPrice);
                        intent.putExtra("option_select", option_select);
                        intent.putExtra("Id", houdong_Id);
                        intent.putExtra("option_Id", option_Id);
                        intent.putExtra("payType_list", payType_list);
                        intent.putExtra("doServeFirstTime", doServeFirstTime);
                        intent.putExtra("doServeLastDays", doServeLastDays);
                        intent.putExtra("balanceAmount", balanceAmount);
                        intent.putExtra("activityPriceManageId", activityPriceManageId);
                        intent.putExtra("minCount", entity_minCount);
                        startActivity(intent);
                        break;
                    }
                    case 2: {
                        // 立即预约（跳转到下单页）
                        if (houdong_Id != null) {
                            // Needs houdong_Id, which is set by getInfo or getActivityManageInfo;
                            // without it nothing opens.
                            Intent it = new Intent(this, Order.class);
                            it.putExtra("serve_id", houdong_Id);
                            it.putExtra("into", "news");
                            it.putExtra("mincount", entity_minCount);
                            // Strips the ￥ sign, so ￥120 becomes 120. marketPrice and minPrice
                            // must be non-null at this point.
                            it.putExtra("marketprice", marketPrice.replace("￥", ""));
                            it.putExtra("minprice", minPrice.replace("￥", ""));
                            it.putExtra("mincountprice", ("" + entity_minCountPrice).replace("￥", ""));
                            // The second link part goes on as a key/value pair, so serve=15
                            // becomes [serve, 15]. The WebView then steps back one entry.
                            it.putExtra("extras:news_to_order_details_option", str_jiequ[1].split("="));
                            startActivity(it);
                            mWbNews.goBack();
                        }
                        break;
                    }
                    case 3: //分享
                        mWbNews.loadUrl(resultUrl);
                        dailog = new ShareDailog(this, listener);
                        dailog.show();
                        mWbNews.goBack();
                        break;
                    case 4: { //登录
                        mWbNews.loadUrl(resultUrl);
                        Intent it = new Intent(getApplicationContext(), SignInActivity.class);
                        startActivity(it);
                        mWbNews.goBack();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 获取套餐的详情
     */
    public void getMealInfo(String code) {
        // 判断网络
        if (HttpJudGe.isNetworkConnected(this)) {
            // 进行网络请求
            OkHttpUtils.post()
                    .url("https://api.service.example:8446/app/v35/taocan/actvityMessage")
                    .tag(this)
                    .addParams("token", PgyApplication.userInfo.getToken())
                    .addParams(code.split("=")[0], code.split("=")[1])
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback<SetMealInfo>() {
                        // Gson maps the whole body to SetMealInfo before onResponse sees it.
                        @Override
                        public SetMealInfo parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            Gson gson = new Gson();
                            return gson.fromJson(string, SetMealInfo.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // No progress dialog is opened for this request, so neither callback
                            // closes one.
                            showToast(R.string.result_error);
                        }

                        @Override
                        public void onResponse(SetMealInfo response, int okId) {
                            // On failure, only the server message is toasted, and only when one is
                            // present.
                            if (response.isSuccess()) {
                                // 套餐中所剩优惠
                                double delprice = 0;
                                // 定义接收要传过去的值
                                ArrayList<MealDetailsBean> meallist = new ArrayList<>();
                                // 拿到套餐详情bean
                                if (response.getTaocanContent().size() > 0) {
                                    // Each taocan item becomes a MealDetailsBean. For a
                                    // bought-product user, delprice takes the jkzxPrice of the
                                    // last item where it is positive, so prices 30, 0, 50 leave
                                    // 50.
                                    for (int j = 0; j < response.getTaocanContent().size(); j++) {
                                        // 判断有没有该项特殊套餐优惠
                                        if (PgyApplication.userInfo.getEntity().getBoughtProduct()){
                                            if (response.getTaocanContent().get(j).getJkzxPrice() > 0) {
                                                delprice = response.getTaocanContent().get(j).getJkzxPrice();
                                            }
                                        }
                                        // 添加数据
                                        MealDetailsBean mealDetailsBean = new MealDetailsBean(response.getTaocanContent().get(j).getServeName(),
                                                response.getTaocanContent().get(j).getOptionName(),
                                                response.getTaocanContent().get(j).getAmount(),
                                                response.getTaocanContent().get(j).getTaocanType(),
                                                response.getTaocanContent().get(j).getTaocanText(),
                                                response.getTaocanContent().get(j).getTaocanTextCode(),
                                                response.getTaocanContent().get(j).getJkzxPrice() + "");
                                        meallist.add(mealDetailsBean);
                                    }
                                }
                                // 拿到支支付方式
                                if (response.getPayType().size() > 0) {
                                    // 先清空原来的数据
                                    payType_list.clear();
                                    // Pay types replace the shared list only when the response has
                                    // some; each id is turned into text.
                                    for (int i = 0; i < response.getPayType().size(); i++) {
                                        payTypeBean ptbean = new payTypeBean(response.getPayType().get(i).getName(), response.getPayType().get(i).getCode(), response.getPayType().get(i).getId()+"");
                                        payType_list.add(ptbean);
                                    }
                                }
                                // 拿到应付金额
                                double payAmount = response.getEntity().getTaocanPrice() - delprice - response.getVoucherPrice();
                                // 跳转到订单确认页面
                                Intent toOrderSureActivity = new Intent(getApplicationContext(), OrderSureActivity.class);
                                // The meal order carries state meal, the package id, the item list
                                // and the shared pay types, plus offerInvoice as last stored by an
                                // earlier request.
                                toOrderSureActivity.putExtra("Id", response.getEntity().getId());
                                toOrderSureActivity.putExtra("state","meal");
                                toOrderSureActivity.putExtra("payType_list", payType_list);
                                toOrderSureActivity.putExtra("meallist", meallist);
                                toOrderSureActivity.putExtra("doServeFirstTime",response.getEntity().getUnEffectiveTime());
                                toOrderSureActivity.putExtra("offerInvoice",offerInvoice);
                                // 判断是否配送 是否有寄送地址
                                toOrderSureActivity.putExtra("Isdeliver",response.getEntity().isDeliver());
                                toOrderSureActivity.putExtra("fuwuming", response.getEntity().getSubtitle());
                                // payAmount is the package price minus delprice and the voucher:
                                // 300 - 50 - 20 = 230. A voucher of 400 gives -150, which is sent
                                // as yingfu 0.0.
                                toOrderSureActivity.putExtra("yingfu", payAmount < 0 ? 0.0 + "" : payAmount + "");
                                // 套餐编号
                                toOrderSureActivity.putExtra("taocanNumber", response.getEntity().getTaocanNumber());
                                // 总价
                                toOrderSureActivity.putExtra("totalAmount", response.getTotalAmount());
                                ActivityUtil.jumpToAnotherActivity(NewsActivity.this, toOrderSureActivity);
                            } else {
                                if (response.getMessage() != null)
                                    showToast(response.getMessage());
                            }
                        }
                    });
        } else {
            // Without a network connection, an HttpDialog is shown and no request is sent.
            new HttpDialog().show(this);
        }
    }

    /**
     * 获取活动的详情
     */
    private void getActivityManageInfo(String token, final String[] str) {
        // Builds the same token and key=value parameters as getInfo for a different endpoint, and
        // Gson maps the reply to ActivityMessage.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (token == null) {
            params.put("token", "");
        }else {
            params.put("token", token);
        }
        if (str.length > 1) {
            String[] str2 = str[1].split("=");
            params.put(str2[0], str2[1]);
        }

        startMyProgressDialog(this);
        OkHttpUtils.post().url("https://api.service.example:8446/app/v35/new/activityMessage").tag(this).params(params).build().execute(
                new com.zhy.http.okhttp.callback.Callback<ActivityMessage>() {
                    @Override
                    public ActivityMessage parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(string, ActivityMessage.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        showToast(R.string.result_error);
                    }

                    @Override
                    public void onResponse(ActivityMessage response, int id) {
                        stopMyProgressDialog();
                        // Only a successful reply updates the fields and continues to
                        // openUrlClick; otherwise the progress dialog simply closes.
                        if (response.isSuccess()){
                            // 先把台数的最低起定价给保存起来
                            minPrice = response.getEntity().getMin_price() + "";

                            options = (ArrayList<ActivityMessage.Options>)response.getEntity().getOptions();

                            // The entity's activityPriceManageId is the default. A non-empty
                            // options list replaces it, the minimum count and option_Id with the
                            // first option's values.
                            activityPriceManageId = response.getEntity().getActivityPriceManageId();
                            // 判断如果options数组不为空则说明有默认选项
                            if (!response.getEntity().getOptions().isEmpty()){
                                // 把活动的默认id保存起来，以便传递到选项详情中
                                activityPriceManageId = response.getEntity().getOptions().get(0).getActivityPriceManageId();
                                // 如果option不为空，最低起定数量用options中获得
                                entity_minCount = response.getEntity().getOptions().get(0).getMinCount();
                                option_Id = response.getEntity().getOptions().get(0).getId();
                            }else {
                                // 如果option为空，最低起定数量用entity中获得
                                entity_minCount = response.getEntity().getMinCount();
                            }
                            // 判断是否购买商品
                            if (PgyApplication.userInfo.getEntity().getBoughtProduct()){
                                // Price follows the same rule as getInfo. Bought-product users get
                                // min_price or the first option's minOptionPrice; others get
                                // minCountPrice from the entity or from the first option.
                                if (response.getEntity().getOptions().isEmpty()){ // 如果服务无选项
                                    // 用大台数的最低起定价
                                    entity_minCountPrice = response.getEntity().getMin_price();
                                }else{
                                    // 有选项的话，用selected的minCountPrice
                                    entity_minCountPrice = response.getEntity().getOptions().get(0).getMinOptionPrice();
                                }
                            }else{
                                if (response.getEntity().getOptions().isEmpty()){ // 如果服务无选项
                                    // 用台数的最低起定价
                                    entity_minCountPrice = response.getEntity().getMinCountPrice();
                                }else{
                                    // 有选项的话，用selected的minCountPrice
                                    entity_minCountPrice = response.getEntity().getOptions().get(0).getMinCountPrice();
                                }
                            }
                            // 保存各个值  合集 Entity
                            canBook = response.getEntity().isCanBook();
                            offerInvoice = response.getEntity().isOfferInvoice();
                            canOfflinePay = response.getEntity().isCanOfflinePay();
                            name = response.getEntity().getName();
                            // Market price and option name come from the first option when options
                            // exist; otherwise they come from the entity, with an empty name.
                            marketPrice = response.getEntity().getOptions().isEmpty() ? response.getEntity().getMarketPrice() : response.getEntity().getOptions().get(0).getMarketPrice();
                            option_select = response.getEntity().getOptions().isEmpty() ? "" : response.getEntity().getOptions().get(0).getName();
                            houdong_Id = response.getEntity().getId();
                            // 支付方式
                            payType_list.clear();
                            // Unlike getInfo, the pay-type list is always cleared here, so an
                            // empty payType array leaves it empty.
                            for (int i = 0; i< response.getPayType().size(); i++){
                                String payType_name = response.getPayType().get(i).getName();
                                String payType_code = response.getPayType().get(i).getCode();
                                String payType_Id = response.getPayType().get(i).getId() +"";
                                payTypeBean ptbean = new payTypeBean(payType_name, payType_code, payType_Id);
                                payType_list.add(ptbean);
                            }
                            // 上门时间
                            doServeFirstTime = response.getEntity().getDoServeFirstTime();
                            doServeLastDays = response.getEntity().getDoServeLastDays();
                            // 余额
                            balanceAmount = response.getBalanceAmount();

                            // openUrlClick then opens the order or booking screen from these
                            // fields.
                            openUrlClick(str);
                        }
                    }
                });
    }

    private void getServiceList(String token, final String[] str) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (token == null) {
            params.put("token", "");
        }else {
            params.put("token", token);
        }
        if (str.length > 1) {
            String[] str2 = str[1].split("=");
            params.put(str2[0], str2[1]);
        }

        startMyProgressDialog(this);
        OkHttpUtils.post().url("https://api.service.example:8446/app/v35/activity/serveList").tag(this).params(params).build().execute(
                new com.zhy.http.okhttp.callback.Callback<ServiceInfo>() {
                    @Override
                    public ServiceInfo parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(string, ServiceInfo.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(ServiceInfo response, int id) {
                        stopMyProgressDialog();
                        if (response.isSuccess()){
                            Intent it = new Intent();
                            it.setClass(getApplicationContext(), ServiceActivity.class);
                            it.putExtra("service_id", 10);
                            it.putExtra("service_title", response.getEntity().getName());
                            it.putExtra("service_info", response);
                            ActivityUtil.jumpToAnotherActivity(NewsActivity.this, it);
                        }
                    }
                });
    }

}
