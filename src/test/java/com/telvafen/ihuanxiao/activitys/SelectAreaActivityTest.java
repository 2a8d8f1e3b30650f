/*
 * Robolectric tests of choosing the service area: picking from the bid-area list, a signed-in
 * member's common areas, picking by location, and asking for the location permission. Before each
 * test, one DAO row for Siming district in Xiamen is stored as the current area and mirrored into
 * PgyApplication.currentArea. The tests then read that table by "is_current_area" and "user_name"
 * to see what the screen wrote. A fake location is passed through a system property that @After
 * clears, so a test that sets no property runs with no location fix.
 */
package com.telvafen.ihuanxiao.activitys;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.BidAreaEntity;
import com.telvafen.ihuanxiao.bean.CommonAreaEntity;
import com.telvafen.ihuanxiao.bean.UserInfo;
import com.telvafen.ihuanxiao.database.DaoImpl;
import com.telvafen.ihuanxiao.fragments.HomeFragment;
import com.telvafen.ihuanxiao.sharepreferences.SharePreferencesUtil;
import com.telvafen.stubserver.StubServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static com.telvafen.ihuanxiao.Screens.run;
import static com.telvafen.ihuanxiao.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J9 choosing the service area, and the shell's refresh of the home tab on its result (J4).
 */
@RunWith(RobolectricTestRunner.class)
public class SelectAreaActivityTest {
    /**
     * Shared by all tests, so anything the screen adds on the server during one test is still
     * there in the next.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    /**
     * Reads and writes the same table the screens use; the asserts check what they persisted
     * through it.
     */
    private final DaoImpl<CommonAreaEntity> dao = new DaoImpl<CommonAreaEntity>(CommonAreaEntity.class);

    @Before
    public void currentAreaSiming() {
        PgyApplication.userInfo = new UserInfo();
        // Puts the guide and dialog preferences into a fixed state before any screen is built, so
        // MainActivity starts the same way in every test.
        SharePreferencesUtil.setGuidedApp(RuntimeEnvironment.getApplication(), 0);
        SharePreferencesUtil.setIsShowDialog(RuntimeEnvironment.getApplication());
        SharePreferencesUtil.setIsShowActivitysDialog(RuntimeEnvironment.getApplication());
        CommonAreaEntity siming = new CommonAreaEntity();
        siming.setProvince("福建省");
        siming.setCity("厦门市");
        siming.setArea("思明区");
        siming.setProjectId("xiamen");
        siming.setProjectName("厦门");
        siming.setAreaPhone("0592-12349");
        siming.setCurrentArea(true);
        dao.add(siming);
        // Takes the row as the DAO returns it, not the local object, so the current area matches
        // what is stored.
        PgyApplication.currentArea = dao.query("is_current_area", true).get(0);
    }

    @After
    public void noLocation() {
        // Without this, a location set by one test would still be reported in the next, and the
        // "no fix" case would fail.
        System.clearProperty(LocationClient.PROPERTY);
    }

    @Test
    public void aBidAreaChosenFromTheListBecomesTheHomeTabsArea() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        // The home tab starts the picker for a result under request code 119; that same intent is
        // then used to build the picker.
        home.onClick(home.getView().findViewById(R.id.tv_location));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(119, started.requestCode);
        Intent request = started.intent;

