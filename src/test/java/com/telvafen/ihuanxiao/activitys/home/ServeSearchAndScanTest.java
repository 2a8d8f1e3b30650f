/*
 * Covers the service search screen and the scan result screen for a signed-out user whose current
 * area is set to a Xiamen project before each test. The search tests fill the box by typing or by
 * tapping a hot-name tag, call the activity's click handler for the search button, and wait for
 * the results list to get an adapter. They then check row content, which of the list, empty view
 * and container are visible, and the extras sent to the order screen. One test searches again and
 * taps a visible row while that search runs, to show the new results still arrive. The scan test
 * opens the result screen once with a web address and once with plain text.
 */
package com.telvafen.ihuanxiao.activitys.home;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.activitys.order.Order;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.CommonAreaEntity;
import com.telvafen.ihuanxiao.bean.UserInfo;
import com.telvafen.stubserver.StubServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static com.telvafen.ihuanxiao.Screens.waitFor;
import static com.telvafen.ihuanxiao.fragments.HomeFragmentTest.assertStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J18 the service search and J17 the scan result.
 */
@RunWith(RobolectricTestRunner.class)
public class ServeSearchAndScanTest {
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    @Before
    public void loggedOutInXiamen() {
        PgyApplication.userInfo = new UserInfo();
        // Sets a full province, city and district plus a project id. The hot names and the price
        // expected below are those for this area.
        CommonAreaEntity xiamen = new CommonAreaEntity();
        xiamen.setProvince("福建省");
        xiamen.setCity("厦门市");
        xiamen.setArea("思明区");
        xiamen.setProjectId("xiamen");
        // Stored in the static application field, so every screen built in the test sees this
        // area.
        PgyApplication.currentArea = xiamen;
    }

    @Test
    public void aHotNameFillsTheBoxAndItsSearchOrdersTheServiceFound() throws Exception {
        final ServeSearchActivity search = Robolectric.buildActivity(ServeSearchActivity.class).setup().get();
        final ViewGroup tags = (ViewGroup) search.findViewById(R.id.flowlayout);
        // Waits for the three hot-name tags to be added to the flow layout.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return tags.getChildCount() == 3;
            }
        });
        TextView tv_search = (TextView) search.findViewById(R.id.tv_search);
        // With the box empty the search button starts disabled; filling it by tapping a tag must
        // enable it.
        assertFalse(tv_search.isEnabled());
        // Xiamen's recommended services are the hot names
        assertEquals("康复理疗", ((TextView) tags.getChildAt(2)).getText().toString());
        tags.getChildAt(2).performClick();
        assertEquals("康复理疗", ((EditText) search.findViewById(R.id.search_edt)).getText().toString());
        assertTrue(tv_search.isEnabled());

        // Calls the click handler directly rather than performing a click on the view.
        search.onClickView(tv_search);
        final ListView results = (ListView) search.findViewById(R.id.search_lv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Only the adapter's presence is awaited; the row count is checked afterwards.
                return results.getAdapter() != null;
            }
        });
        assertEquals(1, results.getAdapter().getCount());
        // a non-member sees the price without membership
        View row = results.getAdapter().getView(0, null, results);
        // Signed out, the row shows the non-member price, 168.00, which appears again below as
        // mincountprice.
        assertEquals("￥168.00", ((TextView) row.findViewById(R.id.tv_serve_price)).getText().toString());
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.container).getVisibility());

        // The order extras carry the service id as a string, "search" as the entry point, a
        // minimum count of 1, and three prices as formatted strings.
        search.onItemClick(results, null, 0, 0);
        Intent order = assertStarted(search, Order.class);
        assertEquals("321", order.getStringExtra("serve_id"));
        assertEquals("search", order.getStringExtra("into"));
        assertEquals(1, order.getIntExtra("mincount", 0));
        assertEquals("200.00", order.getStringExtra("marketprice"));
        assertEquals("151.20", order.getStringExtra("minprice"));
        assertEquals("168.00", order.getStringExtra("mincountprice"));
    }

    @Test
    public void aSearchMatchingNothingShowsTheEmptyState() throws Exception {
        final ServeSearchActivity search = Robolectric.buildActivity(ServeSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_edt)).setText("理发");
        // A query with no matches must show the empty-state view while both the list and the
        // container are gone.
        search.onClickView(search.findViewById(R.id.tv_search));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return search.findViewById(R.id.search_null).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, search.findViewById(R.id.search_lv).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.container).getVisibility());
    }

    @Test
    public void aRowTappedWhileSearchingAgainLeavesTheScreenToShowTheNewResults() throws Exception {
        // The member searches, taps 搜索 again and, before the answer, taps the row still shown.
        final ServeSearchActivity search = Robolectric.buildActivity(ServeSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_edt)).setText("康复理疗");
        search.onClickView(search.findViewById(R.id.tv_search));
        final ListView results = (ListView) search.findViewById(R.id.search_lv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return results.getAdapter() != null;
            }
        });
        final ListAdapter first = results.getAdapter();
        // A second search starts while the first results are still on screen; the row below
        // belongs to those old results.
        search.onClickView(search.findViewById(R.id.tv_search));
        View row = results.getChildAt(0);
        // The centre of the first child, in list coordinates: half its width, and its top plus
        // half its height.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // A real down and up pair goes through the list's own touch handling instead of calling
        // onItemClick.
        results.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 10 ms after the down at the same point, so it reads as a short tap.
        results.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waiting until the adapter is no longer the first one shows the new results still
                // replaced the old ones after the tap.
                return results.getAdapter() != first;
            }
        });
        assertEquals(1, results.getAdapter().getCount());
    }

    @Test
    public void aScannedAddressOpensAsAPageAndOtherTextShowsAsItIs() {
        // A web address in the scan_result extra must show the web view, hide the text view, and
        // load that exact address.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), ScanResultActivity.class)
                .putExtra("extras:scan_result", "https://app-server.example:8446/app/v35/device/A1024");
        ScanResultActivity web = Robolectric.buildActivity(ScanResultActivity.class, page).setup().get();
        WebView view = (WebView) web.findViewById(R.id.wv_scanResult);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.tv_scanResult).getVisibility());
        assertEquals("https://app-server.example:8446/app/v35/device/A1024", shadowOf(view).getLastLoadedUrl());

        // Any other text must appear unchanged in the text view, with the web view hidden and the
        // title set.
        Intent text = new Intent(RuntimeEnvironment.getApplication(), ScanResultActivity.class)
                .putExtra("extras:scan_result", "设备编号 A1024");
        ScanResultActivity plain = Robolectric.buildActivity(ScanResultActivity.class, text).setup().get();
        assertEquals(View.GONE, plain.findViewById(R.id.wv_scanResult).getVisibility());
        assertEquals("设备编号 A1024", ((TextView) plain.findViewById(R.id.tv_scanResult)).getText().toString());
        assertEquals("扫描结果", ((TextView) plain.findViewById(R.id.tv_title)).getText().toString());
    }
}
