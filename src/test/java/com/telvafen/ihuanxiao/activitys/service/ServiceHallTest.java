/*
 * Checks the service hall screens against the stub server: the service tab's grid and the category
 * list in ServiceActivity. The first test opens MainActivity on the service tab, waits for the
 * grid to fill and clicks two tiles. The other tests start ServiceActivity directly with a
 * category id and wait for its list. They then click list positions and read the extras of the
 * screen that gets started. dataRows strips the list's own header and footer rows, so the waits
 * count only entries that came from the server.
 */
package com.telvafen.ihuanxiao.activitys.service;

import android.content.Intent;
import android.widget.ListAdapter;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.activitys.MainActivity;
import com.telvafen.ihuanxiao.activitys.order.MealOrderActivity;
import com.telvafen.ihuanxiao.activitys.order.Order;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.MealListBean;
import com.telvafen.ihuanxiao.bean.ServerBean;
import com.telvafen.ihuanxiao.fragments.ServiceFragment;
import com.telvafen.ihuanxiao.widgets.AutoListView;
import com.telvafen.ihuanxiao.widgets.GridViewNoScroll;
import com.telvafen.stubserver.StubServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.telvafen.ihuanxiao.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service hall: the category grid of the service tab, a category's services and the packages
 * for sale, each leading to the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceHallTest {
    /**
     * One stub server is shared by every test in the class.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    @Before
    public void inXiamen() {
        // currentArea is static, so it is set to xiamen again before each test.
        PgyApplication.currentArea.setProjectId("xiamen");
    }

    @Test
    public void theServiceTabShowsTheFixedTilesThenTheAreasCategories() throws Exception {
        // pageState is read when MainActivity is built; with 2, the test expects ServiceFragment
        // to be found under its class-name tag.
        PgyApplication.pageState = 2;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ServiceFragment fragment = (ServiceFragment) main.getSupportFragmentManager()
                .findFragmentByTag(ServiceFragment.class.getName());
        final GridViewNoScroll grid = (GridViewNoScroll) fragment.getView().findViewById(R.id.gv_service);
        // Member card and blood-pressure meter first, then Xiamen's four categories.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter may still be null before the server answers, so it is checked before
                // the count. 6 is the 2 fixed tiles plus the area's 4 categories.
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 6;
            }
        });

        // Position 0 is the first fixed tile, and it starts RemoteMonitorActivity with a "state"
        // of 113.
        fragment.onItemClick(grid, null, 0, 0);
        Intent card = shadowOf(main).getNextStartedActivity();
        assertEquals(RemoteMonitorActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(113, card.getIntExtra("state", 0));

        // Position 2 is the first of the area's categories, because the fixed tiles take positions
        // 0 and 1. Its Intent carries the category id, its title and the current area's project
        // id.
        fragment.onItemClick(grid, null, 2, 0);
        Intent category = shadowOf(main).getNextStartedActivity();
        assertEquals(ServiceActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("jiazhengfuwu", category.getStringExtra("service_id"));
        assertEquals("家政服务", category.getStringExtra("service_title"));
        assertEquals("xiamen", category.getStringExtra("service_area_code"));
    }

    @Test
    public void aCategoryListsItsServicesAndARowOpensTheServiceWithItsPrices() throws Exception {
        // service_icon is passed empty, so the header picture has nothing to load.
        Intent intent = new Intent().putExtra("service_id", "jiazhengfuwu").putExtra("service_title", "家政服务")
                .putExtra("service_area_code", "xiamen").putExtra("service_icon", "");
        final ServiceActivity activity = Robolectric.buildActivity(ServiceActivity.class, intent).setup().get();
        final AutoListView list = (AutoListView) activity.findViewById(R.id.atlv_service);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dataRows(list) == 2;
            }
        });
        // Data starts at adapter position 2 because the list has two header rows in front, so
        // getItem(2) is the first service.
        ServerBean first = (ServerBean) list.getAdapter().getItem(2);
        assertEquals("日常保洁", first.getName());
        assertEquals("家政服务", ((android.widget.TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // The two header rows (pull-to-refresh and the category's picture) open nothing.
        activity.onItemClick(list, null, 0, 0);
        activity.onItemClick(list, null, 1, 0);
        org.junit.Assert.assertNull(shadowOf(activity).getNextStartedActivity());

        // Position 3 is the second data row, service 302. Its Intent carries "servicelist" as
        // "into" and the prices as strings: minimum count 1 at 100.00, minprice 90.00, marketprice
        // 120.00.
        activity.onItemClick(list, null, 3, 0);
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(Order.class.getName(), order.getComponent().getClassName());
        assertEquals("302", order.getStringExtra("serve_id"));
        assertEquals("servicelist", order.getStringExtra("into"));
        assertEquals(1, order.getIntExtra("mincount", 0));
        assertEquals("100.00", order.getStringExtra("mincountprice"));
        assertEquals("90.00", order.getStringExtra("minprice"));
        assertEquals("120.00", order.getStringExtra("marketprice"));
    }

    @Test
    public void thePackagesForSaleOpenThePackageScreen() throws Exception {
        // The package category is opened without an area code extra, and its rows are MealListBean
        // rather than ServerBean.
        Intent intent = new Intent().putExtra("service_id", "taocanfuwu").putExtra("service_title", "套餐服务");
        final ServiceActivity activity = Robolectric.buildActivity(ServiceActivity.class, intent).setup().get();
        final AutoListView list = (AutoListView) activity.findViewById(R.id.atlv_service);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dataRows(list) == 2;
            }
        });
        assertEquals("居家照护套餐", ((MealListBean) list.getAdapter().getItem(2)).getName());

        // Position 2, the first package row, opens MealOrderActivity with the package id 501 as
        // "serve_id".
        activity.onItemClick(list, null, 2, 0);
        Intent meal = shadowOf(activity).getNextStartedActivity();
        assertEquals(MealOrderActivity.class.getName(), meal.getComponent().getClassName());
        assertEquals("501", meal.getStringExtra("serve_id"));
    }

    /** Rows of the list less its headers and footers. */
    static int dataRows(AutoListView list) {
        ListAdapter adapter = list.getAdapter();
        // A null adapter counts as 0 so the waits keep polling. Otherwise, for example, a count of
        // 5 with 2 headers and 1 footer gives 2 data rows.
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
