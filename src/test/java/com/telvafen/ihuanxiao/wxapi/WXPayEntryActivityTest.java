/*
 * Each test walks the real app screens under Robolectric to build the intent that hands a payment
 * over to WeChat. It then opens WXPayEntryActivity from that intent and checks the text shown, the
 * screen it leads to and what the stub server recorded. Unpaid and paid runs use two separate
 * orders, and MemberCardWeChat.setClient is called before each helper builds its order. One stub
 * server serves the whole class and keeps its state between tests, so setUp resets the account and
 * tests clear or create the data they check. PgyApplication fields are static, so tearDown puts
 * them back for the next test.
 */
package com.telvafen.ihuanxiao.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.activitys.MainActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.membership.MemberShipActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.membership.RechargeActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.setmeal.SetMealDetailsActivity;
import com.telvafen.ihuanxiao.activitys.order.CardOrderSureActivity;
import com.telvafen.ihuanxiao.activitys.order.MealOrderActivity;
import com.telvafen.ihuanxiao.activitys.order.OrderScreens;
import com.telvafen.ihuanxiao.activitys.order.OrderSureActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.AddList;
import com.telvafen.stubserver.CardShopRoutes;
import com.telvafen.stubserver.MemberCardRoutes;
import com.telvafen.stubserver.MemberRoutes;
import com.telvafen.stubserver.OrderRoutes;
import com.telvafen.stubserver.SetMealRoutes;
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

import java.util.Map;
import java.util.concurrent.Callable;

