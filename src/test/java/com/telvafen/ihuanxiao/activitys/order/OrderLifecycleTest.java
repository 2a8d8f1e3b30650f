/*
 * Follows orders after they are placed, against the stub server's order book and member account.
 * place submits an order on the confirmation and returns its number, which waitForOrder reads from
 * OrderSureActivity's static field. openDetail writes that number and a pay code into the
 * orderNumber_sp preferences before building the detail. The tests confirm, review and delete a
 * cash order, and cancel an Alipay order that used red packets, which gives them back. They also
 * pay an Alipay order later, first unpaid and then paid, and open an order number the server
 * doesn't know. Confirm dialogs are answered through clickYes.
 */
package com.telvafen.ihuanxiao.activitys.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.activitys.MainActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import static com.telvafen.ihuanxiao.Screens.waitFor;
import static com.telvafen.ihuanxiao.activitys.order.OrderScreens.confirmation;
import static com.telvafen.ihuanxiao.activitys.order.OrderScreens.confirmationIntent;
import static com.telvafen.ihuanxiao.activitys.order.OrderScreens.withAddress;
import static com.telvafen.ihuanxiao.activitys.order.OrderScreens.next;
import static com.telvafen.ihuanxiao.activitys.order.OrderScreens.setAlipayPaid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * After an order is placed: its detail and status history, confirming the service, reviewing it,
 * deleting it, cancelling an unpaid one, and paying an unpaid one later.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderLifecycleTest {
    /**
     * The stub server is shared by all tests in this class, so the order book keeps earlier tests'
     * orders.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    @Before
    public void signedIn() throws Exception {
        PgyApplication.currentArea.setProjectId("xiamen");
        // The red-packet balance starts at 0 for every test, and the cancel test raises it to 5
        // itself.
        server.state().area(MemberRoutes.Account.class).balance = 0;
        Screens.signIn(server.state().phone());
        OrderScreens.savedAddress(server.state());
    }

    @After
    public void unpaid() throws Exception {
        // setAlipayPaid is switched off after every test, so a test that turned it on doesn't pass
        // the paid state on to the next.
        setAlipayPaid(false);
    }

    @Test
    public void aCashOrderIsConfirmedReviewedAndDeleted() throws Exception {
        // Service 301, count 2, 80.00, paid cash on delivery.
        String number = place("301", "日常保洁", "2", "80.00", R.id.ddqr_hdfk_lay);

        // xianjin is the pay code the detail gets for a cash order.
        final OrderDetailActivity detail = openDetail(number, "xianjin");
        assertEquals("日常保洁", ((TextView) detail.findViewById(R.id.ddqr_fuwuming_tv)).getText().toString());
        assertEquals("¥ 80.00", ((TextView) detail.findViewById(R.id.ddqr_youhuijia_tv)).getText().toString());
        // the order keeps the address it was placed for
        assertEquals("张三", ((TextView) detail.findViewById(R.id.order_click_lianxiren01)).getText().toString());
        assertEquals("福建省厦门市思明区湖滨南路1号", ((TextView) detail.findViewById(R.id.order_click_lianxidizhi01)).getText().toString());
        final ListView history = (ListView) detail.findViewById(R.id.ddzt_lv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The status history holds a single entry while the order is only placed.
                return history.getAdapter() != null && history.getAdapter().getCount() == 1;
            }
        });
        // A placed cash order shows the confirm button but no pay button.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_confirm_order).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_to_pay).getVisibility());

        // Confirming asks first; after yes the detail finishes once the stub has set the status to
        // yiqueren.
        detail.onClick(detail.findViewById(R.id.btn_confirm_order));
        clickYes();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        assertEquals("yiqueren", OrderRoutes.OrderBook.status(book().find(number)));

        OrderDetailActivity confirmed = openDetail(number, "xianjin");
        // The review button only shows once the order is confirmed.
        assertEquals(View.VISIBLE, confirmed.findViewById(R.id.btn_to_evaluate).getVisibility());
        confirmed.onClick(confirmed.findViewById(R.id.btn_to_evaluate));
        Intent toReview = shadowOf(confirmed).getNextStartedActivity();
        assertEquals(OrderEvaluation.class.getName(), toReview.getComponent().getClassName());

        OrderEvaluation review = Robolectric.buildActivity(OrderEvaluation.class, toReview).setup().get();
        ((EditText) review.findViewById(R.id.Evaluation_edit)).setText("阿姨很细心，打扫得很干净");
        ((RatingBar) review.findViewById(R.id.ratingBar1)).setRating(4);
        // OrderEvaluation handles taps through onClickView, not onClick.
        review.onClickView(review.findViewById(R.id.Evaluation_button));
        Intent reviewed = next(review);
        assertEquals(OrderDetailActivity.class.getName(), reviewed.getComponent().getClassName());
        // The review screen returns to the detail with code yipingjia, the same status the stub
        // now holds.
        assertEquals("yipingjia", reviewed.getStringExtra("code"));
        assertEquals("yipingjia", OrderRoutes.OrderBook.status(book().find(number)));

        // The review shows on the service's detail.
        Intent serviceDetail = new Intent().putExtra("serve_id", "301").putExtra("into", "servicelist").putExtra("mincount", 2)
                .putExtra("minprice", "72.00").putExtra("mincountprice", "80.00").putExtra("marketprice", "50.00");
        // The service detail's review list must hold exactly the one review written above.
        final Order service = Robolectric.buildActivity(Order.class, serviceDetail).setup().get();
        final ListView reviews = (ListView) service.findViewById(R.id.fuxq_lv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return reviews.getAdapter() != null && reviews.getAdapter().getCount() == 1;
            }
        });

        final OrderDetailActivity done = openDetail(number, "xianjin");
        // Delete shows on the reviewed order, and after yes the stub no longer finds the number at
        // all.
        assertEquals(View.VISIBLE, done.findViewById(R.id.btn_delete_order).getVisibility());
        done.onClick(done.findViewById(R.id.btn_delete_order));
        clickYes();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return done.isFinishing();
            }
        });
        assertNull(book().find(number));
    }

    @Test
    public void cancellingAnUnpaidOrderGivesTheRedPacketsBack() throws Exception {
        // A balance of 5 and a balanceAmount of 5.00 give the member 5 in red packets to spend on
        // this order.
        server.state().area(MemberRoutes.Account.class).balance = 5;
        // The red packets held, as Order passes them on from the service's detail.
        OrderSureActivity sure = withAddress(Robolectric.buildActivity(OrderSureActivity.class,
                confirmationIntent("311", "上门助餐", "1", "45.00", false).putExtra("balanceAmount", "5.00")).setup().get());
        ((EditText) sure.findViewById(R.id.et_money)).setText("5");
        // Typing 5 spends all of it, which takes the balance to 0 at once and leaves 45.00 less 5,
        // that is 40.00, due on the detail.
        sure.onClick(sure.findViewById(R.id.ddqr_zhifubao_lay));
        sure.onClick(sure.findViewById(R.id.ddqr_quren_btn));
        final String number = waitForOrder();
        assertEquals(0.0, server.state().area(MemberRoutes.Account.class).balance, 0.001);

        final OrderDetailActivity detail = openDetail(number, "zhifubao");
        assertEquals("¥ 40.00", ((TextView) detail.findViewById(R.id.ddqr_youhuijia_tv)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_to_pay).getVisibility());
        // An unpaid Alipay order shows pay; cancel with yes sets yiquxiao and puts the 5 back on
        // the balance.
        detail.onClick(detail.findViewById(R.id.btn_cancel_order));
        clickYes();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        assertEquals("yiquxiao", OrderRoutes.OrderBook.status(book().find(number)));
        assertEquals(5.0, server.state().area(MemberRoutes.Account.class).balance, 0.001);
    }

    @Test
    public void anUnpaidOrderIsPaidLaterUnpaidLeadsToTheOrdersTabPaidToTheResult() throws Exception {
        // Service 311 at 45.00, paid by Alipay while the payment is not yet marked paid.
        String number = place("311", "上门助餐", "1", "45.00", R.id.ddqr_zhifubao_lay);
        OrderDetailActivity detail = openDetail(number, "zhifubao");
        // to_pay carries the order's number to PaySureActivity in the orderNumber extra.
        detail.onClick(detail.findViewById(R.id.btn_to_pay));
        Intent toPay = shadowOf(detail).getNextStartedActivity();
        assertEquals(PaySureActivity.class.getName(), toPay.getComponent().getClassName());
        assertEquals(number, toPay.getStringExtra("orderNumber"));

        final PaySureActivity pay = Robolectric.buildActivity(PaySureActivity.class, toPay).setup().get();
        final TextView code = (TextView) pay.findViewById(R.id.order_click_code01);
        // The order code line filling marks that the pay screen's reply has arrived.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return code.getText().length() > 0;
            }
        });
        assertEquals(number, code.getText().toString());
        assertEquals("上门助餐", ((TextView) pay.findViewById(R.id.ddqr_fuwuming_tv)).getText().toString());
        assertEquals("¥ 45.00", ((TextView) pay.findViewById(R.id.ddqr_yingfu_tv)).getText().toString());

        // With Alipay still unpaid, confirming returns to MainActivity with pageState 4, and the
        // order stays yixiadan.
        pay.onClickView(pay.findViewById(R.id.ddqr_zhifubao_lay));
        pay.onClickView(pay.findViewById(R.id.ddqr_quren_btn));
        Intent unpaid = next(pay);
        assertEquals(MainActivity.class.getName(), unpaid.getComponent().getClassName());
        assertEquals(4, PgyApplication.pageState);
        assertEquals("yixiadan", OrderRoutes.OrderBook.status(book().find(number)));

        // With Alipay paid, a new pay screen from the same intent leads to PayResultActivity.
        setAlipayPaid(true);
        PaySureActivity again = Robolectric.buildActivity(PaySureActivity.class, toPay).setup().get();
        final TextView code2 = (TextView) again.findViewById(R.id.order_click_code01);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return code2.getText().length() > 0;
            }
        });
        again.onClickView(again.findViewById(R.id.ddqr_zhifubao_lay));
        again.onClickView(again.findViewById(R.id.ddqr_quren_btn));
        assertEquals(PayResultActivity.class.getName(), next(again).getComponent().getClassName());
        // A final copy lets the anonymous Callable read the number. The status changes to yizhifu
        // after a server round, so it is polled.
        final String paid = number;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "yizhifu".equals(OrderRoutes.OrderBook.status(book().find(paid)));
            }
        });

        // A paid order isn't cancelled here: the member is offered a call to the service line.
        OrderDetailActivity paidDetail = openDetail(number, "zhifubao");
        // Cancel on a paid order asks first, and after yes it starts an ACTION_CALL intent
        // instead, leaving the status yizhifu.
        paidDetail.onClick(paidDetail.findViewById(R.id.btn_cancel_order));
        clickYes();
        Intent call = next(paidDetail);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0592-12349", call.getData().toString());
        assertEquals("yizhifu", OrderRoutes.OrderBook.status(book().find(number)));
    }

    @Test
    public void anUnknownOrderShowsTheBusyToastAndItsCallDialsTheServiceLine() throws Exception {
        // The member opens an order the server doesn't know, then taps the phone link.
        RuntimeEnvironment.getApplication().getSharedPreferences("orderNumber_sp", Context.MODE_PRIVATE).edit()
                .putString("orderNumber", "FW0000000000").putString("payCode", "xianjin").commit();
        // FW0000000000 is not in the stub's book, so the detail's load ends in the server_busy
        // toast.
        final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("serverId", "301").putExtra("code", "yixiadan")).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return detail.getString(R.string.server_busy).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The phone link also asks first, and yes starts an intent whose data is a tel: URI.
        detail.onClick(detail.findViewById(R.id.tv_call_phone));
        clickYes();
        assertEquals("tel:12349", next(detail).getData().toString());
    }

    /**
     * Reads the stub's order book afresh on every call, so each status check sees the latest
     * state.
     */
    private static OrderRoutes.OrderBook book() {
        return server.state().area(OrderRoutes.OrderBook.class);
    }

    /** Places an order on the confirmation with the given way to pay; its number. */
    private String place(String id, String name, String count, String money, int payRow) throws Exception {
        // confirmation opens OrderSureActivity for the given id, name, count and money, and payRow
        // picks the way to pay.
        OrderSureActivity sure = confirmation(id, name, count, money, false);
        sure.onClick(sure.findViewById(payRow));
        sure.onClick(sure.findViewById(R.id.ddqr_quren_btn));
        String number = waitForOrder();
        // Leaves no screen this started (the payment result) for the next to find.
        Screens.run(300);
        // Each getNextStartedActivity call removes one intent from the queue, so looping until it
        // returns null empties the queue.
        while (shadowOf(sure).getNextStartedActivity() != null) {
            continue;
        }
        return number;
    }

    /**
     * Clears the static orderNumber, then polls until the confirmation sets it, and returns that
     * number.
     */
    private String waitForOrder() throws Exception {
        OrderSureActivity.orderNumber = null;
        return waitFor(new Callable<String>() {
            public String call() {
                return OrderSureActivity.orderNumber;
            }
        });
    }

    /** Opens the detail as the orders tab does: the order's number and pay code in orderNumber_sp. */
    private static OrderDetailActivity openDetail(final String number, String payCode) throws Exception {
        // commit() writes the preferences synchronously, so the values are in place before setup()
        // builds the detail.
        RuntimeEnvironment.getApplication().getSharedPreferences("orderNumber_sp", Context.MODE_PRIVATE).edit()
                .putString("orderNumber", number).putString("payCode", payCode).commit();
        Map<String, Object> order = book().find(number);
        // serverId, code and package come from the stub's stored order: the Id of its serve map,
        // its status, and its orderType.
        Intent intent = new Intent().putExtra("serverId", String.valueOf(((Map<?, ?>) order.get("serve")).get("Id")))
                .putExtra("code", OrderRoutes.OrderBook.status(order)).putExtra("package", (String) order.get("orderType"));
        final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // Waits until the service name shows, so callers get a detail whose data has loaded.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) detail.findViewById(R.id.ddqr_fuwuming_tv)).getText().length() > 0;
            }
        });
        return detail;
    }

    /** Answers yes on the confirm dialog shown last. */
    static void clickYes() {
        // Asserting isShowing makes the test fail here when no dialog is open, rather than
        // clicking a dialog that was already closed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
    }
}
