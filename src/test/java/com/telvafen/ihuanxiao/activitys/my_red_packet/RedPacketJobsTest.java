package com.telvafen.ihuanxiao.activitys.my_red_packet;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.activitys.home.Message.MyRedPacketDetailActivity;
import com.telvafen.ihuanxiao.activitys.home.Message.RedPacketCashHistoryActivity;
import com.telvafen.ihuanxiao.activitys.home.RedPackageStrategyActivity;
import com.telvafen.stubserver.MemberRoutes;
import com.telvafen.stubserver.RedPacketRoutes;
import com.telvafen.stubserver.StubServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的红包: the balance and its records, withdrawing to Alipay and the withdrawals, and the rules.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketJobsTest {
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    private RedPacketRoutes.RedPackets packets;
    private MemberRoutes.Account account;

    @Before
    public void signIn() throws Exception {
        packets = server.state().area(RedPacketRoutes.RedPackets.class);
        account = server.state().area(MemberRoutes.Account.class);
        packets.records.clear();
        packets.withdrawals.clear();
        account.balance = 0;
        Screens.signIn(server.state().phone());
    }

    @Test
    public void theHubShowsTheBalanceAndLeadsOn() throws Exception {
        packets.receive(server.state(), "注册", 120);
        final MyRedPacketsActivity hub = Robolectric.buildActivity(MyRedPacketsActivity.class).setup().get();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "120.00".equals(text(hub, R.id.tv_shuzi));
            }
        });
        hub.onClickView(hub.findViewById(R.id.tv_tixian));
        Intent cash = shadowOf(hub).getNextStartedActivity();
        assertEquals(MyRedPacketTiCashActivity.class.getName(), cash.getComponent().getClassName());
        assertEquals("120.00", cash.getStringExtra("money"));
        assertOpens(hub, R.id.tv_hongbao_detail, MyRedPacketDetailActivity.class);
        assertOpens(hub, R.id.tv_huoqu_hongbao, RedPackageStrategyActivity.class);
        assertOpens(hub, R.id.btn_add, RedPacketRuleActivity.class);
    }

    @Test
    public void theRecordsListWhatCameInAndWentOut() throws Exception {
        packets.receive(server.state(), "注册", 20);
        packets.receive(server.state(), "邀请好友", 8.5);
        MyRedPacketDetailActivity records = Robolectric.buildActivity(MyRedPacketDetailActivity.class).setup().get();
        final ListView list = (ListView) records.findViewById(R.id.listview);
        waitForItems(list, 2);
        View newest = item(list, 0);
        assertEquals("邀请好友", text(newest, R.id.tv_hongbao_title));
        assertEquals("+8.50", text(newest, R.id.tv_hongbao_money));
        assertEquals("注册", text(item(list, 1), R.id.tv_hongbao_title));
    }

    @Test
    public void moneyIsWithdrawnToAlipayAndTheWithdrawalListed() throws Exception {
        packets.receive(server.state(), "注册", 60);
        packets.receive(server.state(), "签到", 60);
        packets.alipayAccount = "zhang@example.com";
        packets.alipayName = "张三";
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MyRedPacketTiCashActivity.class);
        intent.putExtra("money", "120.00");
        final MyRedPacketTiCashActivity form = Robolectric.buildActivity(MyRedPacketTiCashActivity.class, intent)
                .setup().get();
        assertEquals("120.00", text(form, R.id.tv_money));
        // the account saved at the last withdrawal
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "zhang@example.com".equals(text(form, R.id.et_account));
            }
        });
        assertEquals("张三", text(form, R.id.et_real_name));

        form.onClickView(form.findViewById(R.id.tv_sure_ti_cash));
        assertEquals(form.getString(R.string.choose_cash_money), ShadowToast.getTextOfLatestToast());
        form.onClickView(form.findViewById(R.id.tv_100yuan));
        ((EditText) form.findViewById(R.id.et_real_name)).setText("Zhang San");
        form.onClickView(form.findViewById(R.id.tv_sure_ti_cash));
        assertEquals(form.getString(R.string.custom_role_tip_5), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_real_name)).setText("张三丰");
        form.onClickView(form.findViewById(R.id.tv_sure_ti_cash));
        shadowOf(form.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("cashDialog");
        assertEquals("¥100.00", text(confirm.getDialog().findViewById(R.id.tv_cash_money), 0));
        assertEquals("张三丰", text(confirm.getDialog().findViewById(R.id.tv_cash_name), 0));
        confirm.getDialog().findViewById(R.id.tv_sure).performClick();
        Intent success = Screens.waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(form).getNextStartedActivity();
            }
        });
        assertEquals(CashSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(20, account.balance, 0.001);
        Map<String, Object> withdrawal = packets.withdrawals.get(0);
        assertEquals("100.00", withdrawal.get("money"));
        assertEquals("zhang@example.com", withdrawal.get("account"));
        assertEquals("张三丰", packets.alipayName);

        CashSuccessActivity done = Robolectric.buildActivity(CashSuccessActivity.class, success).setup().get();
        done.onClickView(done.findViewById(R.id.tv_go2_my_hongbao));
        assertTrue(done.isFinishing());
        assertTrue(form.isFinishing());

        // the withdrawal waits for review
        RedPacketCashHistoryActivity history = Robolectric.buildActivity(RedPacketCashHistoryActivity.class)
                .setup().get();
        ListView list = (ListView) history.findViewById(R.id.listview);
        waitForItems(list, 1);
        View row = item(list, 0);
        assertEquals("¥100.00", text(row, R.id.tv_cash_money));
        assertEquals(history.getString(R.string.member_cash_checking), text(row, R.id.tv_cash_status));
    }

    @Test
    public void moreThanTheBalanceCannotBeChosen() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MyRedPacketTiCashActivity.class);
        intent.putExtra("money", "60.00");
        MyRedPacketTiCashActivity form = Robolectric.buildActivity(MyRedPacketTiCashActivity.class, intent)
                .setup().get();
        form.onClickView(form.findViewById(R.id.tv_100yuan));
        assertEquals(form.getString(R.string.can_not_cash), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        form.onClickView(form.findViewById(R.id.tv_50yuan));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRulesPageLoadsTheAddressTheServerGives() throws Exception {
        final RedPacketRuleActivity rules = Robolectric.buildActivity(RedPacketRuleActivity.class).setup().get();
        final ViewGroup container = (ViewGroup) rules.findViewById(R.id.news_activity_webview_container);
        WebView page = Screens.waitFor(new Callable<WebView>() {
            public WebView call() {
                return container.getChildCount() > 0 ? (WebView) container.getChildAt(0) : null;
            }
        });
        assertEquals(MemberRoutes.Account.PAGES + "redPacket/rule", shadowOf(page).getLastLoadedUrl());
    }

    private static void assertOpens(MyRedPacketsActivity hub, int id, Class<? extends Activity> screen) {
        hub.onClickView(hub.findViewById(id));
        assertEquals(screen.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The list's data rows: AutoListView has a header row in front.
     */
    private static void waitForItems(final ListView list, final int count) throws Exception {
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null
                        && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count;
            }
        });
    }

    private static View item(ListView list, int position) {
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) (id == 0 ? view : view.findViewById(id))).getText().toString();
    }
}
