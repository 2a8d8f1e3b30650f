/*
 * Checks that MainActivity signs in at launch only when a password is stored. It launches the
 * screen twice against one server rule: first with only the phone stored, to show that nobody gets
 * signed in, then with a password, waiting for the sign-in to finish. The @Before step resets
 * PgyApplication statics that outlive each test, so an area left by an earlier class cannot change
 * what the home screen does.
 */
package com.telvafen.ihuanxiao.activitys;

import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.CommonAreaEntity;
import com.telvafen.ihuanxiao.bean.UserInfo;
import com.telvafen.ihuanxiao.sharepreferences.SharePreferencesUtil;
import com.telvafen.stubserver.CareRoutes;
import com.telvafen.stubserver.StubServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static com.telvafen.ihuanxiao.Screens.run;
import static com.telvafen.ihuanxiao.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J1: the main screen signs in by itself with the stored phone and password; with the password
 * cleared (as log out leaves it) it stays logged out.
 */
@RunWith(RobolectricTestRunner.class)
public class MainAutoSignInTest {
    /**
     * One server for the whole class; its state() supplies the member's phone and holds the
     * cared-for people the sign-in reads.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    @Before
    public void noAreaChosen() {
        // statics an earlier test class may leave set: its area (and that area's home pop-up)
        PgyApplication.currentArea = new CommonAreaEntity();
        PgyApplication.pageState = 0;
    }

    @Test
    public void storedCredentialsSignInAtLaunchAndShowTheDefaultPerson() throws Exception {
        CareRoutes.Person grandma = new CareRoutes.Person((int) server.state().nextId(), "外婆大人");
        // The flag marks the default person; the final asserts expect sign-in to make this person
        // the user's default health entry.
        grandma.acquiescent = true;
        server.state().area(CareRoutes.CarePeople.class).people().add(grandma);

        // no stored password: nobody is signed in
        PgyApplication.userInfo = new UserInfo();
        SharePreferencesUtil.setUserSignin(RuntimeEnvironment.getApplication(), server.state().phone(), null);
        Robolectric.buildActivity(MainActivity.class).setup();
        // A fixed wait rather than waitFor, because the assertion proves that something never
        // happened, so there is no condition to wait on.
        run(1500);
        assertFalse(PgyApplication.userInfo.isState());

        SharePreferencesUtil.setUserSignin(RuntimeEnvironment.getApplication(), server.state().phone(), "secret88");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return PgyApplication.userInfo.isState();
            }
        });
        // The token kept after sign-in must be one that the server itself reports as signed in.
        assertTrue(server.state().isSignedIn(PgyApplication.userInfo.getToken()));
        assertEquals(String.valueOf(grandma.id), PgyApplication.userInfo.getDefaulHealth().getId());
        // The label shows "外婆", shorter than the seeded name "外婆大人", as this assert expects.
        assertEquals("外婆", ((TextView) main.findViewById(R.id.tv_care)).getText().toString());
    }
}
