/*
 * Robolectric tests that launch the main screen against a stub server and check the "my" tab. Each
 * test seeds the server's state, resets the static PgyApplication.userInfo, signs in through
 * Screens, and launches. In the signed-in tests, launchSignedIn then blocks until the launch has
 * swapped in a new signed-in UserInfo, and openMyTab taps the bottom bar and returns the fragment
 * found by its class-name tag. Assertions then read the fragment's views, or the activities that
 * its onClickView starts. Static PgyApplication fields carry state between tests and test classes,
 * so each test sets the ones it depends on.
 */
package com.telvafen.ihuanxiao.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.telvafen.ihuanxiao.CareData;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.activitys.MainActivity;
import com.telvafen.ihuanxiao.activitys.login.SignInActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.personal_data.PersonalDetailsActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.set.AboutActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.set.SettingActivity;
import com.telvafen.ihuanxiao.app.DownLoad;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.CommonAreaEntity;
import com.telvafen.ihuanxiao.app.PgyInfoCache;
import com.telvafen.ihuanxiao.bean.UserInfo;
import com.telvafen.stubserver.BloodRoutes;
import com.telvafen.stubserver.CareRoutes;
import com.telvafen.stubserver.MemberRoutes;
import com.telvafen.stubserver.RedPacketTaskRoutes;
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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "my" tab: the signed-in header with the level the server reports (J6), its red dots (J7),
 * and which entries ask a logged-out user to sign in first.
 */
@RunWith(RobolectricTestRunner.class)
public class MyselfFragmentJobsTest {
    /**
     * One stub server, held in a static field, serves the tests of this class; each test reaches
     * its data through server.state().
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    /**
     * Runs before every test, because the fields below are statics that outlive a test class.
     */
    @Before
    public void noAreaChosen() {
        // statics an earlier test class may leave set: its area (and that area's home pop-up)
        PgyApplication.currentArea = new CommonAreaEntity();
        // OrdersTabTest sets pageState to 4 to launch straight onto its orders list, so a leftover
        // value would change which tab this launch starts on.
        PgyApplication.pageState = 0;
    }

