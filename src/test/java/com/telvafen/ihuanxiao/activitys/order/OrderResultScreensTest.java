/*
 * Checks the screens that follow a placed order, through Robolectric, against one StubServerRule
 * shared by the class. The remark test goes from the confirmation to RemarkActivity and back. It
 * then places a cash-on-delivery order and reads the remark from the server's order book, using
 * the number the confirmation leaves in the static OrderSureActivity.orderNumber. The other tests
 * set static PgyApplication fields before building PayResultActivity or BookResultActivity, then
 * check which activity the back button starts and the pageState it leaves.
 */
package com.telvafen.ihuanxiao.activitys.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.activitys.MainActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.membership.MemberShipActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.setmeal.SetMealDetailsActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.stubserver.OrderRoutes;
import com.telvafen.stubserver.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static com.telvafen.ihuanxiao.Screens.waitFor;
import static com.telvafen.ihuanxiao.activitys.order.OrderScreens.confirmation;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens around a placed order: the remark written for it, the payment result and where
 * its button leads for each kind of order, and the booking result.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderResultScreensTest {
    /**
     * As a ClassRule the server is set up once around every test in this class, so its state is
     * shared between them.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    @Test
    public void theRemarkWrittenGoesWithTheOrder() throws Exception {
        // This is static app state that another test may have changed, so it is set before any
        // screen here is built.
        PgyApplication.currentArea.setProjectId("xiamen");
        Screens.signIn(server.state().phone());
        OrderScreens.savedAddress(server.state());
        OrderSureActivity sure = confirmation("301", "日常保洁", "2", "80.00", false);
        // The remark row starts RemarkActivity for a result; the request intent is kept so the
        // reply can be routed back to this confirmation.
        sure.onClick(sure.findViewById(R.id.ddqr_beizu_lay));
        ShadowActivity.IntentForResult toRemark = shadowOf(sure).getNextStartedActivityForResult();
        assertEquals(RemarkActivity.class.getName(), toRemark.intent.getComponent().getClassName());

        RemarkActivity remark = Robolectric.buildActivity(RemarkActivity.class, toRemark.intent).setup().get();
        ((EditText) remark.findViewById(R.id.beizhu_edit)).setText("  家里有猫，请带鞋套  ");
        remark.onClick(remark.findViewById(R.id.beizhu_button));
        assertEquals(Activity.RESULT_OK, shadowOf(remark).getResultCode());
        Intent written = shadowOf(remark).getResultIntent();
        assertEquals("家里有猫，请带鞋套", written.getStringExtra("remark"));

        // Hands the remark screen's result back as if it had finished, which fills the remark text
        // on the confirmation.
        shadowOf(sure).receiveResult(toRemark.intent, Activity.RESULT_OK, written);
        assertEquals("家里有猫，请带鞋套", ((TextView) sure.findViewById(R.id.ddqr_beizhu_tv)).getText().toString());
        sure.onClick(sure.findViewById(R.id.ddqr_hdfk_lay));
        // Cleared first, so any number the wait returns was set by this confirmation and not left
        // by another test.
        OrderSureActivity.orderNumber = null;
        sure.onClick(sure.findViewById(R.id.ddqr_quren_btn));
        final String number = waitFor(new Callable<String>() {
            public String call() {
                return OrderSureActivity.orderNumber;
            }
        });
        // The server's order book keeps the trimmed remark under that order number.
        assertEquals("家里有猫，请带鞋套", server.state().area(OrderRoutes.OrderBook.class).find(number).get("remark"));
    }

    @Test
    public void thePaymentResultLeadsOnByTheKindOfOrder() {
        // Cash on delivery of a service.
        PgyApplication.PAY_TYPE = "SERVICE";
        // The "hdfk" extra is what the confirmation sends for cash on delivery (see
        // PlaceOrderTest), and it selects this wording.
        PayResultActivity cash = Robolectric.buildActivity(PayResultActivity.class, new Intent().putExtra("hdfk", "hdfk")).setup().get();
        assertEquals("下单成功", ((TextView) cash.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("请在服务时为服务人员付款", ((TextView) cash.findViewById(R.id.result_tv)).getText().toString());
        cash.onClick(cash.findViewById(R.id.back_btn));
        assertEquals(MainActivity.class.getName(), shadowOf(cash).getNextStartedActivity().getComponent().getClassName());
        // A service leads back to MainActivity with pageState 4, the same value the booking result
        // sets.
        assertEquals(4, PgyApplication.pageState);

        // A package: back to the package bought.
        PgyApplication.PAY_TYPE = "MEAL";
        // Set as if an order had just been placed; for a package, the back button forwards it in
        // the "extar:set_meal_item" extra.
        OrderSureActivity.orderNumber = "TC-RESULT-1";
        PayResultActivity meal = Robolectric.buildActivity(PayResultActivity.class).setup().get();
        meal.onClick(meal.findViewById(R.id.back_btn));
        Intent toMeal = shadowOf(meal).getNextStartedActivity();
        assertEquals(SetMealDetailsActivity.class.getName(), toMeal.getComponent().getClassName());
        assertEquals("TC-RESULT-1", toMeal.getStringExtra("extar:set_meal_item"));

        // A member card: to the member's cards.
        PgyApplication.PAY_TYPE = "CARD";
        PayResultActivity card = Robolectric.buildActivity(PayResultActivity.class).setup().get();
        card.onClick(card.findViewById(R.id.back_btn));
        assertEquals(MemberShipActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
        // A member card leads to MemberShipActivity with pageState 5; nothing resets PAY_TYPE
        // afterwards.
        assertEquals(5, PgyApplication.pageState);
    }

    @Test
    public void theBookingResultGoesBackToTheOrdersTab() {
        // Reset first, so the 4 asserted below is written by the back button.
        PgyApplication.pageState = 0;
        BookResultActivity booked = Robolectric.buildActivity(BookResultActivity.class).setup().get();
        booked.onClick(booked.findViewById(R.id.back_btn));
        Intent main = shadowOf(booked).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Masks the flags so that only CLEAR_TOP is required and other flags may also be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertEquals(4, PgyApplication.pageState);
    }
}
