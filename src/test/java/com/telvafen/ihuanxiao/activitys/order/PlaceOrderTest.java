/*
 * Places service orders end to end through Robolectric against one StubServerRule shared by the
 * class. The Order detail is built from service-list extras; it counts the price and starts
 * OrderSureActivity. The confirmation's button places the order on the server and then leads on
 * according to the chosen way to pay. Each test signs in and saves an address as it needs,
 * confirms, and looks the order up in the server's OrderRoutes.OrderBook by the static
 * OrderSureActivity.orderNumber. Because the server lives for the whole class, tests compare order
 * counts before and after. The Before and After hooks reset the member account and the Alipay
 * flag.
 */
package com.telvafen.ihuanxiao.activitys.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.activitys.login.SignInActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.membership.AddMemberCardActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.membership.MemberCardPayActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.stubserver.AddressRoutes;
import com.telvafen.stubserver.MemberCardRoutes;
import com.telvafen.stubserver.MemberRoutes;
import com.telvafen.stubserver.OrderRoutes;
import com.telvafen.stubserver.StubServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import static com.telvafen.ihuanxiao.Screens.waitFor;
import static com.telvafen.ihuanxiao.activitys.order.OrderScreens.confirmation;
import static com.telvafen.ihuanxiao.activitys.order.OrderScreens.confirmationIntent;
import static com.telvafen.ihuanxiao.activitys.order.OrderScreens.next;
import static com.telvafen.ihuanxiao.activitys.order.OrderScreens.setAlipayPaid;
import static com.telvafen.ihuanxiao.activitys.order.OrderScreens.withAddress;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ordering a service: the service detail with its count and price, then the order confirmation
 * and each way to pay (cash on delivery, Alipay unpaid and paid, member card through the card
 * screen) or to book.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    /**
     * Each test starts in the xiamen area with no bought product and a balance of 0; one test
     * raises the balance to 10, so it must be reset.
     */
    @Before
    public void inXiamenWithoutMembership() {
        PgyApplication.currentArea.setProjectId("xiamen");
        server.state().area(MemberRoutes.Account.class).boughtProduct = false;
        server.state().area(MemberRoutes.Account.class).balance = 0;
    }

    /**
     * Returns the Alipay hook to unpaid, so a test that sets it paid does not affect the next one.
     */
    @After
    public void unpaid() throws Exception {
        setAlipayPaid(false);
    }

    @Test
    public void theServiceDetailCountsThePriceAndPassesTheOrderOn() throws Exception {
        // The minimum count is 2, with 80.00 for that count. The name is waited for because it
        // arrives with the service detail from the server.
        final Order order = Robolectric.buildActivity(Order.class, fromServiceList("301", 2, "72.00", "80.00", "50.00")).setup().get();
        final TextView name = (TextView) order.findViewById(R.id.tv_name);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "日常保洁".equals(name.getText().toString());
            }
        });
        TextView price = (TextView) order.findViewById(R.id.tv_center_price);
        // The screen opens at the minimum count, with that count's price.
        assertEquals("80.00", price.getText().toString());
        assertEquals("2", ((EditText) order.findViewById(R.id.SL_TV)).getText().toString());

        // Not signed in: ordering leads to sign-in.
        order.onClick(order.findViewById(R.id.fuxq_xiadan));
        assertEquals(SignInActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());

        Screens.signIn(server.state().phone());
        OrderScreens.savedAddress(server.state());
        // One more unit gives 3 units: 120.00 and a market price of 150.00, which is 40.00 per
        // unit (80.00 / 2) and 50.00 per unit (the market price passed in).
        order.onClick(order.findViewById(R.id.SL_JIA));
        assertEquals("3", ((EditText) order.findViewById(R.id.SL_TV)).getText().toString());
        assertEquals("120.00", price.getText().toString());
        assertEquals("150.00", ((TextView) order.findViewById(R.id.tv_market_price)).getText().toString());

        order.onClick(order.findViewById(R.id.fuxq_xiadan));
        // The count and the new price travel on as "shuliang" and "yingfu".
        Intent sure = shadowOf(order).getNextStartedActivity();
        assertEquals(OrderSureActivity.class.getName(), sure.getComponent().getClassName());
        assertEquals("301", sure.getStringExtra("Id"));
        assertEquals("3", sure.getStringExtra("shuliang"));
        assertEquals("120.00", sure.getStringExtra("yingfu"));
        assertEquals("service", sure.getStringExtra("state"));
        assertTrue(sure.getBooleanExtra("canOfflinePay", false));
    }

    @Test
    public void cashOnDeliveryPlacesTheOrderUnpaidWithoutATimeLimit() throws Exception {
        Screens.signIn(server.state().phone());
        OrderScreens.savedAddress(server.state());
        // Count 3 at 120.00 matches the price the detail computed for 3 units.
        OrderSureActivity sure = confirmation("301", "日常保洁", "3", "120.00", false);
        sure.onClick(sure.findViewById(R.id.ddqr_hdfk_lay));
        sure.onClick(sure.findViewById(R.id.ddqr_quren_btn));

        Intent result = next(sure);
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("hdfk", result.getStringExtra("hdfk"));
        // The order is found by the number the confirmation left in the static field.
        Map<String, Object> placed = book().find(OrderSureActivity.orderNumber);
        assertEquals("yixiadan", OrderRoutes.OrderBook.status(placed));
        // Money is stored as a Double and the count as an Integer; the JSON countDown of 0 means
        // no payment time limit applies.
        assertEquals(120.0, (Double) placed.get("money"), 0.001);
        assertEquals(3, placed.get("serveCount"));
        assertEquals("xianjin", ((Map<?, ?>) placed.get("payType")).get("code"));
        assertEquals(0, ((Map<?, ?>) book().toJson(placed).get("attributes")).get("countDown"));
    }

    @Test
    public void alipayUnpaidKeepsTheConfirmationAndTheOrderWaitsForPayment() throws Exception {
        Screens.signIn(server.state().phone());
        OrderScreens.savedAddress(server.state());
        final OrderSureActivity sure = confirmation("311", "上门助餐", "1", "45.00", false);
        // With the hook left unpaid by the After hook, Alipay reports failure, shown as the
        // pay_failure1 toast.
        sure.onClick(sure.findViewById(R.id.ddqr_zhifubao_lay));
        sure.onClick(sure.findViewById(R.id.ddqr_quren_btn));

        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return sure.getString(R.string.pay_failure1).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // On failure nothing is started and the confirmation stays open.
        assertNull(shadowOf(sure).getNextStartedActivity());
        assertFalse(sure.isFinishing());
        Map<String, Object> placed = book().find(OrderSureActivity.orderNumber);
        assertEquals("yixiadan", OrderRoutes.OrderBook.status(placed));
        // The unpaid order counts down in seconds from 30 minutes: for example 1790 passes, while
        // 1740 (29 minutes) or anything above 1800 fails.
        int countDown = (Integer) ((Map<?, ?>) book().toJson(placed).get("attributes")).get("countDown");
        assertTrue(countDown > 29 * 60 && countDown <= 30 * 60);
    }

    @Test
    public void alipayPaidReportsThePaymentAndTheOrderIsPaid() throws Exception {
        Screens.signIn(server.state().phone());
        OrderScreens.savedAddress(server.state());
        // Set before confirming so that the payment call sees it.
        setAlipayPaid(true);
        final OrderSureActivity sure = confirmation("311", "上门助餐", "1", "45.00", false);
        sure.onClick(sure.findViewById(R.id.ddqr_zhifubao_lay));
        sure.onClick(sure.findViewById(R.id.ddqr_quren_btn));

        assertEquals(PayResultActivity.class.getName(), next(sure).getComponent().getClassName());
        assertEquals("SERVICE", PgyApplication.PAY_TYPE);
        final String number = OrderSureActivity.orderNumber;
        // The status may turn paid on the server only after the result screen starts, so it is
        // polled.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "yizhifu".equals(OrderRoutes.OrderBook.status(book().find(number)));
            }
        });
    }

    @Test
    public void theMemberCardPaysOnTheCardScreenAndRedPacketsLowerTheAmount() throws Exception {
        // The member gets a red-packet balance of 10 and no cards, so the first confirmation has
        // no card to use.
        server.state().area(MemberRoutes.Account.class).balance = 10;
        Screens.signIn(server.state().phone());
        OrderScreens.savedAddress(server.state());
        MemberCardRoutes.Cards cards = server.state().area(MemberCardRoutes.Cards.class);
        cards.cards.clear();
        // Compared later to show that the refused confirmation placed nothing.
        int before = book().orders().size();

        // No card added yet: the confirmation offers to add one, and nothing is placed.
        final OrderSureActivity noCard = confirmation("301", "日常保洁", "2", "80.00", true);
        noCard.onClick(noCard.findViewById(R.id.ddqr_quren_btn));
        // Polls the latest dialog until one titled no_add_member_card appears; other dialogs, and
        // dialogs without a title view, are skipped.
        Dialog add = waitFor(new Callable<Dialog>() {
            public Dialog call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                TextView title = dialog == null ? null : (TextView) dialog.findViewById(R.id.txt_title);
                return title != null && noCard.getString(R.string.no_add_member_card).equals(title.getText().toString()) ? dialog : null;
            }
        });
        add.findViewById(R.id.btn_pos).performClick();
        assertEquals(AddMemberCardActivity.class.getName(), shadowOf(noCard).getNextStartedActivity().getComponent().getClassName());
        assertEquals(before, book().orders().size());

        // A card holding 100 with password 6161, marked added so that the confirmation accepts it.
        MemberCardRoutes.Card card = cards.buy("健康关爱卡", "HX610001", "6161", 100);
        card.added = true;
        OrderSureActivity sure = confirmation("301", "日常保洁", "2", "80.00", true);
        // Red packets: at most what the member holds.
        ((EditText) sure.findViewById(R.id.et_money)).setText("25");
        assertEquals("10.00", ((EditText) sure.findViewById(R.id.et_money)).getText().toString());
        assertEquals("70.00", ((TextView) sure.findViewById(R.id.tv_yingfu_money)).getText().toString());
        sure.onClick(sure.findViewById(R.id.ddqr_quren_btn));

        Intent toCard = next(sure);
        assertEquals(MemberCardPayActivity.class.getName(), toCard.getComponent().getClassName());
        assertEquals(OrderSureActivity.orderNumber, toCard.getStringExtra("orderNumber"));
        Map<String, Object> placed = book().find(OrderSureActivity.orderNumber);
        // The red packets are taken when the order is placed: 10.0 is recorded on the order and
        // the member's balance is down to 0.
        assertEquals(10.0, (Double) placed.get("balanceAmount"), 0.001);
        assertEquals(0.0, server.state().area(MemberRoutes.Account.class).balance, 0.001);

        // The member's card is offered; it pays what the red packets leave.
        final MemberCardPayActivity pay = Robolectric.buildActivity(MemberCardPayActivity.class, toCard).setup().get();
        ListView rows = (ListView) pay.findViewById(R.id.lv_member_card);
        // Only the one card bought above is listed.
        assertEquals(1, rows.getAdapter().getCount());
        ((EditText) pay.findViewById(R.id.et_card_password)).setText("6161");
        pay.onClick(pay.findViewById(R.id.btn_confirm));
        assertEquals(PayResultActivity.class.getName(), next(pay).getComponent().getClassName());
        assertEquals("yizhifu", OrderRoutes.OrderBook.status(placed));
        // The card paid what the red packets left: 100 - 70 = 30 remain.
        assertEquals(30.0, card.money, 0.001);
    }

    @Test
    public void aServiceThatIsBookedEndsOnTheBookingResult() throws Exception {
        Screens.signIn(server.state().phone());
        OrderScreens.savedAddress(server.state());
        // canBook makes the booking row visible; booking goes through ddqr_yuyue_btn, not the
        // confirm button.
        Intent intent = confirmationIntent("312", "陪同就医", "1", "120.00", false).putExtra("canBook", true);
        OrderSureActivity sure = withAddress(Robolectric.buildActivity(OrderSureActivity.class, intent).setup().get());
        assertEquals(View.VISIBLE, sure.findViewById(R.id.ddqr_qryy_relay).getVisibility());
        sure.onClick(sure.findViewById(R.id.ddqr_yuyue_btn));

        assertEquals(BookResultActivity.class.getName(), next(sure).getComponent().getClassName());
        Map<String, Object> booked = book().find(OrderSureActivity.orderNumber);
        assertEquals("陪同就医", ((Map<?, ?>) booked.get("serve")).get("name"));
        // A booked order has a countDown of 0, like a cash-on-delivery order.
        assertEquals(0, ((Map<?, ?>) book().toJson(booked).get("attributes")).get("countDown"));
    }

    @Test
    public void theConfirmationRefusesAnOrderWithoutAddressOrWithAWrongAmount() throws Exception {
        Screens.signIn(server.state().phone());
        // There is no saved address and no pick is made, so the confirmation has no address.
        server.state().area(AddressRoutes.Addresses.class).list.clear();
        int before = book().orders().size();
        OrderSureActivity noAddress = Robolectric.buildActivity(OrderSureActivity.class,
                confirmationIntent("301", "日常保洁", "2", "80.00", false)).setup().get();
        Screens.run(300);
        noAddress.onClick(noAddress.findViewById(R.id.ddqr_quren_btn));
        // The order is refused on the spot with the pay_tip10 toast.
        assertEquals(noAddress.getString(R.string.pay_tip10), ShadowToast.getTextOfLatestToast());

        // With a saved default address the confirmation opens with it; an amount that isn't the
        // catalogue's price for that count.
        OrderScreens.savedAddress(server.state());
        // 60.00 for 2 units differs from the 80.00 the detail showed for 2; the order is refused
        // with the toast below and no order is added.
        final OrderSureActivity wrong = Robolectric.buildActivity(OrderSureActivity.class,
                confirmationIntent("301", "日常保洁", "2", "60.00", false)).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Here the confirmation loads the default address itself, without withAddress, so
                // the name is waited for.
                return "张三".equals(((TextView) wrong.findViewById(R.id.add_user)).getText().toString());
            }
        });
        wrong.onClick(wrong.findViewById(R.id.ddqr_hdfk_lay));
        wrong.onClick(wrong.findViewById(R.id.ddqr_quren_btn));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "订单金额有误，请重新下单".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(before, book().orders().size());
    }

    @Test
    public void aServiceWhoseDetailFailedStillPassesTheTypedCountOn() throws Exception {
        // The member opens a service the server no longer offers, types a count and orders.
        Screens.signIn(server.state().phone());
        // Id 399 has no detail on the server. The loading dialog is taken right after setup, while
        // it is still the latest one.
        Order order = Robolectric.buildActivity(Order.class, fromServiceList("399", 1, "50.00", "50.00", "60.00")).setup().get();
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !loading.isShowing();
            }
        });
        Screens.run(300);
        ((EditText) order.findViewById(R.id.SL_TV)).setText("2");
        order.onClick(order.findViewById(R.id.fuxq_xiadan));
        Intent sure = shadowOf(order).getNextStartedActivity();
        assertEquals(OrderSureActivity.class.getName(), sure.getComponent().getClassName());
        // The typed count still goes on, with balanceAmount taken from userInfo.
        assertEquals("2", sure.getStringExtra("shuliang"));
        assertEquals(PgyApplication.userInfo.getBalanceAmount(), sure.getStringExtra("balanceAmount"));
    }

    /**
     * The server's order book, looked up afresh from the shared state on every call.
     */
    private static OrderRoutes.OrderBook book() {
        return server.state().area(OrderRoutes.OrderBook.class);
    }

    /** The extras ServiceActivity puts for a row. */
    private static Intent fromServiceList(String id, int minCount, String minPrice, String minCountPrice, String marketPrice) {
        // Uses the same extras ServiceActivity puts; the detail reads its minimum count and prices
        // from them.
        return new Intent().putExtra("serve_id", id).putExtra("into", "servicelist").putExtra("mincount", minCount)
                .putExtra("minprice", minPrice).putExtra("mincountprice", minCountPrice).putExtra("marketprice", marketPrice);
    }

}