import static com.telvafen.ihuanxiao.Screens.waitFor;
import static com.telvafen.ihuanxiao.activitys.order.OrderScreens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The WeChat payment result: WeChat hands back to WXPayEntryActivity, which asks the server
 * whether the order was paid and leads on by the kind of order (service, package, member card,
 * card recharge). The WeChat stand-in answers unpaid unless a test makes it pay.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    /**
     * One server for all tests in the class; anything a test adds to server.state() is still there
     * in the next test.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    /**
     * The account fields are reset here because an earlier test in the class may have changed them
     * on the shared server.
     */
    @Before
    public void signedInInXiamen() throws Exception {
        PgyApplication.currentArea.setProjectId("xiamen");
        server.state().area(MemberRoutes.Account.class).boughtProduct = false;
        server.state().area(MemberRoutes.Account.class).balance = 0;
        Screens.signIn(server.state().phone());
        OrderScreens.savedAddress(server.state());
    }

    @After
    public void unpaid() {
        MemberCardWeChat.setClient(false, false);
        PgyApplication.pageState = 0;
        PgyApplication.PAY_TYPE = null;
        PgyApplication.RECHARGE_SWITCH = null;
    }

    @Test
    public void aServiceOrderUnpaidGoesToTheOrdersTabPaidShowsThePayment() throws Exception {
        // Installed but unpaid, so the result screen reports failure and leads on by itself
        // without a click.
        MemberCardWeChat.setClient(true, false);
        WXPayEntryActivity unpaid = weChatAnswer(serviceOrderPaidByWeChat());
        Intent main = next(unpaid);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(unpaid.isFinishing());
        // pageState 4 is the value this test expects the main screen to receive after a service
        // order, both here and after the paid run's back button.
        assertEquals(4, PgyApplication.pageState);
        assertEquals(unpaid.getString(R.string.pay_failure), text(unpaid, R.id.tv));
        // OrderSureActivity.orderNumber is static and holds the number of the order confirmed
        // last, so it always names the order just built.
        assertEquals("yixiadan", OrderRoutes.OrderBook.status(book().find(OrderSureActivity.orderNumber)));

        // A new order is built for the paid run; the unpaid order above keeps its status.
        MemberCardWeChat.setClient(true, true);
        WXPayEntryActivity paid = weChatAnswer(serviceOrderPaidByWeChat());
        waitForText(paid, R.string.pay_success);
        assertEquals(paid.getString(R.string.pay_tip), text(paid, R.id.result_tv));
        assertEquals("SERVICE", PgyApplication.PAY_TYPE);
        assertEquals("yizhifu", OrderRoutes.OrderBook.status(book().find(OrderSureActivity.orderNumber)));
        paid.onClick(paid.findViewById(R.id.back_btn));
        assertEquals(MainActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4, PgyApplication.pageState);
    }

    @Test
    public void aPackageUnpaidGoesBackToItsConfirmationPaidLeadsToThePackage() throws Exception {
        SetMealRoutes.MealBook meals = server.state().area(SetMealRoutes.MealBook.class);
        MemberCardWeChat.setClient(true, false);
        WXPayEntryActivity unpaid = weChatAnswer(packagePaidByWeChat());
        Intent back = next(unpaid);
        assertEquals(OrderSureActivity.class.getName(), back.getComponent().getClassName());
        // Masking with the flag passes only when FLAG_ACTIVITY_CLEAR_TOP is set, whatever other
        // flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Comparing with Boolean.FALSE also fails when isPaid gives null, so the order must exist
        // and be unpaid.
        assertEquals(Boolean.FALSE, meals.isPaid(OrderSureActivity.orderNumber));

        MemberCardWeChat.setClient(true, true);
        WXPayEntryActivity paid = weChatAnswer(packagePaidByWeChat());
        waitForText(paid, R.string.pay_sueecss);
        assertEquals(paid.getString(R.string.click_service_confirmtion), text(paid, R.id.result_tv));
        assertEquals(paid.getString(R.string.service_confirmtion_two), text(paid, R.id.back_btn));
        assertEquals(Boolean.TRUE, meals.isPaid(OrderSureActivity.orderNumber));
        paid.onClick(paid.findViewById(R.id.back_btn));
        Intent toPackage = shadowOf(paid).getNextStartedActivity();
        assertEquals(SetMealDetailsActivity.class.getName(), toPackage.getComponent().getClassName());
        assertEquals(OrderSureActivity.orderNumber, toPackage.getStringExtra("extar:set_meal_item"));
    }

    @Test
    public void aMemberCardUnpaidGoesBackToItsConfirmationPaidIsAmongTheBoughtCards() throws Exception {
        // The card list is cleared first because earlier tests share the server; an empty list
        // afterwards shows the unpaid attempt bought nothing.
        MemberCardRoutes.Cards cards = server.state().area(MemberCardRoutes.Cards.class);
        cards.cards.clear();
        MemberCardWeChat.setClient(true, false);
        WXPayEntryActivity unpaid = weChatAnswer(memberCardPaidByWeChat());
        Intent back = next(unpaid);
        assertEquals(CardOrderSureActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(cards.cards.isEmpty());

        MemberCardWeChat.setClient(true, true);
        WXPayEntryActivity paid = weChatAnswer(memberCardPaidByWeChat());
        waitForText(paid, R.string.pay_sueecss);
        assertEquals(paid.getString(R.string.into_mycard2), text(paid, R.id.result_tv));
        Map<String, Object> order = server.state().area(CardShopRoutes.Shop.class).orders.get(0);
        // CardOrderSureActivity.cardNumber is static and holds the number of the card order
        // confirmed last.
        assertEquals(CardOrderSureActivity.cardNumber, order.get("orderNumber"));
        assertEquals("yizhifu", order.get("status"));
        paid.onClick(paid.findViewById(R.id.back_btn));
        Intent toCards = shadowOf(paid).getNextStartedActivity();
        assertEquals(MemberShipActivity.class.getName(), toCards.getComponent().getClassName());
        assertEquals(5, PgyApplication.pageState);

        // Two cards bought: both on the bought tab, holding the option's price.
        MemberShipActivity mine = Robolectric.buildActivity(MemberShipActivity.class, toCards).setup().get();
        final ListView bought = (ListView) mine.findViewById(R.id.listView);
        // Two rows, because the order asked for two cards: the quantity is "2" and 730.00 = 2 ×
        // 365.00, which is why each card holds 365.0.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return bought.getVisibility() == View.VISIBLE && rows(bought) != null && rows(bought).getCount() == 2;
            }
        });
        // A null convertView makes the adapter build a fresh row to read.
        View first = rows(bought).getView(0, null, bought);
        assertEquals("365健康会员卡-标准卡", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(cards.cards.get(0).cardNumber, ((TextView) first.findViewById(R.id.tv_careNumber)).getText().toString());
        assertEquals(365.0, cards.cards.get(1).money, 0.001);
    }

    @Test
    public void aCardRechargeIsCreditedOnlyWhenPaid() throws Exception {
        MemberCardRoutes.Cards cards = server.state().area(MemberCardRoutes.Cards.class);
        // The card starts at 100; the recharge below adds 200, so paid gives 100 + 200 = 300 and
        // unpaid leaves 100.
        MemberCardRoutes.Card card = cards.buy("健康关爱卡", "HX700001", "6666", 100);
        MemberCardWeChat.setClient(true, false);
        WXPayEntryActivity unpaid = weChatAnswer(rechargePaidByWeChat(card));
        waitForText(unpaid, R.string.pay_failure);
        assertTrue(unpaid.isFinishing());
        // The saved recharge number is null after both the unpaid and the paid result.
        assertNull(prefs().getString("card_recharge_number", null));
        assertEquals(100, card.money, 0.001);

        MemberCardWeChat.setClient(true, true);
        final WXPayEntryActivity paid = weChatAnswer(rechargePaidByWeChat(card));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "充值成功".equals(text(paid, R.id.tv));
            }
        });
        assertEquals(View.GONE, paid.findViewById(R.id.result_tv).getVisibility());
        assertNull(prefs().getString("card_recharge_number", null));
        assertEquals(300, card.money, 0.001);
        // For a recharge the back button only finishes the screen and starts nothing.
        paid.onClick(paid.findViewById(R.id.back_btn));
        assertTrue(paid.isFinishing());
        assertNull(shadowOf(paid).getNextStartedActivity());
    }

    @Test
    public void aFailedResultQueryTellsSoAndOffersBack() throws Exception {
        MemberCardRoutes.Card card = server.state().area(MemberCardRoutes.Cards.class)
                .buy("健康关爱卡", "HX700002", "6666", 100);
        MemberCardWeChat.setClient(true, true);
        // The intent is built while the server is still reachable, because the recharge screen
        // loads its payment list from it; only the result query afterwards meets the closed port.
        Intent fromWeChat = rechargePaidByWeChat(card);
        // WeChat hands back while the server cannot be reached
        StubServerRule.pointAtClosedPort();
        try {
            WXPayEntryActivity result = weChatAnswer(fromWeChat);
            waitForText(result, R.string.result_error);
            assertEquals(View.VISIBLE, result.findViewById(R.id.back_btn).getVisibility());
        } finally {
            // The property goes back to this class's server, not to the value from before the
            // class; the rule's after() restores that one.
            System.setProperty(StubServerRule.PROPERTY, server.url());
        }
    }

    /** The screen WeChat opens once it has answered, set up from WeChat's intent. */
    private static WXPayEntryActivity weChatAnswer(Intent fromWeChat) {
        // A hand-over that goes elsewhere fails here rather than later; setup() takes the activity
        // through create, start and resume.
        assertEquals(WXPayEntryActivity.class.getName(), fromWeChat.getComponent().getClassName());
        return Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup().get();
    }

    private static Intent serviceOrderPaidByWeChat() throws Exception {
        OrderSureActivity sure = OrderScreens.confirmation("311", "上门助餐", "1", "45.00", false);
        // WeChat is picked before confirming, so the confirm button hands over to WeChat.
        sure.onClick(sure.findViewById(R.id.ddqr_weixin_lay));
        sure.onClick(sure.findViewById(R.id.ddqr_quren_btn));
        return next(sure);
    }

    private static Intent packagePaidByWeChat() throws Exception {
        final MealOrderActivity meal = Robolectric.buildActivity(MealOrderActivity.class,
                new Intent().putExtra("serve_id", "502")).setup().get();
        // The meal screen fills in from the server, so the test waits for the title before
        // clicking.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "健康咨询套餐".equals(text(meal, R.id.tv_title));
            }
        });
        meal.onClick(meal.findViewById(R.id.imv_sure));
        meal.onClick(meal.findViewById(R.id.package_xiadan_btn));
        // The confirmation screen is built from the intent the meal screen started, then given an
        // address through withAddress.
        OrderSureActivity sure = OrderScreens.withAddress(Robolectric.buildActivity(OrderSureActivity.class,
                shadowOf(meal).getNextStartedActivity()).setup().get());
        sure.onClick(sure.findViewById(R.id.ddqr_weixin_lay));
        sure.onClick(sure.findViewById(R.id.ddqr_quren_btn));
        return next(sure);
    }

    /** Two standard 365 cards, as the card's detail page passes them on; WeChat is chosen from the start. */
    private static Intent memberCardPaidByWeChat() throws Exception {
        // These extras stand in for the card detail page; the 730.00 amounts are two cards at
        // 365.00.
        Intent order = new Intent().putExtra("serve_state", true).putExtra("totleMoney", "730.00")
                .putExtra("yingfu", "730.00").putExtra("shuliang", "2").putExtra("youhuijia", "730.00")
                .putExtra("offerInvoice", false).putExtra("Isdeliver", false).putExtra("fuwuming", "365健康会员卡")
                .putExtra("shichangjia", "996.00").putExtra("option_select", "标准卡").putExtra("Id", "801")
                .putExtra("option_Id", "8011").putExtra("payType_list", OrderScreens.payTypes());
        CardOrderSureActivity sure = Robolectric.buildActivity(CardOrderSureActivity.class, order).setup().get();
        // The address row opens a picker; receiveResult feeds back a picked address as RESULT_OK
        // so that confirming can go on.
        sure.onClick(sure.findViewById(R.id.include2));
        Intent picker = shadowOf(sure).getNextStartedActivity();
        shadowOf(sure).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("AddList",
                new AddList("7001", "福建省厦门市思明区湖滨南路1号", "张三", "福建省厦门市思明区", "福建省", "厦门市", "思明区",
                        "湖滨南路1号", "13800138000", "true")));
        sure.onClick(sure.findViewById(R.id.ddqr_quren_btn));
        return next(sure);
    }

    private static Intent rechargePaidByWeChat(MemberCardRoutes.Card card) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class);
        intent.putExtra("extras:details_id", card.id);
        final RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        final ListView payments = (ListView) recharge.findViewById(R.id.lv_payment);
        // The test waits for both payment rows, because onPaymentItemClick indexes into that list.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return payments.getAdapter() != null && payments.getAdapter().getCount() == 2;
            }
        });
        ((EditText) recharge.findViewById(R.id.et_recharge)).setText("200");
        // Index 1 is the second row; if it were not WeChat, the check in weChatAnswer would fail.
        recharge.onPaymentItemClick(1);
        recharge.onClick(recharge.findViewById(R.id.btn_submit));
        // The recharge's hand-over is read from the application's started activities, so this
        // polls the application shadow rather than the activity's.
        return waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        });
    }

    private static void waitForText(final WXPayEntryActivity screen, final int text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Compares the screen's main text view with the given string resource; the check
                // is repeated until they match.
                return screen.getString(text).equals(text(screen, R.id.tv));
            }
        });
    }

    /**
     * Unwraps a HeaderViewListAdapter so counts and positions leave out header and footer rows.
     */
    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static android.content.SharedPreferences prefs() {
        // The same preference file the recharge key is read from in
        // aCardRechargeIsCreditedOnlyWhenPaid.
        return RuntimeEnvironment.getApplication().getSharedPreferences("my_pref", Context.MODE_PRIVATE);
    }

    private static OrderRoutes.OrderBook book() {
        return server.state().area(OrderRoutes.OrderBook.class);
    }
}