        final SelectAreaActivity select = Robolectric.buildActivity(SelectAreaActivity.class, request).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Ten rows: four counties of Fuzhou and six of Xiamen, all loaded from the server.
                return select.bidAreaEntities.size() == 10;
            }
        });
        // sections by the city's pinyin: Fuzhou's four counties under F before Xiamen's six under X
        assertEquals("F", select.bidAreaEntities.get(0).getmTitle());
        // The section titles must never decrease, so each letter's counties stay together in one
        // run.
        for (int i = 1; i < select.bidAreaEntities.size(); i++) {
            assertTrue(select.bidAreaEntities.get(i - 1).getmTitle().compareTo(select.bidAreaEntities.get(i).getmTitle()) <= 0);
        }
        // Finds the row by name instead of a fixed index, so a different order from the server
        // does not break the tap below.
        int gulou = -1;
        for (int i = 0; i < select.bidAreaEntities.size(); i++) {
            if ("鼓楼区".equals(select.bidAreaEntities.get(i).getArea())) {
                gulou = i;
            }
        }
        ListView list = (ListView) select.findViewById(R.id.lv_bid_area);
        // list position = index + 1 (the header)
        select.onItemClickView(list, null, gulou + 1, 0);

        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        CommonAreaEntity stored = dao.query("is_current_area", true).get(0);
        assertEquals("鼓楼区", stored.getArea());
        assertEquals("fuzhou", stored.getProjectId());
        assertEquals("0591-12349", stored.getAreaPhone());
        // projectArea holds one "province,city,county" entry per county, joined by ";". For
        // Fuzhou's four counties, splitting gives 4 parts, and the first part starts with
        // "福建省,福州市,".
        assertEquals(4, stored.getProjectArea().split(";").length);
        assertTrue(stored.getProjectArea().startsWith("福建省,福州市,"));

        // the shell gets the result under 119 and reloads the home tab for Fuzhou
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        final View homeView = home.getView();
        assertEquals("鼓楼区", ((TextView) homeView.findViewById(R.id.tv_location)).getText().toString());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Reloading for Fuzhou fills the service list and the activity list from the
                // server; the test waits for one service row, then checks for one activity row.
                return ((LinearLayout) homeView.findViewById(R.id.ll_serve)).getChildCount() == 1;
            }
        });
        assertEquals(1, ((LinearLayout) homeView.findViewById(R.id.ll_activity)).getChildCount());
    }

    @Test
    public void aMemberKeepsCommonAreasAddsDeletesAndPicksThem() throws Exception {
        // Signed in with stored credentials: the common-area controls only show for a member, so
        // the "add" button below must be visible.
        PgyApplication.userInfo.setState(true);
        SharePreferencesUtil.setUserSignin(RuntimeEnvironment.getApplication(), server.state().phone(), "123456");
        final SelectAreaActivity select = Robolectric.buildActivity(SelectAreaActivity.class).setup().get();
        run(500);
        final View add = select.findViewById(R.id.tv_add_common);
        assertEquals(View.VISIBLE, add.getVisibility());

        // Adding saves a copy of the current area under the member's phone, with isCurrentArea
        // false, so the real current row is not touched.
        select.onClick(add);
        List<CommonAreaEntity> common = dao.query("user_name", server.state().phone());
        assertEquals(1, common.size());
        assertFalse(common.get(0).isCurrentArea());
        assertEquals("思明区", common.get(0).getArea());
        assertEquals(View.GONE, add.getVisibility());
        assertEquals(View.VISIBLE, select.findViewById(R.id.tv_already_add).getVisibility());
        GridView grid = (GridView) select.findViewById(R.id.gv_common_area);
        assertEquals(1, grid.getAdapter().getCount());

        // edit mode: a tap asks, then deletes the row
        TextView edit = (TextView) select.findViewById(R.id.app_title_tv2);
        // The title button turns on edit mode, and its text changes to "cancel".
        select.onClick(edit);
        assertEquals(select.getString(R.string.cancel), edit.getText().toString());
        // In edit mode a tap on a tile opens a confirm dialog; only its positive button deletes
        // the row.
        select.onItemClick(grid, null, 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_pos).performClick();
        assertEquals(0, dao.query("user_name", server.state().phone()).size());
        assertEquals(View.VISIBLE, add.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());

        // deleting the last one ended edit mode: added again, a tap resolves it on the server and
        // chooses it
        select.onClick(add);
        // Deleting the last area also left edit mode, so this tap chooses the area instead of
        // asking to delete it.
        assertEquals(select.getString(R.string.edit), edit.getText().toString());
        select.onItemClick(grid, null, 0, 0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return select.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // Choosing a common area writes it back as the current area, with its project from the
        // server.
        assertEquals("xiamen", dao.query("is_current_area", true).get(0).getProjectId());
    }

    @Test
    public void theLocatedCountyIsChosenOnlyWhereAProjectServesIt() throws Exception {
        // no fix
        final SelectAreaActivity select = Robolectric.buildActivity(SelectAreaActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return select.bidAreaEntities.size() == 10;
            }
        });
        final TextView located = (TextView) select.findViewById(R.id.tv_location);
        // No property is set here (the @After step cleared it), so locating fails and the row
        // shows the "location failed" text.
        select.onClick(select.findViewById(R.id.ll_location));
        run(300);
        assertEquals(select.getString(R.string.location_failed), located.getText().toString());

        // a county no project serves: an error, the screen stays
        System.setProperty(LocationClient.PROPERTY, "福建省,泉州市,丰泽区");
        select.onClick(select.findViewById(R.id.ll_location));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return select.getString(R.string.result_error).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("丰泽区", located.getText().toString());
        // When the county is not served, the screen stays open and the stored current area stays
        // Xiamen.
        assertFalse(select.isFinishing());
        assertEquals("xiamen", dao.query("is_current_area", true).get(0).getProjectId());

        // a served county is chosen
        System.setProperty(LocationClient.PROPERTY, "福建省,福州市,台江区");
        select.onClick(select.findViewById(R.id.ll_location));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return select.isFinishing();
            }
        });
        // A county that a project serves is stored as the new current area, with Fuzhou's project.
        CommonAreaEntity stored = dao.query("is_current_area", true).get(0);
        assertEquals("台江区", stored.getArea());
        assertEquals("fuzhou", stored.getProjectId());
    }

    @Test
    public void withoutLocationGrantedTheLocationRowAsksForIt() throws Exception {
        SelectAreaActivity select = Robolectric.buildActivity(SelectAreaActivity.class).setup().get();
        // The member has not granted location yet and taps the location row.
        PackageInfo app = shadowOf(select.getPackageManager()).getInternalMutablePackageInfo(select.getPackageName());
        String[] requested = app.requestedPermissions;
        List<String> withoutLocation = new ArrayList<String>(Arrays.asList(requested));
        withoutLocation.removeAll(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION));
        app.requestedPermissions = withoutLocation.toArray(new String[0]);
        try {
            select.onClick(select.findViewById(R.id.ll_location));
            ShadowActivity.PermissionsRequest asked = shadowOf(select).getLastRequestedPermission();
            assertNotNull(asked);
            // The request goes out under code 1000 and includes fine location.
            assertEquals(1000, asked.requestCode);
            assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        } finally {
            // Puts the original list back even when an assertion above fails.
            app.requestedPermissions = requested;
        }
    }
}
