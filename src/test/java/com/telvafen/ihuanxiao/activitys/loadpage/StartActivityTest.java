/*
 * Walks the app's start screen through its three exits against the class-wide stub server: the
 * four guide pages on a first launch, the main screen's home tab on a later launch, and the
 * no-network screen when offline. Each test builds `StartActivity`, then polls with `waitFor` for
 * the intent it starts. It replays that intent into the next screen and checks what the user would
 * see there. `waitFor` drives Robolectric's main looper and clock in short steps while the HTTP
 * answers arrive on other threads. `textUnder` flattens a view tree to text for content checks.
 */
package com.telvafen.ihuanxiao.activitys.loadpage;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.activitys.MainActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.CommonAreaEntity;
import com.telvafen.ihuanxiao.database.DaoImpl;
import com.telvafen.ihuanxiao.fragments.HomeFragment;
import com.telvafen.ihuanxiao.sharepreferences.SharePreferencesUtil;
import com.telvafen.stubserver.StubServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * One stub server serves every test in the class, so any state a test leaves on it is still
     * there for the next test.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    @Before
    public void aColdStart() {
        // Statics outlive the application between test classes: a cold start has no tab asked for.
        PgyApplication.pageState = 0;
    }

    @Test
    public void aFirstLaunchOnlineShowsTheFourGuidePagesThenTheMainScreen() throws Exception {
        // `setup()` runs create, start and resume, so the start logic has begun before the polling
        // below.
        final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(start).getNextStartedActivity();
            }
        });
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        // Building the guide from the captured intent gives it the same extras the start screen
        // sent.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ImageView image = (ImageView) guide.findViewById(R.id.yindao_img);
        // The guide opens on its first page. Each of the first three clicks shows the next image,
        // and the fourth click leaves the guide.
        for (int page : new int[]{R.mipmap.yindao2, R.mipmap.yindao3, R.mipmap.yindao4}) {
            guide.onClick(image);
            assertEquals(page, shadowOf(image.getDrawable()).getCreatedFromResId());
            // `getNextStartedActivity` removes the intent it returns, so null here means this
            // click started nothing and the guide is still paging.
            assertNull(shadowOf(guide).getNextStartedActivity());
        }
        guide.onClick(image);
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // The guided flag is what the later-launch test sets by hand to skip the guide.
        assertTrue(SharePreferencesUtil.getGuided(guide));
    }

    @Test
    public void aLaterLaunchOnlineReachesTheHomeTabOfTheResolvedArea() throws Exception {
        SharePreferencesUtil.setGuided(RuntimeEnvironment.getApplication());
        // A stored current area in Fuzhou: the start resolves its project through obtain/areacode.
        CommonAreaEntity fuzhou = new CommonAreaEntity();
        fuzhou.setProvince("福建省");
        fuzhou.setCity("福州市");
        fuzhou.setArea("鼓楼区");
        // The stored project id differs from the one asserted below, so a match proves the start
        // replaced it with the server's answer.
        fuzhou.setProjectId("xiamen");
        fuzhou.setCurrentArea(true);
        new DaoImpl<CommonAreaEntity>(CommonAreaEntity.class).add(fuzhou);

        final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(start).getNextStartedActivity();
            }
        });
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The resolved area, including its phone, is kept in application statics, not only in the
        // database row.
        assertEquals("fuzhou", PgyApplication.currentArea.getProjectId());
        assertEquals("0591-12349", PgyApplication.currentArea.getAreaPhone());

        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The home tab is looked up by the tag that equals its class name.
        final Fragment home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        assertTrue(home.isVisible());
        assertEquals("鼓楼区", ((TextView) home.getView().findViewById(R.id.tv_location)).getText().toString());
        // The home answer of that area project: Fuzhou's one activity.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // This `waitFor` returns any non-null value, and `false` is non-null, so the
                // condition maps "not yet" to null instead of returning `false`.
                return ((LinearLayout) home.getView().findViewById(R.id.ll_activity)).getChildCount() == 1 ? true : null;
            }
        });
        assertTrue(textUnder(home.getView().findViewById(R.id.ll_activity)).contains("康复理疗体验周"));
    }

    @Test
    public void withoutNetworkTheStartReachesNetLess() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app's connectivity check sees the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(start).getNextStartedActivity();
            }
        });
        assertEquals(NetLess.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Runs the main looper (and the clock, for the 2 s fade) until the condition gives a value,
     * while the stand-in answers on okhttp's threads.
     */
    static <T> T waitFor(Callable<T> condition) throws Exception {
        // The timeout is measured on the wall clock, not the looper clock. It bounds real time
        // spent waiting for the server threads.
        long end = System.currentTimeMillis() + 20000;
        T value;
        // The condition runs before any idling, so a value that is already there returns at once.
        while ((value = condition.call()) == null) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Each round moves the main looper's clock 100 ms and runs what is due. The 2 s fade
            // therefore completes after about 20 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives the network threads time to post their results to the main
            // looper.
            Thread.sleep(20);
        }
        return value;
    }

    /**
     * Returns a `TextView`'s text, including buttons and edit fields, or the texts of all
     * descendants joined with newlines. Any other leaf gives an empty string.
     */
    private static String textUnder(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(textUnder(group.getChildAt(i))).append('\n');
            }
        }
        return text.toString();
    }
}
