/*
 * Robolectric tests for the orders tab, run against a stub server. The place helper first creates
 * real orders through OrderSureActivity's confirmation screen, choosing a pay row and waiting for
 * the static OrderSureActivity.orderNumber. The main screen is then launched with pageState 4, and
 * the test finds OrderFragment by its class-name tag. The first test follows an order through
 * listing, cancelling and deleting via each row's dialog, checking both the list and the server's
 * OrderBook, then opens a row's detail. The second test revokes the token on the server and pulls
 * to refresh. rows counts only data rows, because the list adapter also holds the refresh header.
 */
package com.telvafen.ihuanxiao.fragments;

import com.telvafen.ihuanxiao.activitys.order.OrderScreens;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.activitys.MainActivity;
import com.telvafen.ihuanxiao.activitys.order.OrderDetailActivity;
import com.telvafen.ihuanxiao.activitys.order.OrderSureActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.OrderEntity;
import com.telvafen.ihuanxiao.widgets.AutoListView;
import com.telvafen.stubserver.OrderRoutes;
import com.telvafen.stubserver.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static com.telvafen.ihuanxiao.Screens.waitFor;
import static com.telvafen.ihuanxiao.activitys.order.OrderScreens.confirmation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The orders tab: the member's orders with the unpaid one counting down, cancelling and deleting
 * from the list, and a row opening the order's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTabTest {
    /**
     * One static stub server serves both tests; book() reads its order store.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    @Test
    public void theOrdersTabListsCancelsDeletesAndOpensOrders() throws Exception {
        // The orders are placed in Xiamen, and the area is switched to Fuzhou only afterwards, for
        // the launch.
        PgyApplication.currentArea.setProjectId("xiamen");
        Screens.signIn(server.state().phone());
        // Gives the member a saved address before the confirmation screens are built.
        OrderScreens.savedAddress(server.state());
        // Places an order paid through ddqr_hdfk_lay, stored below with payCode "xianjin", then an
        // Alipay order, which stays unpaid.
        final String cash = place(R.id.ddqr_hdfk_lay, "301", "日常保洁", "2", "80.00");
        final String unpaid = place(R.id.ddqr_zhifubao_lay, "311", "上门助餐", "1", "45.00");

        // The orders don't depend on the area; Fuzhou's home has no pop-up over the tabs.
        PgyApplication.currentArea.setProjectId("fuzhou");
        // With pageState 4 the launch lands on the orders tab, so the fragment can be looked up by
        // its tag straight after setup.
        PgyApplication.pageState = 4;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final OrderFragment orders = (OrderFragment) main.getSupportFragmentManager().findFragmentByTag(OrderFragment.class.getName());
        final AutoListView list = (AutoListView) orders.getView().findViewById(R.id.order_listView1);
        // Both orders come from an asynchronous request; rows excludes the header and footer
        // views.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == 2;
            }
        });
        // Newest first; the Alipay order waits for payment.
        assertEquals(unpaid, ((OrderEntity) list.getAdapter().getItem(1)).getOrderNumber());
        // order_item_title shows while an unpaid order is listed; it turns GONE after the cancel
        // below.
        assertEquals(View.VISIBLE, orders.getView().findViewById(R.id.order_item_title).getVisibility());
        assertTrue(PgyApplication.userInfo.getExistNoPayOrder());

        // Cancel the unpaid order from its row.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("上门助餐", ((TextView) row.findViewById(R.id.order_item_name)).getText().toString());
        row.findViewById(R.id.order_item_cancel).performClick();
        // btn_pos is the confirm button of the dialog that the cancel tap opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // Waits on the server's record first, then on the list's own reload, since the two update
        // separately.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "yiquxiao".equals(OrderRoutes.OrderBook.status(book().find(unpaid)));
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == 2 && "yiquxiao".equals(((OrderEntity) list.getAdapter().getItem(1)).getStatus().getCode());
            }
        });
        assertEquals(View.GONE, orders.getView().findViewById(R.id.order_item_title).getVisibility());

        // The cancelled order can now be deleted.
        View cancelled = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, cancelled.findViewById(R.id.order_item_delete).getVisibility());
        cancelled.findViewById(R.id.order_item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The deleted order leaves the list, which then holds only the cash order.
                return rows(list) == 1;
            }
        });
        assertNull(book().find(unpaid));

        // A row opens the detail, with the order remembered for it.
        orders.onItemClick(list, null, 1, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        // Skips any other activities started earlier, up to the first OrderDetailActivity intent.
        while (detail != null && !OrderDetailActivity.class.getName().equals(detail.getComponent().getClassName())) {
            detail = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // serverId carries the service id "301" that the order was placed with.
        assertEquals("301", detail.getStringExtra("serverId"));
        assertEquals("yixiadan", detail.getStringExtra("code"));
        // The row tap stores the order number and its payCode in the "orderNumber_sp" preferences.
        assertEquals(cash, RuntimeEnvironment.getApplication().getSharedPreferences("orderNumber_sp", Context.MODE_PRIVATE)
                .getString("orderNumber", null));
        assertEquals("xianjin", RuntimeEnvironment.getApplication().getSharedPreferences("orderNumber_sp", Context.MODE_PRIVATE)
                .getString("payCode", null));
    }

    @Test
    public void aRefreshTheServerRefusesEmptiesTheListAndClosesTheHeader() throws Exception {
        // With an order listed, the member, signed out on the server meanwhile, pulls the list down.
        PgyApplication.currentArea.setProjectId("xiamen");
        Screens.signIn(server.state().phone());
        OrderScreens.savedAddress(server.state());
        place(R.id.ddqr_hdfk_lay, "301", "日常保洁", "2", "80.00");
        PgyApplication.currentArea.setProjectId("fuzhou");
        PgyApplication.pageState = 4;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final OrderFragment orders = (OrderFragment) main.getSupportFragmentManager().findFragmentByTag(OrderFragment.class.getName());
        final AutoListView list = (AutoListView) orders.getView().findViewById(R.id.order_listView1);
        // The spinner belongs to the header view at adapter position 0, so it stays reachable
        // after the rows are gone.
        final View spinner = list.getAdapter().getView(0, null, list).findViewById(R.id.refreshing);
        // Waits for the first load to finish: rows are listed and the spinner is hidden again.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) > 0 && spinner.getVisibility() == View.GONE;
            }
        });

        // Revokes the member's token on the server, so the next request is refused.
        server.state().signOut(PgyApplication.userInfo.getToken());
        list.firstOnRefresh();
        // firstOnRefresh shows the spinner at once, before any answer arrives.
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // The refusal both empties the rows and hides the spinner.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == 0 && spinner.getVisibility() == View.GONE;
            }
        });
        // An empty list shows the no-order layout.
        assertEquals(View.VISIBLE, orders.getView().findViewById(R.id.layout_no_order).getVisibility());
    }

    private static OrderRoutes.OrderBook book() {
        return server.state().area(OrderRoutes.OrderBook.class);
    }

    /**
     * Data rows only, so with an adapter count of 4, one header and one footer, it returns 2; a
     * list that has no adapter yet counts 0.
     */
    private static int rows(AutoListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String place(int payRow, String id, String name, String count, String money) throws Exception {
        // Builds the confirmation screen for one service, passing the id, name, count and amount.
        OrderSureActivity sure = confirmation(id, name, count, money, false);
        // Selects the payment method by clicking its row on the confirmation screen.
        sure.onClick(sure.findViewById(payRow));
        // Clears the static first, so the wait cannot return an order number left by an earlier
        // placement.
        OrderSureActivity.orderNumber = null;
        sure.onClick(sure.findViewById(R.id.ddqr_quren_btn));
        // Waits until the confirm request sets the static again, and returns that order number.
        return waitFor(new Callable<String>() {
            public String call() {
                return OrderSureActivity.orderNumber;
            }
        });
    }
}
