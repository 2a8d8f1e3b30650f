/*
 * Drives two "order again" flows against the stub server: an ordinary service order and a package
 * visit. In the first, an order is placed through OrderSureActivity and its status is set on the
 * server. The member flag is then switched on, and the order is reopened to check the prices the
 * new confirmation gets. In the second, a paid package purchase is booked as a visit through
 * ServiceConfirActivity. Its detail screen then goes through the cancel dialog, a one-tap review
 * and the reorder. Both tests open the detail screen through openDetail, which primes shared
 * preferences and waits for the order to load.
 */
package com.telvafen.ihuanxiao.activitys.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.activitys.myinfo.address.AdressSHActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.setmeal.ServiceConfirActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.AddList;
import com.telvafen.ihuanxiao.bean.SetMealDetails;
import com.telvafen.stubserver.MemberRoutes;
import com.telvafen.stubserver.OrderRoutes;
import com.telvafen.stubserver.SetMealRoutes;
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

import java.util.Map;
import java.util.concurrent.Callable;

import static com.telvafen.ihuanxiao.Screens.waitFor;
import static com.telvafen.ihuanxiao.activitys.order.OrderScreens.confirmation;
import static com.telvafen.ihuanxiao.activitys.order.OrderScreens.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ordering again from a finished order: a service at today's price, and a package visit after
 * its quick review (before it, the dispatched visit more than 3 hours ahead offers 取消订单).
 */
