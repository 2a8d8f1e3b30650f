/*
 * Tests the member-card recharge screen. Each test clears the server's recharge records, signs in,
 * buys a card and opens RechargeActivity on that card through open(), which waits for the card
 * number and both payment rows. Amounts typed into et_recharge drive the submit button, the tier
 * tip and the two totals. Submitting creates a recharge record on the server and then hands over
 * to the payment classes, whose answer a test sets with MemberCardAlipay.setPaid and
 * MemberCardWeChat.setClient. unpaid() restores those settings and the app statics after every
 * test.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.membership;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.MemberCardAlipay;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.stubserver.MemberCardRoutes;
import com.telvafen.stubserver.StubServerRule;
import com.tencent.mm.sdk.openapi.MemberCardWeChat;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.telvafen.ihuanxiao.activitys.myinfo.membership.MemberCardPasswordTest.waitForToast;
import static com.telvafen.ihuanxiao.activitys.myinfo.membership.MemberShipActivityTest.text;
import static com.telvafen.ihuanxiao.activitys.myinfo.membership.MemberShipActivityTest.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 会员卡充值: the amount and the activity's tiers, then paying through Alipay or WeChat, which
 * answer unpaid unless a test says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {
    /**
     * One server for the class, so records and tiers persist between these tests unless a test
     * clears them.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    private MemberCardRoutes.Cards cards;

    @Before
    public void signIn() throws Exception {
        cards = server.state().area(MemberCardRoutes.Cards.class);
        // Only the recharges are cleared here; the tiers are kept, so
        // aPercentTierChargesItsShareAndTheServerAgrees puts the two default tiers back itself.
        cards.recharges.clear();
        Screens.signIn(server.state().phone());
    }

    @After
    public void unpaid() {
        // Alipay answers unpaid again, and WeChat's first flag false makes the client count as
        // absent, as weChatPayNeedsTheWeChatClient shows; one test's setting never reaches the
        // next.
        MemberCardAlipay.setPaid(false);
        MemberCardWeChat.setClient(false, false);
        PgyApplication.pageState = 0;
        PgyApplication.PAY_TYPE = null;
        PgyApplication.RECHARGE_SWITCH = null;
    }

    @Test
    public void aRechargeIsPaidThroughAlipay() throws Exception {
        MemberCardRoutes.Card card = cards.buy("健康关爱卡", "HX900001", "6666", 100);
        final RechargeActivity activity = open(card);
        EditText amount = (EditText) activity.findViewById(R.id.et_recharge);
        amount.setText("150");
        // At 150 the submit button stays disabled.
        assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());
        // the first tier reached applies: 500 and more gets 30 more on the card
        amount.setText("600");
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
        assertEquals("充500元送30元", text(activity.findViewById(R.id.tv_discountTips), 0));
        assertEquals("实际充入金额", text(activity.findViewById(R.id.tv_totalTitle), 0));
        // The card gets ￥630 = 600 + 30 from the 500 tier, shown without decimals, while the
        // member pays the typed ￥600.00.
        assertEquals("￥630", text(activity.findViewById(R.id.tv_rechargeCount), 0));
        assertEquals("￥600.00", text(activity.findViewById(R.id.tv_payAmount), 0));

        // Alipay is chosen from the start; the stand-in's Alipay answers unpaid
        activity.onClick(activity.findViewById(R.id.btn_submit));
        // The server recorded the order before the payment failed: one record paying 600 and
        // putting 630 on the card by ALIPAY, and the screen stays open for another try.
        waitForToast("充值失败");
        assertEquals(1, cards.recharges.size());
        MemberCardRoutes.Recharge recharge = cards.recharges.get(0);
        assertEquals(600, recharge.money, 0.001);
        assertEquals(630, recharge.cardMoney, 0.001);
        assertEquals(MemberCardRoutes.Cards.ALIPAY, recharge.payTypeId);
        assertFalse(activity.isFinishing());

        // With Alipay now answering paid, the same submit starts RechargeResultActivity and
        // finishes this screen.
        MemberCardAlipay.setPaid(true);
        activity.onClick(activity.findViewById(R.id.btn_submit));
        Intent result = Screens.waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(activity).getNextStartedActivity();
            }
        });
        assertEquals(RechargeResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        RechargeResultActivity done = Robolectric.buildActivity(RechargeResultActivity.class, result).setup().get();
        assertEquals("充值成功", text(done.findViewById(R.id.tv_message), 0));
        done.back(null);
        // Going back from the result sets pageState to 5, which unpaid() resets.
        assertEquals(5, PgyApplication.pageState);
        assertTrue(done.isFinishing());
    }

    @Test
    public void aPercentTierChargesItsShareAndTheServerAgrees() throws Exception {
        // Replaces the tiers with a single percent tier: from 1000 on, pay 90 percent.
        cards.tiers.clear();
        cards.tiers.add(new MemberCardRoutes.Tier(1000, "baifen", "满1000元打9折", 90));
        // The finally block puts back the two yuan tiers (1000 gives 100, 500 gives 30) even when
        // an assert fails, because signIn does not reset tiers and the other tests depend on them.
        try {
            MemberCardRoutes.Card card = cards.buy("健康关爱卡", "HX900002", "6666", 100);
            RechargeActivity activity = open(card);
            EditText amount = (EditText) activity.findViewById(R.id.et_recharge);
            amount.setText("999");
            // 999 is below 1000, so no tier applies and the full ￥999.00 is paid.
            assertEquals("￥999.00", text(activity.findViewById(R.id.tv_payAmount), 0));
            amount.setText("1000");
            assertEquals("实际支付金额", text(activity.findViewById(R.id.tv_totalTitle), 0));
            assertEquals("打折", text(activity.findViewById(R.id.tv_discountIcon), 0));
            // At 1000 the tier applies: 1000 × 90 / 100 = 900.00 to pay, with the title changed to
            // 实际支付金额 and the card still credited 1000.
            assertEquals("￥900.00", text(activity.findViewById(R.id.tv_payAmount), 0));

            activity.onClick(activity.findViewById(R.id.btn_submit));
            waitForToast("充值失败");
            // The server's record holds the same split: money 900 paid, cardMoney 1000 credited.
            assertEquals(900, cards.recharges.get(0).money, 0.001);
            assertEquals(1000, cards.recharges.get(0).cardMoney, 0.001);
        } finally {
            cards.tiers.clear();
            cards.tiers.add(new MemberCardRoutes.Tier(1000, "yuan", "充1000元送100元", 100));
            cards.tiers.add(new MemberCardRoutes.Tier(500, "yuan", "充500元送30元", 30));
        }
    }

    @Test
    public void weChatPayNeedsTheWeChatClient() throws Exception {
        MemberCardRoutes.Card card = cards.buy("健康关爱卡", "HX900003", "6666", 100);
        final RechargeActivity activity = open(card);
        ((EditText) activity.findViewById(R.id.et_recharge)).setText("200");
        // Position 1 of the payment list is WeChat, as the record's payTypeId later confirms.
        activity.onPaymentItemClick(1);

        activity.onClick(activity.findViewById(R.id.btn_submit));
        // Without the WeChat client the screen only shows pay_weixin and sends no order.
        assertEquals(activity.getString(R.string.pay_weixin), ShadowToast.getTextOfLatestToast());
        // Lets pending work run before checking that no recharge was made, so a late request would
        // still be caught.
        Screens.run(300);
        assertTrue(cards.recharges.isEmpty());

        // Now the client counts as present.
        MemberCardWeChat.setClient(true, false);
        activity.onClick(activity.findViewById(R.id.btn_submit));
        Intent weChat = Screens.waitFor(new Callable<Intent>() {
            public Intent call() {
                // WeChat's entry screen is started through the application context, so it is read
                // from the application's shadow and not the activity's.
                return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        });
        assertEquals("com.telvafen.ihuanxiao.wxapi.WXPayEntryActivity", weChat.getComponent().getClassName());
        MemberCardRoutes.Recharge recharge = cards.recharges.get(0);
        assertEquals(MemberCardRoutes.Cards.WECHAT, recharge.payTypeId);
        assertEquals(200, recharge.cardMoney, 0.001);
        // PAY_TYPE and the stored card_recharge_number in my_pref carry the order over to the
        // WeChat entry screen; both match the server's record.
        assertEquals("CARD_RECHARGE", PgyApplication.PAY_TYPE);
        assertEquals(recharge.orderNumber, activity.getSharedPreferences("my_pref", Context.MODE_PRIVATE)
                .getString("card_recharge_number", null));
    }

    @Test
    public void aRefusedRechargeCanBeSubmittedAgain() throws Exception {
        MemberCardRoutes.Card card = cards.buy("健康关爱卡", "HX900004", "6666", 100);
        RechargeActivity activity = open(card);
        ((EditText) activity.findViewById(R.id.et_recharge)).setText("200");
        // the card has expired meanwhile: the server refuses the recharge
        card.status = MemberCardRoutes.EXPIRED;
        activity.onClick(activity.findViewById(R.id.btn_submit));
        waitForToast("充值失败");
        // After the refusal the loading dialog is closed and no recharge record exists.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(cards.recharges.isEmpty());

        // renewed, the member submits again: the order is made, and the test waits for Alipay's
        // unpaid answer so that none of it reaches the next test
        card.status = MemberCardRoutes.ACTIVE;
        // The latest toast already reads 充值失败 from the refusal, so the wait counts toasts to see
        // the new answer arrive.
        final int shown = ShadowToast.shownToastCount();
        activity.onClick(activity.findViewById(R.id.btn_submit));
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.shownToastCount() > shown;
            }
        });
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cards.recharges.size());
    }

    private RechargeActivity open(MemberCardRoutes.Card card) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class);
        // The card's id goes in extras:details_id, the same key the list screen uses to open a
        // card.
        intent.putExtra("extras:details_id", card.id);
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        final TextView number = (TextView) activity.findViewById(R.id.tv_cardNumber);
        final String expected = card.cardNumber;
        // Waits for this card's number and for the 2 payment rows (Alipay and WeChat), so each
        // test starts with loaded data.
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(number.getText().toString());
            }
        });
        waitForRows((ListView) activity.findViewById(R.id.lv_payment), 2);
        return activity;
    }
}
