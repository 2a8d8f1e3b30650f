/*
 * Robolectric tests of MainActivity run against the StubServerRule server, which is shared by the
 * whole class as a class rule, so the people, readings, orders and releases it holds carry over
 * between tests unless a test removes them. Each test starts signed out with pageState 0 and the
 * home walkthrough marked done, builds the activity, and drives the main looper with run or
 * waitFor while the server answers on other threads. Assertions find fragments by their class-name
 * tags and read tab marks from the resource id of each radio button's top drawable.
 */
package com.telvafen.ihuanxiao.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telvafen.ihuanxiao.CareData;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.app.DownLoad;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.app.PgyInfoCache;
import com.telvafen.ihuanxiao.bean.UserInfo;
import com.telvafen.ihuanxiao.fragments.HomeFragment;
import com.telvafen.ihuanxiao.fragments.MyselfFragment;
import com.telvafen.ihuanxiao.fragments.OrderFragment;
import com.telvafen.ihuanxiao.fragments.ServiceFragment;
import com.telvafen.ihuanxiao.sharepreferences.SharePreferencesUtil;
import com.telvafen.stubserver.BloodRoutes;
import com.telvafen.stubserver.CareRoutes;
import com.telvafen.stubserver.Json;
import com.telvafen.stubserver.OrderRoutes;
import com.telvafen.stubserver.StubServerRule;
import com.telvafen.stubserver.UpdateRoutes;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.telvafen.ihuanxiao.Screens.run;
import static com.telvafen.ihuanxiao.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J4 the main shell (tabs, silent re-login, badges, exit) and J5 the update check.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The state outlives each test: the silent sign-in test removes its two people again, but its
     * reading and order stay for the tests after it.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    @Before
    public void loggedOut() {
        // A fresh UserInfo drops the signed-in flag, token and default person that an earlier test
        // left in the static field.
        PgyApplication.userInfo = new UserInfo();
        // A leftover pageState would choose the tab when the shell starts; the tab test shows the
        // shell sets it back to 0 once it has used it.
        PgyApplication.pageState = 0;
        // the home walkthrough is not under test here
        SharePreferencesUtil.setGuidedApp(RuntimeEnvironment.getApplication(), 0);
    }

    @Test
    public void theTabsSwitchTheFragmentsAndAPageStatePicksTheTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Running the looper lets the fragment transactions commit before isVisible is read.
        run(300);
        assertTrue(fragment(main, HomeFragment.class).isVisible());
        // With nobody signed in, the cared-person label stays empty.
        assertEquals("", ((TextView) main.findViewById(R.id.tv_care)).getText().toString());

        ((RadioButton) main.findViewById(R.id.rb_service)).setChecked(true);
        run(300);
        assertTrue(fragment(main, ServiceFragment.class).isVisible());
        assertFalse(fragment(main, HomeFragment.class).isVisible());
        // getIsHome follows the home tab: false once another tab is chosen, and true again after
        // home is chosen at the next step.
        assertFalse(SharePreferencesUtil.getIsHome(main));

        ((RadioButton) main.findViewById(R.id.rb_myself)).setChecked(true);
        run(300);
        assertTrue(fragment(main, MyselfFragment.class).isVisible());
        assertFalse(fragment(main, ServiceFragment.class).isVisible());

        ((RadioButton) main.findViewById(R.id.rb_home)).setChecked(true);
        run(300);
        assertTrue(fragment(main, HomeFragment.class).isVisible());
        assertTrue(SharePreferencesUtil.getIsHome(main));

        // Another screen asks for the order tab (pageState 4) before returning to the shell.
        PgyApplication.pageState = 4;
        // Calling onStart directly replays a return to the shell; the final assertion shows the
        // shell consumes pageState 4 and resets it to 0.
        main.onStart();
        run(300);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_order)).isChecked());
        assertTrue(fragment(main, OrderFragment.class).isVisible());
        assertEquals(0, PgyApplication.pageState);
    }

    @Test
    public void storedCredentialsSignInSilentlyWithTheCaredPersonAndTheMyselfDot() throws Exception {
        // The person is added straight into the server state as the default one; nextId keeps ids
        // unique within that state.
        final CareRoutes.Person grandma = new CareRoutes.Person((int) server.state().nextId(), "外婆张秀英");
        grandma.acquiescent = true;
        server.state().area(CareRoutes.CarePeople.class).people().add(grandma);
        // the meter of the default person sends a reading: news of a cared person
        server.state().area(BloodRoutes.Readings.class).measure(server.state(), grandma.id, 128, 82, 70, CareData.hourAgo());
        // An order still awaiting payment, with its service an hour ahead, which later marks the
        // order tab.
        server.state().area(OrderRoutes.OrderBook.class).add(Json.obj("orderNumber", "H" + server.state().nextId(),
                "status", Json.obj("code", OrderRoutes.OrderBook.UNPAID)), System.currentTimeMillis() + 3600000);
        // Stored phone and password make the shell sign in by itself, with no sign-in screen.
        SharePreferencesUtil.setUserSignin(RuntimeEnvironment.getApplication(), server.state().phone(), "123456");

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return PgyApplication.userInfo.isState();
            }
        });
        // The server must know the token, which shows that a real sign-in request was answered.
        assertTrue(server.state().isSignedIn(PgyApplication.userInfo.getToken()));
        assertTrue(PgyApplication.userInfo.isHasCare());
        // The default person's id reaches the app as the string form of the server's int id.
        assertEquals(String.valueOf(grandma.id), PgyApplication.userInfo.getDefaulHealth().getId());
        // the label shows the first two characters of the default person's appellation
        assertEquals("外婆", ((TextView) main.findViewById(R.id.tv_care)).getText().toString());
        // news of a cared person puts the dot on the myself tab (asked again, as onResume does, so
        // that the answer to the tokenless request sent before the sign-in can't come last)
        run(300);
        main.getRedPoint();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return main.careManPoint;
            }
        });
        // The dotted myself icon is recognised by the resource id it was created from.
        assertEquals(R.drawable.my_true_rdo_button, topIconOf(main, R.id.rb_myself));

        // an order waiting for payment marks the order tab; another screen's broadcast clears it
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return topIconOf(main, R.id.rb_order) == R.drawable.order_true_rdo_button;
            }
        });
        // The extra key is spelled as the receiver reads it, and false clears the order mark.
        main.sendBroadcast(new Intent("extra_action_flag_order").putExtra("extar:update_order_icon", false));
        run(200);
        assertEquals(R.drawable.order_rdo_button, topIconOf(main, R.id.rb_order));

        // tapping the label opens the cared people
        main.onClickView(main.findViewById(R.id.tv_care));
        // Only the started intent is checked; CareMenActivity itself is not created.
        assertEquals(com.telvafen.ihuanxiao.activitys.caremen.CareMenActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the default person was removed meanwhile: the next refresh picks the first one left
        server.state().area(CareRoutes.CarePeople.class).people().remove(grandma);
        CareRoutes.Person uncle = new CareRoutes.Person((int) server.state().nextId(), "舅舅");
        server.state().area(CareRoutes.CarePeople.class).people().add(uncle);
        // getCareMan asks for the cared people again; the wait ends when the label shows the only
        // person left.
        main.getCareMan();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "舅舅".equals(((TextView) main.findViewById(R.id.tv_care)).getText().toString());
            }
        });
        assertEquals(String.valueOf(uncle.id), PgyApplication.userInfo.getDefaulHealth().getId());

        // and with nobody left the label empties
        server.state().area(CareRoutes.CarePeople.class).people().remove(uncle);
        main.getCareMan();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !PgyApplication.userInfo.isHasCare();
            }
        });
        assertEquals("", ((TextView) main.findViewById(R.id.tv_care)).getText().toString());
        // With nobody left, the default person's id is an empty string, not null.
        assertEquals("", PgyApplication.userInfo.getDefaulHealth().getId());
    }

    @Test
    public void offlineTheShellSaysSoAndDoesNotSignIn() throws Exception {
        SharePreferencesUtil.setUserSignin(RuntimeEnvironment.getApplication(), server.state().phone(), "123456");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the shell.
        shadowOf(cm).setActiveNetworkInfo(null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("网络异常", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        assertFalse(PgyApplication.userInfo.isState());
        // An empty ll_serve shows the home fragment filled in no service rows.
        assertEquals(0, ((android.widget.LinearLayout) fragment(main, HomeFragment.class).getView()
                .findViewById(R.id.ll_serve)).getChildCount());
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsAndClearsTheOncePerLaunchFlags() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(300);
        // Both setters mark their dialogs as shown for this launch, so the getters read false
        // until an exit resets them.
        SharePreferencesUtil.setIsShowRedDialog(main);
        SharePreferencesUtil.setIsShowDialog(main);

        // The first back only shows the toast; the second follows without the clock being
        // advanced, so it falls within the two seconds and finishes the shell.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.click_one_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertFalse(SharePreferencesUtil.getIsShowRedDialog(main));

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        assertTrue(SharePreferencesUtil.getIsShowRedDialog(main));
        assertTrue(SharePreferencesUtil.getIsShowDialog(main));
    }

    @Test
    public void onlyANewerPublishedReleaseMarksTheMyselfTabAndOffersTheDownload() throws Exception {
        // The finally block resets the update cache even when an assertion fails.
        try {
            // the published release is the one in use: no dot, the settings check only says so
            MainActivity current = Robolectric.buildActivity(MainActivity.class).setup().get();
            run(1500);
            assertFalse(current.updatePoint);
            assertEquals(R.drawable.my_rdo_button, topIconOf(current, R.id.rb_myself));
            // With no newer release, the settings check only shows this text as a toast.
            DownLoad.getInstance().displayDialog("已是最新版本");
            assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

            // Publishing a production apk release numbered 2 makes the next shell's check find a
            // newer release, as the wait on updatePoint shows.
            server.state().area(UpdateRoutes.Releases.class).publish(new UpdateRoutes.Release("apk", "production", 2));
            // A new shell is built so that its start-up check sees the release just published;
            // current is not used again.
            final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return main.updatePoint;
                }
            });
            assertEquals(R.drawable.my_true_rdo_button, topIconOf(main, R.id.rb_myself));

            // the settings screen's "check for updates" now offers the download
            DownLoad.getInstance().displayDialog("已是最新版本");
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull(dialog);
            assertTrue(dialog.isShowing());
            assertEquals("有最新的软件包哦，亲快下载吧~",
                    ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        } finally {
            // the update check's cache is a process-wide singleton
            DownLoad.getInstance().setInfo(new PgyInfoCache());
        }
    }

    @Test
    public void theOrderIconReceiverTakesAMissingFlagAsFalseAndIsReleasedWithTheShell() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        run(300);
        // A true flag puts the mark on the order tab.
        main.sendBroadcast(new Intent("extra_action_flag_order").putExtra("extar:update_order_icon", true));
        run(200);
        assertEquals(R.drawable.order_true_rdo_button, topIconOf(main, R.id.rb_order));
        // Without the extra, the receiver reads false and clears the mark.
        main.sendBroadcast(new Intent("extra_action_flag_order"));
        run(200);
        assertEquals(R.drawable.order_rdo_button, topIconOf(main, R.id.rb_order));

        // After destroy, no registered receiver may have a class name starting with MainActivity's
        // name, which also catches its inner and anonymous receiver classes.
        controller.destroy();
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(wrapper.getBroadcastReceiver().getClass().getName().startsWith(MainActivity.class.getName()));
        }
    }

    /**
     * This relies on the shell adding each tab fragment with its class name as the tag; null comes
     * back for a tab never added.
     */
    static Fragment fragment(MainActivity main, Class<? extends Fragment> type) {
        return main.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    static int topIconOf(MainActivity main, int radioId) {
        // Index 1 is the top drawable; getCreatedFromResId gives the resource it was loaded from,
        // so icons are compared by resource id.
        Drawable top = ((RadioButton) main.findViewById(radioId)).getCompoundDrawables()[1];
        return shadowOf(top).getCreatedFromResId();
    }
}
