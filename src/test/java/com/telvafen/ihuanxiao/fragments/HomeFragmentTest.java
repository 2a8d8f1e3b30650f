/*
 * Runs MainActivity against the stub server with a signed-out user in a fixed xiamen area, set up
 * before each test. Before building the activity, each test sets the preference flags that decide
 * which launch-time overlays appear. These are the walkthrough step, the sign-up offer and the
 * activity popup. The tests then check the home tab's entries and a scan result relayed through
 * MainActivity. They also check the order and once-only showing of the popups, the opening of a
 * red packet, and the five-step walkthrough. assertStarted takes one started Intent per call, so
 * its calls must follow the order of the clicks.
 */
package com.telvafen.ihuanxiao.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.activitys.MainActivity;
import com.telvafen.ihuanxiao.activitys.SelectAreaActivity;
import com.telvafen.ihuanxiao.activitys.home.HealthDocumentActivity;
import com.telvafen.ihuanxiao.activitys.home.ScanResultActivity;
import com.telvafen.ihuanxiao.activitys.home.ServeSearchActivity;
import com.telvafen.ihuanxiao.activitys.login.SignInActivity;
import com.telvafen.ihuanxiao.activitys.login.SignUpActivity;
import com.telvafen.ihuanxiao.activitys.news.NewsActivity;
import com.telvafen.ihuanxiao.activitys.order.Order;
import com.telvafen.ihuanxiao.activitys.service.RemoteMonitorActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.CommonAreaEntity;
import com.telvafen.ihuanxiao.bean.ShareBean;
import com.telvafen.ihuanxiao.bean.UserInfo;
import com.telvafen.ihuanxiao.sharepreferences.SharePreferencesUtil;
import com.telvafen.ihuanxiao.widgets.MyDialog.ActiveConfigFgmDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.RedPacketFgmDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.RegistedFgmDialog;
import com.telvafen.stubserver.MemberRoutes;
import com.telvafen.stubserver.RedPacketRoutes;
import com.telvafen.stubserver.RedPacketTaskRoutes;
import com.telvafen.stubserver.StubServerRule;
import com.zbar.lib.CaptureActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static com.telvafen.ihuanxiao.Screens.run;
import static com.telvafen.ihuanxiao.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J6 the home tab's entries, J7 its once-per-launch popups, J8 the first-use walkthrough.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * The server is shared by every test in the class, so, for example, the red-packet records and
     * the account balance keep what earlier tests did to them.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    @Before
    public void loggedOutInXiamen() {
        // userInfo and currentArea are static, so both are replaced before each test. A fresh
        // UserInfo is signed out.
        PgyApplication.userInfo = new UserInfo();
        CommonAreaEntity xiamen = new CommonAreaEntity();
        xiamen.setProvince("福建省");
        xiamen.setCity("厦门市");
        xiamen.setArea("思明区");
        xiamen.setProjectId("xiamen");
        xiamen.setProjectName("厦门");
        xiamen.setAreaPhone("0592-12349");
        xiamen.setCurrentArea(true);
        PgyApplication.currentArea = xiamen;
    }

    @Test
    public void theHomeEntriesOpenTheirScreens() throws Exception {
        // A guided value of 0 is what the walkthrough leaves once it is finished, as
        // theFirstUseWalkthroughRunsItsFiveStepsOnce asserts, so no walkthrough covers the entries
        // here.
        SharePreferencesUtil.setGuidedApp(RuntimeEnvironment.getApplication(), 0);
        // the popups of this launch were already shown
        SharePreferencesUtil.setIsShowDialog(RuntimeEnvironment.getApplication());
        SharePreferencesUtil.setIsShowActivitysDialog(RuntimeEnvironment.getApplication());
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final HomeFragment home = home(main);
        final View view = home.getView();
        // The recommended-services row fills only after the home answer arrives, so its first
        // child marks the point where the page has loaded.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((LinearLayout) view.findViewById(R.id.ll_serve)).getChildCount() > 0;
            }
        });
        assertEquals("思明区", text(view, R.id.tv_location));
        assertEquals(main.getString(R.string.health_not_logged_in), text(view, R.id.tv_care_name));

        // the area label asks the shell for a new area under 119
        home.onClick(view.findViewById(R.id.tv_location));
        assertStarted(main, SelectAreaActivity.class);
        home.onClick(view.findViewById(R.id.ll_search));
        assertStarted(main, ServeSearchActivity.class);
        home.onClick(view.findViewById(R.id.layout_health));
        assertStarted(main, HealthDocumentActivity.class);
        // blood-pressure input needs a member
        home.onClick(view.findViewById(R.id.tv_bloodPressure));
        assertStarted(main, SignInActivity.class);
        // the membership card and the meter open their pages, coming back to the home tab
        home.onClick(view.findViewById(R.id.tv_member_card));
        Intent card = assertStarted(main, RemoteMonitorActivity.class);
        assertEquals(113, card.getIntExtra("state", 0));
        assertEquals("shouye", card.getStringExtra("service_fragment"));
        home.onClick(view.findViewById(R.id.tv_bp_meter));
        // The meter entry opens the same activity as the card, with a "state" of 114 instead of
        // 113.
        assertEquals(114, assertStarted(main, RemoteMonitorActivity.class).getIntExtra("state", 0));

        // Xiamen's recommended services: the first one, 日常保洁 (301), shows a non-member's price
        // and orders at its prices
        LinearLayout serves = (LinearLayout) view.findViewById(R.id.ll_serve);
        // Xiamen has three recommended services. Clicking the first passes its prices on as
        // strings: mincount 2, minprice 72.00, mincountprice 80.00 and marketprice 50.00.
        assertEquals(3, serves.getChildCount());
        assertEquals("日常保洁", text(serves.getChildAt(0), R.id.tv_serve_name));
        assertEquals("80.00", text(serves.getChildAt(0), R.id.tv_serve_price));
        serves.getChildAt(0).performClick();
        Intent order = assertStarted(main, Order.class);
        assertEquals("301", order.getStringExtra("serve_id"));
        assertEquals(2, order.getIntExtra("mincount", 0));
        assertEquals("72.00", order.getStringExtra("minprice"));
        assertEquals("80.00", order.getStringExtra("mincountprice"));
        assertEquals("50.00", order.getStringExtra("marketprice"));

        // an activity opens as a news page at newsDetailUrl + id
        LinearLayout activities = (LinearLayout) view.findViewById(R.id.ll_activity);
        assertEquals(2, activities.getChildCount());
        activities.getChildAt(0).performClick();
        Intent news = assertStarted(main, NewsActivity.class);
        ShareBean bean = (ShareBean) news.getSerializableExtra("extras:share_news_bean");
        // The news URL is the stub server's PAGES base with news/detail?id=501 appended.
        assertEquals(MemberRoutes.Account.PAGES + "news/detail?id=501", bean.getResultUrl());
        assertEquals("重阳敬老月", bean.getTitleName());
    }

    @Test
    public void aScanResultComesBackThroughTheShellToTheResultScreen() throws Exception {
        SharePreferencesUtil.setGuidedApp(RuntimeEnvironment.getApplication(), 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = home(main);
        home.onClick(home.getView().findViewById(R.id.iv_scan));
        // The scan is started for a result. receiveResult delivers the answer to MainActivity,
        // which must start ScanResultActivity with the same "extras:scan_result" text.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("extras:scan_result", "设备编号 A1024"));
        Intent result = assertStarted(main, ScanResultActivity.class);
        assertEquals("设备编号 A1024", result.getStringExtra("extras:scan_result"));
    }

    @Test
    public void loggedOutTheSignUpOfferShowsOnceThenTheAreaPopup() throws Exception {
        // Neither popup flag is set here, so on this launch the sign-up offer shows first and the
        // area's activity popup follows it.
        SharePreferencesUtil.setGuidedApp(RuntimeEnvironment.getApplication(), 0);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogFragment offer = waitFor(new Callable<DialogFragment>() {
            public DialogFragment call() {
                return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(RegistedFgmDialog.class.getName());
            }
        });
        Dialog dialog = offer.getDialog();
        assertEquals("注册即送新人红包，下单可直接抵扣", text(dialog.findViewById(android.R.id.content), R.id.tv_message));
        // Once the offer is up, the preference already reads false, which is what keeps it from
        // showing again.
        assertTrue(!SharePreferencesUtil.getIsShowDialog(main));

        // "register" opens sign-up; the area's activity popup comes next
        dialog.findViewById(R.id.iv_submit).performClick();
        assertStarted(main, SignUpActivity.class);
        final DialogFragment popup = waitFor(new Callable<DialogFragment>() {
            public DialogFragment call() {
                Fragment f = main.getSupportFragmentManager().findFragmentByTag(ActiveConfigFgmDialog.class.getName());
                // The fragment can be found before its dialog exists, so the wait returns it only
                // once getDialog() is not null.
                return f != null && ((DialogFragment) f).getDialog() != null ? (DialogFragment) f : null;
            }
        });
        popup.getDialog().findViewById(R.id.iv_content).performClick();
        Intent news = assertStarted(main, NewsActivity.class);
        assertEquals("重阳敬老月", ((ShareBean) news.getSerializableExtra("extras:share_news_bean")).getTitleName());

        // the same launch's next home answer shows no popup again
        home(main).getHomeDefault(null, "");
        run(1500);
        assertNull(main.getSupportFragmentManager().findFragmentByTag(RegistedFgmDialog.class.getName()));
        assertNull(main.getSupportFragmentManager().findFragmentByTag(ActiveConfigFgmDialog.class.getName()));
    }

    @Test
    public void signedInAnUnopenedRedPacketPopsUpAndOpensIntoTheBalance() throws Exception {
        SharePreferencesUtil.setGuidedApp(RuntimeEnvironment.getApplication(), 0);
        // Only the activity popup is marked as shown. The sign-up offer is still allowed, yet the
        // member is signed in, so it must not appear (checked below).
        SharePreferencesUtil.setIsShowActivitysDialog(RuntimeEnvironment.getApplication());
        MemberRoutes.Account account = server.state().area(MemberRoutes.Account.class);
        // a friend registers through the member's invitation: the invite task's red packet waits
        server.state().area(RedPacketTaskRoutes.Tasks.class).friendRegistered(server.state());
        // The balance is read before the packet is opened, so the increase can be checked exactly:
        // it must grow by 5.00.
        double balance = account.balance;
        // Stored credentials make MainActivity sign in as the stub server's member when it starts.
        SharePreferencesUtil.setUserSignin(RuntimeEnvironment.getApplication(), server.state().phone(), "123456");

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final DialogFragment packet = waitFor(new Callable<DialogFragment>() {
            public DialogFragment call() {
                Fragment f = main.getSupportFragmentManager().findFragmentByTag(RedPacketFgmDialog.class.getName());
                return f != null && ((DialogFragment) f).getDialog() != null ? (DialogFragment) f : null;
            }
        });
        assertNull(main.getSupportFragmentManager().findFragmentByTag(RegistedFgmDialog.class.getName()));
        assertEquals("新人红包", text(packet.getDialog().findViewById(android.R.id.content), R.id.tv_look_lucky));

        // Opening the packet moves it out of the server's unopened list, adds its amount to the
        // balance and appends a record named 邀请好友. The amount view appears only after the server
        // answers, hence the wait.
        packet.getDialog().findViewById(R.id.iv_chaihongbao).performClick();
        TextView money = waitFor(new Callable<TextView>() {
            public TextView call() {
                return (TextView) packet.getDialog().findViewById(R.id.tv_hongbao_money);
            }
        });
        assertEquals("¥5.00", money.getText().toString());
        RedPacketRoutes.RedPackets packets = server.state().area(RedPacketRoutes.RedPackets.class);
        assertTrue(packets.unopened.isEmpty());
        assertEquals(balance + 5.00, account.balance, 0.001);
        assertEquals("邀请好友", packets.records.get(packets.records.size() - 1).get("name"));
    }

    @Test
    public void theFirstUseWalkthroughRunsItsFiveStepsOnce() throws Exception {
        // Both popups are marked as shown, and the guided value is not set to 0, so the launch
        // starts the walkthrough.
        SharePreferencesUtil.setIsShowDialog(RuntimeEnvironment.getApplication());
        SharePreferencesUtil.setIsShowActivitysDialog(RuntimeEnvironment.getApplication());
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // Each step shows an iv_ikwon view; tapping it and running 100 ms lets the next step be
        // added before the next wait.
        for (int step = 1; step <= 5; step++) {
            View known = waitFor(new Callable<View>() {
                public View call() {
                    return decor.findViewById(R.id.iv_ikwon);
                }
            });
            known.performClick();
            run(100);
        }
        assertNull(decor.findViewById(R.id.iv_ikwon));
        // After the fifth step the overlay is gone and the guided value is 0, so a second
        // MainActivity, given 1500 ms to run, shows no walkthrough.
        assertEquals(0, SharePreferencesUtil.getGuidedApp(main));

        // the next start of the home tab shows no walkthrough
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(1500);
        assertNull(again.getWindow().getDecorView().findViewById(R.id.iv_ikwon));
    }

    static HomeFragment home(MainActivity main) {
        // MainActivity adds its fragments under their class names as tags, which is how both this
        // helper and the service tab test find them.
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static Intent assertStarted(Activity from, Class<?> type) {
        // getNextStartedActivity removes the Intent it returns, so each call checks the next start
        // in turn; a null result fails with the expected class named in the message.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }
}
