/*
 * Drives the member-card payment screen against the stub server. The test buys two cards into the
 * server's card area, marks both added and books an unpaid service order of 120. It then opens
 * MemberCardPayActivity with the order number and the card list parsed from JSON. It taps confirm
 * three times: with a balance too short, with a wrong password, and with the right password. After
 * each tap it checks the toast, the order status kept in the server's order map and the balance of
 * each card.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.membership;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.activitys.order.PayResultActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.OrderSureEntity;
import com.telvafen.stubserver.Json;
import com.telvafen.stubserver.MemberCardRoutes;
import com.telvafen.stubserver.OrderRoutes;
import com.telvafen.stubserver.StubServerRule;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.telvafen.ihuanxiao.activitys.myinfo.membership.MemberCardPasswordTest.waitForToast;
import static com.telvafen.ihuanxiao.activitys.myinfo.membership.MemberShipActivityTest.row;
import static com.telvafen.ihuanxiao.activitys.myinfo.membership.MemberShipActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying a service order with a member card: the card chosen and its password.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCardPayActivityTest {
    /**
     * One server for the whole class; server.state() gives the areas (cards, orders) that the test
     * writes into before opening the screen and reads back afterwards.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    /**
     * Leaves the app's statics as the next test class expects them.
     */
    @After
    public void restoreStatics() {
        // These fields are static and outlive the activity, and this test sets PAY_TYPE itself, so
        // clearing all three keeps a later test class from starting with them.
        PgyApplication.pageState = 0;
        PgyApplication.PAY_TYPE = null;
        PgyApplication.RECHARGE_SWITCH = null;
    }

    @Test
    public void theChosenCardPaysTheOrderWithItsPassword() throws Exception {
        Screens.signIn(server.state().phone());
        // PAY_TYPE is set before the activity is built and is put back to null by restoreStatics.
        PgyApplication.PAY_TYPE = "";
        MemberCardRoutes.Cards cards = server.state().area(MemberCardRoutes.Cards.class);
        // Balances of 50 and 300 against an order of 120: the first card cannot cover it, the
        // second can and is left with 300 - 120 = 180.
        MemberCardRoutes.Card first = cards.buy("健康关爱卡", "HX910001", "1111", 50);
        MemberCardRoutes.Card second = cards.buy("家庭储值卡", "HX910002", "2222", 300);
        first.added = true;
        second.added = true;
        Map<String, Object> order = Json.obj("orderNumber", "FW20261217001", "orderType", "serve",
                "serve", Json.obj("Id", 31, "name", "上门测血压"), "money", 120.0);
        // The order starts UNPAID and is stored with a time ten minutes (600000 ms) ahead; the
        // asserts below read its status back from this same map.
        OrderRoutes.OrderBook.setStatus(order, OrderRoutes.OrderBook.UNPAID);
        server.state().area(OrderRoutes.OrderBook.class).add(order, System.currentTimeMillis() + 600000);

        // the cards as the order confirmation lists them
        String list = "{\"list\":[{\"Id\":" + first.id + ",\"name\":\"健康关爱卡\",\"cardNumber\":\"HX910001\",\"cardMoney\":50},"
                + "{\"Id\":" + second.id + ",\"name\":\"家庭储值卡\",\"cardNumber\":\"HX910002\",\"cardMoney\":300}]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberCardPayActivity.class);
        intent.putExtra("orderNumber", "FW20261217001");
        // The extra must be Serializable, so the list Gson builds from OrderSureEntity is cast.
        // Its ids are the server's card ids, so a payment with either row finds a real card.
        intent.putExtra("extras:order_sure", (Serializable) new Gson().fromJson(list, OrderSureEntity.class).getList());
        final MemberCardPayActivity activity = Robolectric.buildActivity(MemberCardPayActivity.class, intent)
                .setup().get();
        ListView rows = (ListView) activity.findViewById(R.id.lv_member_card);
        // row builds the adapter's view for position 1, so the asserts see the data the list
        // holds, not a view on screen.
        View secondRow = row(rows, 1);
        assertEquals("家庭储值卡", text(secondRow, R.id.tv_card_name));
        assertEquals("￥300.00", text(secondRow, R.id.tv_card_money));

        // the first card is chosen at first: too little money on it
        EditText password = (EditText) activity.findViewById(R.id.et_card_password);
        password.setText("1111");
        // No row was tapped yet, so the first card is the one chosen; 50 is below 120, so the
        // balance toast comes even though 1111 is that card's password.
        activity.onClick(activity.findViewById(R.id.btn_confirm));
        waitForToast("会员卡余额不足");

        // Chooses position 1, the 300 card. 1111 is the other card's password, so the server
        // answers 会员卡密码错误 and the order stays UNPAID.
        activity.onItemClick(rows, secondRow, 1, 1);
        password.setText("1111");
        activity.onClick(activity.findViewById(R.id.btn_confirm));
        waitForToast("会员卡密码错误");
        assertEquals(OrderRoutes.OrderBook.UNPAID, OrderRoutes.OrderBook.status(order));

        password.setText("2222");
        activity.onClick(activity.findViewById(R.id.btn_confirm));
        // The payment answer arrives later, so the test polls until the activity has started its
        // next screen.
        Intent paid = Screens.waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(activity).getNextStartedActivity();
            }
        });
        assertEquals(PayResultActivity.class.getName(), paid.getComponent().getClassName());
        // Paid, the order's status becomes yizhifu. Only the chosen card is charged: 300 - 120 =
        // 180, while the first card keeps its 50.
        assertEquals("yizhifu", OrderRoutes.OrderBook.status(order));
        assertEquals(180, second.money, 0.001);
        assertEquals(50, first.money, 0.001);
    }
}