    @Test
    public void signedInHeaderShowsNameAndTheLevelFromTheServer() throws Exception {
        // The account fields set here are what the server answers for the signed-in member.
        MemberRoutes.Account account = server.state().area(MemberRoutes.Account.class);
        account.username = "小张";
        // A fresh UserInfo gives launchSignedIn an object it can tell apart from the one the
        // launch stores.
        PgyApplication.userInfo = new UserInfo();
        Screens.signIn(server.state().phone());
        final MainActivity main = launchSignedIn();
        // These fields change only after the launch has signed in, so any later display of them
        // must come from a request the tab makes itself.
        account.levelName = "365会员";    // bought since: the tab shows the level held, then member/info's
        account.boughtProduct = true;

        // The cached level is still the one from the launch's sign-in, which shows that the
        // "365会员" awaited below is not read from this cache.
        assertEquals("普通会员", PgyApplication.userInfo.getEntity().getLevel().getName());

        final MyselfFragment myself = openMyTab(main);
        assertEquals(View.VISIBLE, myself.getView().findViewById(R.id.wode_head_loged).getVisibility());
        assertEquals(View.GONE, myself.getView().findViewById(R.id.wode_head_no_log).getVisibility());
        assertEquals("小张", text(myself, R.id.tv_username));
        // The level label fills in only when the tab's own request answers, so it is polled rather
        // than asserted at once.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "365会员".equals(text(myself, R.id.tv_memberType));
            }
        });
        // The tab's refresh also writes the server's boughtProduct flag into the shared userInfo.
        assertEquals(true, PgyApplication.userInfo.getEntity().getBoughtProduct());

        // Tapping the signed-in header opens the personal details screen.
        myself.onClickView(myself.getView().findViewById(R.id.wode_head_loged));
        assertEquals(PersonalDetailsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void redDotsFollowTheServersMarks() throws Exception {
        // a cared person's meter sends a reading, and a friend registers through the invitation
        CareRoutes.Person aunt = CareData.person(server, "姨妈", "女", false);
        // Records a reading of 118/76 with a rate of 66, dated an hour ago, for the cared person;
        // this is the mark that should light iv_care_people_red.
        server.state().area(BloodRoutes.Readings.class).measure(server.state(), aunt.id, 118, 76, 66, CareData.hourAgo());
        // The invited friend's registration is the mark that should light the red-packet markers.
        server.state().area(RedPacketTaskRoutes.Tasks.class).friendRegistered(server.state());
        DownLoad.getInstance().setInfo(new PgyInfoCache());   // no release cached by an earlier test
        PgyApplication.userInfo = new UserInfo();
        Screens.signIn(server.state().phone());

        final MainActivity main = launchSignedIn();
        final MyselfFragment myself = openMyTab(main);
        // Both dots depend on separate asynchronous answers, so the test waits until both are
        // visible together.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return myself.getView().findViewById(R.id.iv_care_people_red).getVisibility() == View.VISIBLE
                        && myself.getView().findViewById(R.id.iv_hongdian).getVisibility() == View.VISIBLE;
            }
        });
        // The new-red-packet label shows alongside iv_hongdian.
        assertEquals(View.VISIBLE, myself.getView().findViewById(R.id.tv_new_hongbao).getVisibility());
        // No mark was seeded for attention, so its dot stays hidden.
        assertEquals(View.GONE, myself.getView().findViewById(R.id.iv_attention_red).getVisibility());
        assertEquals(View.GONE, myself.getView().findViewById(R.id.iv_hongdian_set).getVisibility()); // no newer version
    }

    @Test
    public void loggedOutEntriesAskForSignInExceptAboutAndSettings() throws Exception {
        // An empty UserInfo is the logged-out state; there is no sign-in, so the launch below
        // needs no waiting.
        PgyApplication.userInfo = new UserInfo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyselfFragment myself = openMyTab(main);
        assertEquals(View.VISIBLE, myself.getView().findViewById(R.id.wode_head_no_log).getVisibility());
        // Drops the intents started during launch, so each getNextStartedActivity below returns
        // the intent from the tap just made.
        shadowOf(main).clearNextStartedActivities();

        // Each of these entries must send a logged-out user to SignInActivity.
        int[] needSignIn = {R.id.tv_addr, R.id.rlyt_care_people, R.id.rlyt_attention, R.id.rlyt_attention_to_me,
                R.id.tv_setMeal, R.id.tv_membership, R.id.layout_myhongbao, R.id.tv_login};
        for (int id : needSignIn) {
            myself.onClickView(myself.getView().findViewById(id));
            // The resource entry name serves as the failure message, so a failing entry is named
            // by its id.
            assertEquals(main.getResources().getResourceEntryName(id), SignInActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        myself.onClickView(myself.getView().findViewById(R.id.iv_head));
        // Unlike the entries above, the avatar starts nothing at all when logged out.
        assertNull(shadowOf(main).getNextStartedActivity());   // the head does nothing logged out
        myself.onClickView(myself.getView().findViewById(R.id.tv_about));
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        myself.onClickView(myself.getView().findViewById(R.id.rlyt_setting));
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The main screen after its launch signed in again with what sign-in stored.
     */
    private static MainActivity launchSignedIn() throws Exception {
        // The UserInfo present before the launch; the wait below passes only once the launch has
        // replaced it.
        final UserInfo signedIn = PgyApplication.userInfo;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Checks both identity and isState, because a replaced object that is not yet
                // signed in must not end the wait.
                return PgyApplication.userInfo != signedIn && PgyApplication.userInfo.isState();
            }
        });
        return main;
    }

    /**
     * Taps the bottom bar's "my" tab once the launch's badge requests have answered (one landing
     * between the tap and the fragment's attach would find the fragment without its views).
     */
    private static MyselfFragment openMyTab(MainActivity main) throws Exception {
        // Lets the launch's pending work run before the tap, for the reason given above.
        Screens.run(1000);
        main.findViewById(R.id.rb_myself).performClick();   // the tap on the bottom bar
        // Idling the main looper commits the fragment transaction the tap started, so the fragment
        // and its views exist when it is looked up.
        shadowOf(main.getMainLooper()).idle();
        // Fragments are added under their class name as tag; a null here would make the cast yield
        // null.
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(MyselfFragment.class.getName());
        return (MyselfFragment) fragment;
    }

    /**
     * Reads a view's text; the id must name a TextView, or the cast throws.
     */
    private static String text(MyselfFragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }
}
