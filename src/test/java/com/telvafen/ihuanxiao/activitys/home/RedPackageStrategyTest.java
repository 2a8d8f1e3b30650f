/*
 * Drives the red-packet task screen through its four rows, first signed out and then signed in
 * against the class-wide server state. open builds the activity and waits until the task list's
 * adapter reports four rows. tap passes a row position straight to the activity's item-click
 * handler, so no touch or layout is involved. The signed-in test changes server state (adds a
 * cared-for person, registers a friend, sets the binding flag), then signs in again and opens a
 * fresh screen so the new task states are what it loads.
 */
package com.telvafen.ihuanxiao.activitys.home;

import android.content.Intent;
import android.widget.ListView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.activitys.inputBlood.InputBloodActivity;
import com.telvafen.ihuanxiao.activitys.login.SignUpActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.mycaremen.AddEquipmentActivity;
import com.telvafen.ihuanxiao.activitys.news.NewsActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.ShareBean;
import com.telvafen.ihuanxiao.bean.UserInfo;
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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.telvafen.ihuanxiao.Screens.waitFor;
import static com.telvafen.ihuanxiao.fragments.HomeFragmentTest.assertStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J16 how to earn red packets: the tasks and where each leads.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPackageStrategyTest {
    /**
     * The rule is static, so one server instance is shared by every test in the class rather than
     * rebuilt per test.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    @Before
    public void loggedOut() {
        // Runs before each test; an empty UserInfo is the signed-out starting point the first test
        // relies on.
        PgyApplication.userInfo = new UserInfo();
    }

    /**
     * setup runs the activity through create, start and resume. The wait then holds until the list
     * has an adapter with exactly four rows; the null check comes first because the adapter is not
     * set at once.
     */
    private static RedPackageStrategyActivity open() throws Exception {
        final RedPackageStrategyActivity tasks = Robolectric.buildActivity(RedPackageStrategyActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) tasks.findViewById(R.id.hongbglue_lv);
                return list.getAdapter() != null && list.getAdapter().getCount() == 4;
            }
        });
        return tasks;
    }

    /**
     * The view argument is null and the id is 0, so the handler is expected to act on the position
     * alone. The assertions below show row 0 is registering, 1 inviting, 2 binding a meter and 3
     * uploading.
     */
    private static void tap(RedPackageStrategyActivity tasks, int row) {
        tasks.onItemClick((ListView) tasks.findViewById(R.id.hongbglue_lv), null, row, 0);
    }

    @Test
    public void loggedOutTheRegisterTaskSignsUpAndTheOthersAskToSignIn() throws Exception {
        RedPackageStrategyActivity tasks = open();
        tap(tasks, 0);
        assertStarted(tasks, SignUpActivity.class);
        tap(tasks, 1);
        assertEquals(tasks.getString(R.string.sure_regist), ShadowToast.getTextOfLatestToast());
        tap(tasks, 2);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // After the sign-up screen has been checked, nothing further was started, so rows 1 and 2
        // only showed toasts.
        assertNull(shadowOf(tasks).getNextStartedActivity());
    }

    @Test
    public void signedInEachTaskLeadsOnUntilItIsDone() throws Exception {
        // The person takes its id from the server's counter and is marked acquiescent before being
        // added. After sign-in, the binding row is expected to target this person, as the
        // healthUserId check shows.
        CareRoutes.Person grandpa = new CareRoutes.Person((int) server.state().nextId(), "外公");
        grandpa.acquiescent = true;
        server.state().area(CareRoutes.CarePeople.class).people().add(grandpa);
        Screens.signIn(server.state().phone());
        RedPackageStrategyActivity tasks = open();

        // registered already
        tap(tasks, 0);
        assertEquals(tasks.getString(R.string.no_regist_part), ShadowToast.getTextOfLatestToast());
        // not invited anyone yet: the member's invitation opens as a page to share
        tap(tasks, 1);
        // A final copy so the anonymous Callable can read it. The test waits for the started
        // intent instead of reading it straight after the tap.
        final RedPackageStrategyActivity shown = tasks;
        Intent invite = waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(shown).getNextStartedActivity();
            }
        });
        assertEquals(NewsActivity.class.getName(), invite.getComponent().getClassName());
        ShareBean share = (ShareBean) invite.getSerializableExtra("extras:share_news_bean");
        assertEquals("邀请好友", share.getTitleName());
        // The expected share URL is the account pages base, the invite path, and the member number
        // in the query.
        assertEquals(MemberRoutes.Account.PAGES + "share/invite?member=10001", share.getResultUrl());
        // no meter bound: binding opens the meter binding for 外公; uploading asks to bind first
        tap(tasks, 2);
        // The binding row must pass this person's id as healthUserId; the default of 0 would fail
        // the check if the extra were missing.
        assertEquals(grandpa.id, assertStarted(tasks, AddEquipmentActivity.class).getIntExtra("healthUserId", 0));
        tap(tasks, 3);
        assertEquals(tasks.getString(R.string.finish_bind), ShadowToast.getTextOfLatestToast());

        // a friend registered and a meter is bound
        server.state().area(RedPacketTaskRoutes.Tasks.class).friendRegistered(server.state());
        // The flag is set on the same Person object the server holds. Signing in again and opening
        // a new screen lets both the friend registration and the bound meter show up.
        grandpa.binding = true;
        Screens.signIn(server.state().phone());
        RedPackageStrategyActivity later = open();
        tap(later, 1);
        assertEquals(later.getString(R.string.finish_getredpackage), ShadowToast.getTextOfLatestToast());
        tap(later, 2);
        assertEquals(later.getString(R.string.finish_careman), ShadowToast.getTextOfLatestToast());
        tap(later, 3);
        // With a meter bound, the upload row now opens blood entry instead of the bind-first
        // toast.
        assertStarted(later, InputBloodActivity.class);
    }
}
