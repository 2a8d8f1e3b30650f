/*
 * Buys goods from the shop against the stub server. The first test takes a member card from its
 * list row to its detail, then through an option, the agreement and a quantity, and pays for the
 * card order cash on delivery. The result is checked against the stub shop's orders. The second
 * test sends a card order the server refuses, twice. The third takes a blood-pressure monitor from
 * its list to its order confirmation. Each screen is built from the intent the previous one
 * started, and next waits where starting depends on a server reply.
 */
package com.telvafen.ihuanxiao.activitys.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.activitys.myinfo.address.AdressSHActivity;
import com.telvafen.ihuanxiao.activitys.service.RemoteMonitorActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.AddList;
import com.telvafen.stubserver.CardShopRoutes;
import com.telvafen.stubserver.StubServerRule;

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
import static com.telvafen.ihuanxiao.activitys.order.OrderScreens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop's goods: the member cards for sale bought through their detail and the card order
 * confirmation, and the blood-pressure monitors ordered on site.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCardOrderTest {
    /**
     * The stub server is shared by all tests here, so the shop's order list grows across them.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    @Before
    public void signedInInXiamen() throws Exception {
        PgyApplication.currentArea.setProjectId("xiamen");
        // Runs before every test, so each one starts signed in.
        Screens.signIn(server.state().phone());
    }

    @Test
    public void aMemberCardIsChosenCheckedAndOrderedCashOnDelivery() throws Exception {
        // State 113 with service_fragment fuwu yields a one-row list in the stub, and that row is
        // card 801.
        final RemoteMonitorActivity cards = Robolectric.buildActivity(RemoteMonitorActivity.class,
                new Intent().putExtra("state", 113).putExtra("service_fragment", "fuwu")).setup().get();
        final ListView list = (ListView) cards.findViewById(R.id.lv_remote_monitor);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waiting for exactly one row shows the list's reply has arrived before the row is
                // tapped.
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        });
        cards.onItemClick(list, null, 0, 0);
        Intent toDetail = shadowOf(cards).getNextStartedActivity();
        assertEquals(Order.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("cardlist", toDetail.getStringExtra("into"));
        assertEquals("801", toDetail.getStringExtra("serve_id"));

        final Order detail = Robolectric.buildActivity(Order.class, toDetail).setup().get();
        final ViewGroup chips = (ViewGroup) detail.findViewById(R.id.flowlayout);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The two option chips appear only once the card's options have loaded.
                return chips.getChildCount() == 2;
            }
        });
        // An option, then the agreement, must come first.
        detail.onClick(detail.findViewById(R.id.card_xiadan_btn));
        // order_tip2 is the toast for an order tapped with no option chosen.
        assertEquals(detail.getString(R.string.order_tip2), ShadowToast.getTextOfLatestToast());
        // Choosing the second chip sets the price to 680.00 and fixes option 8012 for the
        // confirmation.
        chips.getChildAt(1).performClick();
        assertEquals("680.00", ((TextView) detail.findViewById(R.id.tv_center_price)).getText().toString());
        detail.onClick(detail.findViewById(R.id.card_xiadan_btn));
        assertEquals("请先阅读并同意购买协议", ShadowToast.getTextOfLatestToast());
        // imv_card_sure ticks the card agreement, and the quantity 1 is typed into SL_TV before
        // the third tap.
        detail.onClick(detail.findViewById(R.id.imv_card_sure));
        ((EditText) detail.findViewById(R.id.SL_TV)).setText("1");
        detail.onClick(detail.findViewById(R.id.card_xiadan_btn));
        // next waits because the confirmation may start only after a server reply.
        Intent toConfirm = next(detail);
        assertEquals(CardOrderSureActivity.class.getName(), toConfirm.getComponent().getClassName());
        assertEquals("8012", toConfirm.getStringExtra("option_Id"));

        CardOrderSureActivity confirm = Robolectric.buildActivity(CardOrderSureActivity.class, toConfirm).setup().get();
        // include2 opens AdressSHActivity, and receiveResult hands back the picked AddList as if
        // that screen had returned it.
        confirm.onClick(confirm.findViewById(R.id.include2));
        Intent picker = shadowOf(confirm).getNextStartedActivity();
        assertEquals(AdressSHActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(confirm).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("AddList",
                new AddList("7003", "福建省厦门市湖里区某路3号", "王五", "福建省厦门市湖里区", "福建省", "厦门市", "湖里区", "某路3号", "13800138000", "true")));
        // ddqr_hdfk_lay chooses cash on delivery, so the result screen gets hdfk and the stub
        // order records payType xianjin.
        confirm.onClick(confirm.findViewById(R.id.ddqr_hdfk_lay));
        confirm.onClick(confirm.findViewById(R.id.ddqr_quren_btn));

        Intent result = next(confirm);
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("hdfk", result.getStringExtra("hdfk"));
        assertEquals("CARD", PgyApplication.PAY_TYPE);
        // The stub shop's first order must carry the number the confirmation stored in the static
        // cardNumber, and the 680 chosen above.
        Map<String, Object> order = server.state().area(CardShopRoutes.Shop.class).orders.get(0);
        assertEquals(CardOrderSureActivity.cardNumber, order.get("orderNumber"));
        assertEquals(680.0, (Double) order.get("money"), 0.001);
        assertEquals("xianjin", order.get("payType"));
    }

    @Test
    public void aRefusedCardOrderClosesTheProgressWithTheServersMessageAndCanBeSentAgain() throws Exception {
        // The member sends a card order at a price the server refuses, then taps submit again.
        CardOrderSureActivity confirm = Robolectric.buildActivity(CardOrderSureActivity.class, new Intent()
                .putExtra("Id", "801").putExtra("option_Id", "8012").putExtra("option_select", "家庭卡")
                .putExtra("fuwuming", "365健康会员卡").putExtra("shuliang", "1").putExtra("yingfu", "600.00")
                .putExtra("youhuijia", "600.00").putExtra("shichangjia", "").putExtra("payType_list", OrderScreens.payTypes()))
                .setup().get();
        // The address is picked the same way as in the first test, so what the server answers
        // turns on the order itself.
        confirm.onClick(confirm.findViewById(R.id.include2));
        shadowOf(confirm).receiveResult(shadowOf(confirm).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("AddList",
                new AddList("7003", "福建省厦门市湖里区某路3号", "王五", "福建省厦门市湖里区", "福建省", "厦门市", "湖里区", "某路3号", "13800138000", "true")));
        confirm.onClick(confirm.findViewById(R.id.ddqr_hdfk_lay));
        // Two rounds, so the second shows the submit button still works after a refusal.
        for (int tap = 0; tap < 2; tap++) {
            // The toast record is cleared so the wait below can't be met by the previous round's
            // toast.
            ShadowToast.reset();
            confirm.onClick(confirm.findViewById(R.id.ddqr_quren_btn));
            // The latest dialog right after the tap is the progress dialog that the submit opened.
            Dialog progress = ShadowDialog.getLatestDialog();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return "订单金额有误，请重新下单".equals(ShadowToast.getTextOfLatestToast());
                }
            });
            // That progress dialog must be closed once the server's message has shown.
            assertFalse(progress.isShowing());
        }
    }

    @Test
    public void aBloodPressureMonitorOpensItsOnSiteOrder() throws Exception {
        // State 114 yields a one-row list in the stub, and that row is monitor 901.
        final RemoteMonitorActivity monitors = Robolectric.buildActivity(RemoteMonitorActivity.class,
                new Intent().putExtra("state", 114).putExtra("service_fragment", "fuwu")).setup().get();
        final ListView list = (ListView) monitors.findViewById(R.id.lv_remote_monitor);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        });
        monitors.onItemClick(list, null, 0, 0);
        Intent toDetail = shadowOf(monitors).getNextStartedActivity();
        assertEquals(Order.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("901", toDetail.getStringExtra("serve_id"));
        // The monitor's detail intent also carries a serve_url.
        assertNotNull(toDetail.getStringExtra("serve_url"));

        final Order detail = Robolectric.buildActivity(Order.class, toDetail).setup().get();
        final TextView name = (TextView) detail.findViewById(R.id.tv_name);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The name is only checked with startsWith, so the detail may add more after the
                // product words.
                return name.getText().toString().startsWith("电子血压计");
            }
        });
        // ycjx_xiadan_btn orders at once, with no option chip or agreement tick before it, and the
        // confirmation gets 299.00 for a count of 1.
        detail.onClick(detail.findViewById(R.id.ycjx_xiadan_btn));
        Intent toConfirm = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderSureActivity.class.getName(), toConfirm.getComponent().getClassName());
        assertEquals("299.00", toConfirm.getStringExtra("yingfu"));
        assertEquals("1", toConfirm.getStringExtra("shuliang"));
    }
}