@RunWith(RobolectricTestRunner.class)
public class ReorderTest {
    /**
     * Created once for the whole class, so the server's order book and account flags carry over
     * from one test to the next unless a test resets them.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    @Before
    public void signedInInXiamen() throws Exception {
        // currentArea is static application state, so each test sets it again rather than relying
        // on whatever an earlier test left.
        PgyApplication.currentArea.setProjectId("xiamen");
        Screens.signIn(server.state().phone());
        OrderScreens.savedAddress(server.state());
    }

    @After
    public void noMembership() {
        // Needed because aReviewedServiceIsOrderedAgainAtTodaysPrice turns the flag on, and the
        // class-wide server would otherwise hand member prices to the next test.
        server.state().area(MemberRoutes.Account.class).boughtProduct = false;
    }

    @Test
    public void aReviewedServiceIsOrderedAgainAtTodaysPrice() throws Exception {
        OrderSureActivity sure = confirmation("301", "日常保洁", "3", "120.00", false);
        sure.onClick(sure.findViewById(R.id.ddqr_hdfk_lay));
        // orderNumber is a static field, so it is cleared first; otherwise waitFor could return a
        // number left by an earlier order before this click's order is placed.
        OrderSureActivity.orderNumber = null;
        sure.onClick(sure.findViewById(R.id.ddqr_quren_btn));
        // waitFor keeps polling the callable until it yields a value, here the number the confirm
        // click stores once the order is made.
        String number = waitFor(new Callable<String>() {
            public String call() {
                return OrderSureActivity.orderNumber;
            }
        });
        next(sure);
        // The status is written straight into the server's copy of the order; the detail screen
        // shows btn_order_again only for an order in this state, as the assertion below checks.
        OrderRoutes.OrderBook.setStatus(book().find(number), "yipingjia");
        // Since then the member bought the 365 product: member prices.
        server.state().area(MemberRoutes.Account.class).boughtProduct = true;

        // A null orderType opens the detail as an ordinary service order, not a package visit.
        OrderDetailActivity detail = openDetail(number, null);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_order_again).getVisibility());
        detail.onClick(detail.findViewById(R.id.btn_order_again));
        Intent again = next(detail);
        assertEquals(OrderSureActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("301", again.getStringExtra("Id"));
        // The quantity passed on is the original "3", so the price is worked out again for the
        // same count; 108.00 replaces the 120.00 the first confirmation was given.
        assertEquals("3", again.getStringExtra("shuliang"));
        // 72.00 for two, 36.00 for the third.
        assertEquals(108.0, Double.parseDouble(again.getStringExtra("yingfu")), 0.001);
    }

    @Test
    public void aPackageVisitIsReviewedAndBookedAgain() throws Exception {
        // buyPaid records a paid purchase of package 501 on the server and returns its order
        // number, which the reorder must later carry back unchanged.
        String bought = server.state().area(SetMealRoutes.MealBook.class).buyPaid(501, "TC-AGAIN-1");
        // Built from JSON the same way the package screen receives it: one item, serve 301, with 4
        // of 4 uses left.
        SetMealDetails details = new Gson().fromJson("{\"success\":true,\"entity\":{\"name\":\"居家照护套餐\",\"taocanNumber\":\"TC0501\"},"
                + "\"taocanContent\":[{\"serveName\":\"日常保洁\",\"optionName\":\"\",\"doServeFirstTime\":4,\"doServeLastDays\":7,"
                + "\"serveId\":301,\"optionId\":0,\"status\":\"youxiao\",\"leftAmount\":4,\"totalAmount\":4,\"taocanType\":\"youfuwu\"}]}",
                SetMealDetails.class);
        // The extra keys are spelled exactly as ServiceConfirActivity reads them, including the
        // "extar:" prefix.
        Intent use = new Intent().putExtra("extar:use_set_meal_item", details.getTaocanContent().get(0))
                .putExtra("extar:use_set_meal", details.getEntity()).putExtra("extar:use_set_meal_ordernumber", bought);
        final ServiceConfirActivity confirm = Robolectric.buildActivity(ServiceConfirActivity.class, use).setup().get();
        confirm.onClick(confirm.findViewById(R.id.include_addr));
        // Tapping the address row only starts the picker; the test skips that screen and feeds its
        // result straight back with receiveResult.
        Intent picker = shadowOf(confirm).getNextStartedActivity();
        assertEquals(AdressSHActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(confirm).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("AddList",
                OrderScreens.saved(server.state(),
                        new AddList("7004", "福建省厦门市思明区某路4号", "赵六", "福建省厦门市思明区", "福建省", "厦门市", "思明区", "某路4号", "13800138000", "true"))));
        confirm.onClick(confirm.findViewById(R.id.btn_submit));
        next(confirm);
        // The visit's number is read back from the server's order book at index 0 rather than from
        // the screen.
        String visit = (String) book().orders().get(0).get("orderNumber");

        // Dispatched, its service more than 3 hours ahead: it may still be cancelled, by phone.
        OrderDetailActivity detail = openDetail(visit, "taocan");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_cancel_order).getVisibility());
        detail.onClick(detail.findViewById(R.id.btn_cancel_order));
        // The cancel tap does not cancel anything. It opens a dialog whose message is click_yes2_3
        // filled in with the area's phone number.
        assertEquals(detail.getString(R.string.click_yes2_3, "0592-12349"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString());
        // btn_neg closes the dialog and leaves the order as it was, so the review button is
        // checked next on the same screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_evaluate_confirm).getVisibility());
        detail.onClick(detail.findViewById(R.id.btn_evaluate_confirm));
        Intent toReview = next(detail);
        assertEquals(EvaluationConfirmActivity.class.getName(), toReview.getComponent().getClassName());
        EvaluationConfirmActivity review = Robolectric.buildActivity(EvaluationConfirmActivity.class, toReview).setup().get();
        // A single tap on tv_satisfied submits the review. Both the returned Intent's code and the
        // server's status must then read yipingjia.
        review.onClick(review.findViewById(R.id.tv_satisfied));
        Intent reviewed = next(review);
        assertEquals("yipingjia", reviewed.getStringExtra("code"));
        assertEquals("yipingjia", OrderRoutes.OrderBook.status(book().find(visit)));

        // The detail is opened afresh because openDetail passes the order's status as the "code"
        // extra when the screen starts; the old screen still carries the earlier status.
        OrderDetailActivity done = openDetail(visit, "taocan");
        assertEquals(View.VISIBLE, done.findViewById(R.id.btn_order_again).getVisibility());
        done.onClick(done.findViewById(R.id.btn_order_again));
        Intent again = next(done);
        assertEquals(ServiceConfirActivity.class.getName(), again.getComponent().getClassName());
        // Reordering a package visit goes back to ServiceConfirActivity with the same item and the
        // original purchase number, so the new visit is booked against the same purchase.
        SetMealDetails.SetMealContent item = (SetMealDetails.SetMealContent) again.getSerializableExtra("extar:use_set_meal_item");
        assertEquals(301, item.getServeId());
        assertEquals(bought, again.getStringExtra("extar:use_set_meal_ordernumber"));
    }

    private static OrderRoutes.OrderBook book() {
        return server.state().area(OrderRoutes.OrderBook.class);
    }

    /** Opens the detail as the orders tab does. */
    private static OrderDetailActivity openDetail(String number, String orderType) throws Exception {
        // This is written the way the orders tab does before opening the detail. commit() writes
        // synchronously, so the values are in place before the activity is built below.
        RuntimeEnvironment.getApplication().getSharedPreferences("orderNumber_sp", Context.MODE_PRIVATE).edit()
                .putString("orderNumber", number).putString("payCode", "").commit();
        Map<String, Object> order = book().find(number);
        // serverId is taken from the "Id" of the order's nested "serve" map, and code is the
        // server's current status; orderType goes in as the "package" extra.
        Intent intent = new Intent().putExtra("serverId", String.valueOf(((Map<?, ?>) order.get("serve")).get("Id")))
                .putExtra("code", OrderRoutes.OrderBook.status(order)).putExtra("package", orderType);
        final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The detail screen loads the order in the background, and order_click_code01 gets text
        // only once it has arrived. Waiting for it keeps the visibility checks from running on an
        // empty screen.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) detail.findViewById(R.id.order_click_code01)).getText().length() > 0;
            }
        });
        return detail;
    }
}
