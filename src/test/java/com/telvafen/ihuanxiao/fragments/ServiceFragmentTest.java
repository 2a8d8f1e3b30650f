/*
 * Robolectric tests for the service hall tab, run logged out with Xiamen as the current area. The
 * test checks the tab's radio button, then polls until ServiceFragment exists and its grid has an
 * adapter. It then clicks grid positions and checks the activity and extras each click starts,
 * using HomeFragmentTest.assertStarted. Finally it swaps PgyApplication.currentArea, calls
 * changeArea, and waits for the grid to reload with the new area's categories.
 */
package com.telvafen.ihuanxiao.fragments;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.RadioButton;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.activitys.MainActivity;
import com.telvafen.ihuanxiao.activitys.service.RemoteMonitorActivity;
import com.telvafen.ihuanxiao.activitys.service.ServiceActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.CommonAreaEntity;
import com.telvafen.ihuanxiao.bean.UserInfo;
import com.telvafen.ihuanxiao.sharepreferences.SharePreferencesUtil;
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

/**
 * J10 the service hall tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest {
    /**
     * Static stub server whose answers supply the area's categories.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    /**
     * Resets the user, the guide and dialog preferences, and the area before each test, since all
     * are shared static or stored state.
     */
    @Before
    public void loggedOutInXiamen() {
        PgyApplication.userInfo = new UserInfo();
        SharePreferencesUtil.setGuidedApp(RuntimeEnvironment.getApplication(), 0);
        SharePreferencesUtil.setIsShowDialog(RuntimeEnvironment.getApplication());
        SharePreferencesUtil.setIsShowActivitysDialog(RuntimeEnvironment.getApplication());
        PgyApplication.currentArea = area("厦门市", "思明区", "xiamen");
    }

    @Test
    public void theHallListsTheFixedEntriesThenTheAreasCategoriesAndOpensThem() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_service)).setChecked(true);
        // The fragment, its view and its adapter appear at different times after the tab is
        // checked, so the wait returns null until all three exist.
        final GridView grid = waitFor(new Callable<GridView>() {
            public GridView call() {
                Fragment f = main.getSupportFragmentManager().findFragmentByTag(ServiceFragment.class.getName());
                GridView grid = f == null || f.getView() == null ? null : (GridView) f.getView().findViewById(R.id.gv_service);
                return grid != null && grid.getAdapter() != null ? grid : null;
            }
        });
        final ServiceFragment service = (ServiceFragment) main.getSupportFragmentManager()
                .findFragmentByTag(ServiceFragment.class.getName());
        // membership card, blood-pressure meter, then Xiamen's four categories
        assertEquals(6, grid.getAdapter().getCount());

        // Position 0, the membership card, opens RemoteMonitorActivity with state 113, and the
        // meter at position 1 opens it with state 114.
        service.onItemClick(grid, null, 0, 0);
        Intent card = assertStarted(main, RemoteMonitorActivity.class);
        assertEquals(113, card.getIntExtra("state", 0));
        // Marks that the entry was opened from the service tab.
        assertEquals("fuwu", card.getStringExtra("service_fragment"));
        service.onItemClick(grid, null, 1, 0);
        assertEquals(114, assertStarted(main, RemoteMonitorActivity.class).getIntExtra("state", 0));
        // Position 2 is the first of the area's categories.
        service.onItemClick(grid, null, 2, 0);
        Intent category = assertStarted(main, ServiceActivity.class);
        assertEquals("jiazhengfuwu", category.getStringExtra("service_id"));
        assertEquals("家政服务", category.getStringExtra("service_title"));
        // The category carries the current area's projectId as its area code.
        assertEquals("xiamen", category.getStringExtra("service_area_code"));

        // another area chosen: the shell reloads the hall with that area's categories
        PgyApplication.currentArea = area("福州市", "鼓楼区", "fuzhou");
        // Asks the shell to reload for the area just set; the grid count drops from 6 to 4.
        main.changeArea();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((GridView) service.getView().findViewById(R.id.gv_service)).getAdapter().getCount() == 4;
            }
        });
        GridView fuzhou = (GridView) service.getView().findViewById(R.id.gv_service);
        // Position 3 is a Fuzhou category, opened with Fuzhou's area code.
        service.onItemClick(fuzhou, null, 3, 0);
        Intent recovery = assertStarted(main, ServiceActivity.class);
        assertEquals("yiliaokangfu", recovery.getStringExtra("service_id"));
        assertEquals("fuzhou", recovery.getStringExtra("service_area_code"));
    }

    /**
     * Builds a current area in Fujian from the city, county and projectId given.
     */
    private static CommonAreaEntity area(String city, String county, String project) {
        CommonAreaEntity area = new CommonAreaEntity();
        area.setProvince("福建省");
        area.setCity(city);
        area.setArea(county);
        area.setProjectId(project);
        area.setCurrentArea(true);
        return area;
    }
}
