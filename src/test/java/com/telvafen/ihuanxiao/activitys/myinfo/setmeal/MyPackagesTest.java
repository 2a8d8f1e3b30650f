/*
 * Checks the bought-package screens under Robolectric against a stub server: a member's package
 * list, one package's contents with the visits left, and using a visit through the confirmation
 * screen. Each test first buys a paid package on the server, then opens screens and waits for
 * their lists to fill from the server. Every test runs with the current area set to xiamen and
 * books its visit with a Xiamen address. Using a visit is checked on both sides: the new order on
 * the server, and the lower visit count when the package is opened again.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.setmeal;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.activitys.MainActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.address.AdressSHActivity;
import com.telvafen.ihuanxiao.activitys.order.OrderScreens;
import com.telvafen.ihuanxiao.activitys.service.ServiceActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.AddList;
import com.telvafen.ihuanxiao.bean.SetMealDetails;
import com.telvafen.ihuanxiao.bean.SetMealList;
import com.telvafen.stubserver.OrderRoutes;
import com.telvafen.stubserver.SetMealRoutes;
import com.telvafen.stubserver.StubServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import static com.telvafen.ihuanxiao.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member's bought packages: the list, a package's contents and remaining visits, and using a
 * visit, which books a service order.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPackagesTest {
    /**
     * The class-wide server keeps the packages and orders of every test in this class.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    @Before
    public void signedInInXiamen() throws Exception {
        // currentArea is static app state, so it is set before each test to keep the area the same
        // whichever test ran before.
        PgyApplication.currentArea.setProjectId("xiamen");
        Screens.signIn(server.state().phone());
    }

    @Test
    public void myPackagesListsWhatWasBoughtAndOffersMore() throws Exception {
        // buyPaid records a paid package on the server and returns its order number, which the
        // screens below use to find it.
        final String number = meals().buyPaid(501, "TC-LIST-1");
        final SetMealActivity activity = Robolectric.buildActivity(SetMealActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.listView);
        // Newest first.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The first item is compared with the new number, since the list puts the newest
                // package first and the server still holds packages from other tests.
                return list.getAdapter() != null && list.getAdapter().getCount() > 0
                        && number.equals(((SetMealList.SetMeal) list.getAdapter().getItem(0)).getOrderNumber());
            }
        });
        SetMealList.SetMeal meal = (SetMealList.SetMeal) list.getAdapter().getItem(0);
        assertEquals("居家照护套餐", meal.getName());
        // The freshly bought package has 8 visits left and the status youxiao.
        assertEquals(8, meal.getLeftAmount());
        assertEquals("youxiao", meal.getStatus());

        // Tapping the row passes the package's order number under the same extra key that the next
        // test uses to open the detail screen directly.
        activity.onItemClick(0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetMealDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(number, detail.getStringExtra("extar:set_meal_item"));

        // Buying more: Xiamen sells packages, so the packages for sale open.
        activity.onClick(activity.findViewById(R.id.btn_buySetMeal));
        // The screen for buying more is polled for rather than read right after the click.
        Intent forSale = Screens.waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(activity).getNextStartedActivity();
            }
        });
        assertEquals(ServiceActivity.class.getName(), forSale.getComponent().getClassName());
        assertEquals("taocanfuwu", forSale.getStringExtra("service_id"));
    }

    @Test
    public void aVisitOfAPackageIsUsedForABookedService() throws Exception {
        String number = meals().buyPaid(501, "TC-USE-1");
        // The detail screen needs only the package's order number.
        Intent open = new Intent().putExtra("extar:set_meal_item", number);
        final SetMealDetailsActivity details = Robolectric.buildActivity(SetMealDetailsActivity.class, open).setup().get();
        final ListView contents = (ListView) details.findViewById(R.id.listView);
        // The package has three service contents, and the wait ends once all three are listed.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return contents.getAdapter() != null && contents.getAdapter().getCount() == 3;
            }
        });
        SetMealDetails.SetMealContent cleaning = (SetMealDetails.SetMealContent) contents.getAdapter().getItem(0);
        assertEquals("日常保洁", cleaning.getServeName());
        // Four cleaning visits are left before one is used.
        assertEquals(4, cleaning.getLeftAmount());

        // Clicking a content item starts the confirmation screen for that service.
        details.onClick(cleaning);
        Intent use = shadowOf(details).getNextStartedActivity();
        assertEquals(ServiceConfirActivity.class.getName(), use.getComponent().getClassName());

        // The screen is built from the started intent, so it carries the chosen package and
        // service.
        final ServiceConfirActivity confirm = Robolectric.buildActivity(ServiceConfirActivity.class, use).setup().get();
        assertEquals("居家照护套餐", ((TextView) confirm.findViewById(R.id.tv_setMealName)).getText().toString());
        // An address outside Xiamen is refused.
        pickAddress(confirm, "7003", "福州市");
        // With the Fuzhou address, the submit is refused with a toast right away, without waiting
        // on the server.
        confirm.onClick(confirm.findViewById(R.id.btn_submit));
        assertEquals("该联系地址与套餐服务地区不匹配", ShadowToast.getTextOfLatestToast());

        pickAddress(confirm, "7002", "厦门市");
        confirm.onClick(confirm.findViewById(R.id.btn_submit));
        // A successful booking returns to the main screen, started asynchronously and so polled
        // for.
        Intent main = Screens.waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(confirm).getNextStartedActivity();
            }
        });
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(4, PgyApplication.pageState);

        // The visit is an order of the orders tab, and the package has one cleaning less.
        Map<String, Object> visit = server.state().area(OrderRoutes.OrderBook.class).orders().get(0);
        // The new order is of type taocan, names the cleaning service, and refers back to the
        // package by its order number.
        assertEquals("taocan", visit.get("orderType"));
        assertEquals("日常保洁", ((Map<?, ?>) visit.get("serve")).get("name"));
        assertEquals(number, ((Map<?, ?>) visit.get("taocanOrder")).get("orderNumber"));
        // Reopening the package reads it from the server again, so the count reflects the visit
        // just used.
        final SetMealDetailsActivity again = Robolectric.buildActivity(SetMealDetailsActivity.class, open).setup().get();
        final ListView after = (ListView) again.findViewById(R.id.listView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return after.getAdapter() != null && after.getAdapter().getCount() == 3;
            }
        });
        // One visit is used: 4 before the booking and 3 after.
        assertEquals(3, ((SetMealDetails.SetMealContent) after.getAdapter().getItem(0)).getLeftAmount());
    }

    /**
     * These are the server's package records, shared by every test in this class.
     */
    private static SetMealRoutes.MealBook meals() {
        return server.state().area(SetMealRoutes.MealBook.class);
    }

    /** Picks an address in that city of Fujian the way the address screen hands it back. */
    private static void pickAddress(ServiceConfirActivity confirm, String id, String city) {
        // The address row opens the address picker, and the test answers for that screen instead
        // of driving it.
        confirm.onClick(confirm.findViewById(R.id.include_addr));
        Intent picker = shadowOf(confirm).getNextStartedActivity();
        assertEquals(AdressSHActivity.class.getName(), picker.getComponent().getClassName());
        // Only the city differs between the two addresses the test uses, and the city is what
        // decides whether the booking is accepted; the AddList returned by OrderScreens.saved is
        // what the picker's result carries.
        AddList address = OrderScreens.saved(server.state(), new AddList(id, "福建省" + city + "某路2号", "李四",
                "福建省" + city, "福建省", city, "", "某路2号", "13800138000", "false"));
        // The address goes back under the AddList key, as the address screen returns it.
        shadowOf(confirm).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("AddList", address));
    }
}
