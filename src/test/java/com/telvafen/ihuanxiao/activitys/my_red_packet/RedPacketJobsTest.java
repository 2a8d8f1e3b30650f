/*
 * Runs the member's red-packet screens against the class-wide stub server. It covers the balance
 * hub, opening packets, the withdrawal form with its confirm dialog and success page, the
 * withdrawal and record lists, the message centre, and the rules page. Before each test, the
 * server's red-packet and account areas are emptied and the member is signed in, so the balance
 * starts at zero. The big test carries its state forward step by step: ten opened packets make the
 * balance, that balance goes into the withdrawal form, and the withdrawal then shows in every
 * list. Helpers open one packet popup, check which screen a click starts, wait for list rows
 * without the header, and read view text.
 */
package com.telvafen.ihuanxiao.activitys.my_red_packet;

import android.app.Activity;
import android.app.Dialog;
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
import com.telvafen.ihuanxiao.Utils.PreferenceHelper;
import com.telvafen.ihuanxiao.activitys.home.Message.MessageListActivity;
import com.telvafen.ihuanxiao.activitys.home.Message.MyRedPacketDetailActivity;
import com.telvafen.ihuanxiao.activitys.home.Message.RedPacketCashHistoryActivity;
import com.telvafen.ihuanxiao.activitys.home.RedPackageStrategyActivity;
import com.telvafen.ihuanxiao.widgets.MyDialog.RedPacketFgmDialog;
import com.telvafen.stubserver.MemberRoutes;
import com.telvafen.stubserver.RedPacketRoutes;
import com.telvafen.stubserver.RedPacketTaskRoutes;
import com.telvafen.stubserver.StubServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的红包: the balance and its records, withdrawing to Alipay and the withdrawals, and the rules.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketJobsTest {
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    /**
     * Live handles to the server's state areas: tests read and change them directly to set up data
     * and check results.
     */
    private RedPacketRoutes.RedPackets packets;
    private MemberRoutes.Account account;

    @Before
    public void signIn() throws Exception {
        packets = server.state().area(RedPacketRoutes.RedPackets.class);
        account = server.state().area(MemberRoutes.Account.class);
        // The server outlives each test, so its red-packet lists, saved Alipay details and balance
        // are emptied before signing in again.
        packets.records.clear();
        packets.withdrawals.clear();
        packets.unopened.clear();
        packets.alipayAccount = "";
        packets.alipayName = "";
        account.balance = 0;
        Screens.signIn(server.state().phone());
    }

    @Test
    public void friendsRedPacketsAreOpenedWithdrawnToAlipayAndListed() throws Exception {
        // Ten friends register through the invitation; the member opens their red packets of 5.00.
        for (int i = 0; i < 10; i++) {
            server.state().area(RedPacketTaskRoutes.Tasks.class).friendRegistered(server.state());
        }
        MyRedPacketsActivity host = Robolectric.buildActivity(MyRedPacketsActivity.class).setup().get();
        for (int i = 0; i < 10; i++) {
            // All ten popups are opened on one host screen. A second hub is built afterwards so
            // that its load sees the final balance.
            openRedPacket(host);
        }
        final MyRedPacketsActivity hub = Robolectric.buildActivity(MyRedPacketsActivity.class).setup().get();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Ten packets of 5.00 make a balance of 50.00.
                return "50.00".equals(text(hub, R.id.tv_shuzi));
            }
        });
        assertOpens(hub, R.id.tv_hongbao_detail, MyRedPacketDetailActivity.class);
        assertOpens(hub, R.id.tv_huoqu_hongbao, RedPackageStrategyActivity.class);
        assertOpens(hub, R.id.btn_add, RedPacketRuleActivity.class);
        hub.onClickView(hub.findViewById(R.id.tv_tixian));
        // The withdraw button passes the hub's balance text as the "money" extra. The form shows
        // this figure and uses it to limit the amounts.
        Intent cash = shadowOf(hub).getNextStartedActivity();
        assertEquals("50.00", cash.getStringExtra("money"));
        final MyRedPacketTiCashActivity form = Robolectric.buildActivity(MyRedPacketTiCashActivity.class, cash)
                .setup().get();
        assertEquals("50.00", text(form, R.id.tv_money));
        // the form's saved-account load, which fills the fields, ends before the member types
        final Dialog loading = ShadowDialog.getLatestDialog();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !loading.isShowing();
            }
        });
        Screens.run(300);

        // Submitting before an amount is picked is refused with a toast.
        form.onClickView(form.findViewById(R.id.tv_sure_ti_cash));
        assertEquals(form.getString(R.string.choose_cash_money), ShadowToast.getTextOfLatestToast());
        form.onClickView(form.findViewById(R.id.tv_50yuan));
        ((EditText) form.findViewById(R.id.et_account)).setText("zhang@example.com");
        ((EditText) form.findViewById(R.id.et_real_name)).setText("Zhang San");
        form.onClickView(form.findViewById(R.id.tv_sure_ti_cash));
        // The real name just typed is refused with this tip. A name in Chinese characters is
        // accepted on the next submit.
        assertEquals(form.getString(R.string.custom_role_tip_5), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_real_name)).setText("张三丰");
        form.onClickView(form.findViewById(R.id.tv_sure_ti_cash));
        shadowOf(form.getMainLooper()).idle();
        // The confirm dialog is a fragment with the tag "cashDialog". The looper idle above lets
        // the fragment transaction run.
        DialogFragment confirm = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("cashDialog");
        assertEquals("¥50.00", text(confirm.getDialog().findViewById(R.id.tv_cash_money), 0));
        assertEquals("张三丰", text(confirm.getDialog().findViewById(R.id.tv_cash_name), 0));
        // Confirming sends the withdrawal: the balance of 50.00 minus 50 leaves 0 on the server.
        confirm.getDialog().findViewById(R.id.tv_sure).performClick();
        Intent success = Screens.waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(form).getNextStartedActivity();
            }
        });
        assertEquals(CashSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(0, account.balance, 0.001);
        CashSuccessActivity done = Robolectric.buildActivity(CashSuccessActivity.class, success).setup().get();
        // Returning to "my red packets" from the success page finishes both the success page and
        // the form.
        done.onClickView(done.findViewById(R.id.tv_go2_my_hongbao));
        assertTrue(done.isFinishing());
        assertTrue(form.isFinishing());

        // 提现记录: the withdrawal waits for review
        RedPacketCashHistoryActivity history = Robolectric.buildActivity(RedPacketCashHistoryActivity.class)
                .setup().get();
        ListView withdrawals = (ListView) history.findViewById(R.id.listview);
        // One withdrawal, still in the checking state.
        waitForItems(withdrawals, 1);
        assertEquals("¥50.00", text(item(withdrawals, 0), R.id.tv_cash_money));
        assertEquals(history.getString(R.string.member_cash_checking), text(item(withdrawals, 0), R.id.tv_cash_status));
        // 红包明细: the withdrawal, then the ten red packets
        MyRedPacketDetailActivity records = Robolectric.buildActivity(MyRedPacketDetailActivity.class).setup().get();
        ListView list = (ListView) records.findViewById(R.id.listview);
        // Eleven records: the withdrawal first, then the ten packets.
        waitForItems(list, 11);
        assertEquals("红包提现", text(item(list, 0), R.id.tv_hongbao_title));
        assertEquals("邀请好友", text(item(list, 1), R.id.tv_hongbao_title));
        assertEquals("+5.00", text(item(list, 1), R.id.tv_hongbao_money));
        // its message leads the red-packet messages
        final MessageListActivity centre = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The message centre shows five categories. The red-packet one sits at adapter
                // position 1, and its latest text is the withdrawal notice.
                ListView categories = (ListView) centre.findViewById(R.id.lv_message_category);
                return categories.getAdapter().getCount() == 5 && text(categories.getAdapter()
                        .getView(1, null, categories), R.id.tv_content).equals("您申请提现50.00元到支付宝账号zhang@example.com，正在审核中");
            }
        });
        // the next withdrawal starts with the account saved
        final MyRedPacketTiCashActivity next = Robolectric.buildActivity(MyRedPacketTiCashActivity.class, cash)
                .setup().get();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "zhang@example.com".equals(text(next, R.id.et_account));
            }
        });
        assertEquals("张三丰", text(next, R.id.et_real_name));
    }

    /**
     * Opens a red packet in the popup the home tab shows for one and waits for its amount.
     */
    private static void openRedPacket(MyRedPacketsActivity host) throws Exception {
        // The popup is created as the home tab would create it, but hosted on the hub screen.
        final RedPacketFgmDialog packet = RedPacketFgmDialog.newInstance(null, null, "新人红包", null);
        packet.show(host.getSupportFragmentManager(), "packet");
        // Idling lets the show transaction run, so `getDialog()` is not null when the next line
        // clicks.
        shadowOf(host.getMainLooper()).idle();
        packet.getDialog().findViewById(R.id.iv_chaihongbao).performClick();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The amount view appears only once the packet has been opened.
                return packet.getDialog().findViewById(R.id.tv_hongbao_money) != null;
            }
        });
        // Dismissing and idling before the next round keeps only one popup with the tag "packet"
        // at a time.
        packet.dismiss();
        shadowOf(host.getMainLooper()).idle();
    }

    @Test
    public void withSavingSwitchedOffTheAccountIsNotStoredOnSubmit() throws Exception {
        // Account details already saved on the server, which the form loads into its fields.
        packets.alipayAccount = "li@example.com";
        packets.alipayName = "李四";
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MyRedPacketTiCashActivity.class);
        intent.putExtra("money", "60.00");
        final MyRedPacketTiCashActivity form = Robolectric.buildActivity(MyRedPacketTiCashActivity.class, intent)
                .setup().get();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "李四".equals(text(form, R.id.et_real_name));
            }
        });
        // the member switches saving off, picks 50 and submits the account the server gave
        form.onClickView(form.findViewById(R.id.iv_save_account));
        form.onClickView(form.findViewById(R.id.tv_50yuan));
        form.onClickView(form.findViewById(R.id.tv_sure_ti_cash));
        shadowOf(form.getMainLooper()).idle();
        assertNotNull(form.getSupportFragmentManager().findFragmentByTag("cashDialog"));
        assertNull(PreferenceHelper.getAccount(form));
        assertNull(PreferenceHelper.getRealName(form));
    }

    @Test
    public void moreThanTheBalanceCannotBeChosen() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MyRedPacketTiCashActivity.class);
        intent.putExtra("money", "60.00");
        MyRedPacketTiCashActivity form = Robolectric.buildActivity(MyRedPacketTiCashActivity.class, intent)
                .setup().get();
        // With a balance of 60.00, the 100 amount is refused at once with a toast.
        form.onClickView(form.findViewById(R.id.tv_100yuan));
        assertEquals(form.getString(R.string.can_not_cash), ShadowToast.getTextOfLatestToast());
        // Resetting makes the null below prove that the 50 tap raised no toast at all.
        ShadowToast.reset();
        form.onClickView(form.findViewById(R.id.tv_50yuan));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRulesPageLoadsTheAddressTheServerGives() throws Exception {
        final RedPacketRuleActivity rules = Robolectric.buildActivity(RedPacketRuleActivity.class).setup().get();
        // The page's `WebView` is added to this container at run time, so the test waits for its
        // first child.
        final ViewGroup container = (ViewGroup) rules.findViewById(R.id.news_activity_webview_container);
        WebView page = Screens.waitFor(new Callable<WebView>() {
            public WebView call() {
                return container.getChildCount() > 0 ? (WebView) container.getChildAt(0) : null;
            }
        });
        // The URL loaded is the server's pages address followed by the rule path.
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
                // Header and footer rows are subtracted, so `count` is the number of data rows
                // only.
                return list.getAdapter() != null
                        && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count;
            }
        });
    }

    private static View item(ListView list, int position) {
        // Adds the header count, so position 0 is the first data row.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        // An id of 0 reads the given view itself; any other id reads the child with that id.
        return ((TextView) (id == 0 ? view : view.findViewById(id))).getText().toString();
    }
}
