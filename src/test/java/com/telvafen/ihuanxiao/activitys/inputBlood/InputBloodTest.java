/*
 * Exercises the blood pressure entry screen, which holds a manual-entry fragment and a meter-sync
 * fragment that share one confirm button, tvSure. Each test adds a cared-for person to the
 * class-wide server state through CareData, signs in, builds the activity, and then drives
 * fragment click handlers and text fields directly. Results are checked on screen (button text,
 * enabled state, visible layouts) and in the readings the server stored. The analysis page is
 * identified by a NewsActivity intent and its ShareBean extra. Screens.run and waitFor are called
 * between steps so that work still pending settles before each check.
 */
package com.telvafen.ihuanxiao.activitys.inputBlood;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telvafen.ihuanxiao.CareData;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.activitys.login.SignInActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.mycaremen.AddEquipmentActivity;
import com.telvafen.ihuanxiao.activitys.news.NewsActivity;
import com.telvafen.ihuanxiao.bean.ShareBean;
import com.telvafen.stubserver.BloodRoutes;
import com.telvafen.stubserver.CareRoutes;
import com.telvafen.stubserver.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J8 enter blood pressure: typed in by hand, or synced from the bound meter.
 */
@RunWith(RobolectricTestRunner.class)
public class InputBloodTest {
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    @Test
    public void aReadingTypedInIsStoredAndItsAnalysisOpens() throws Exception {
        // Readings are later looked up by this person's id, so the typed reading is expected to be
        // stored for the person the screen selects after sign-in.
        final CareRoutes.Person father = CareData.person(server, "爸爸", "男", true);
        Screens.signIn(server.state().phone());
        final InputBloodActivity input = Robolectric.buildActivity(InputBloodActivity.class).setup().get();
        input.onClickView(input.findViewById(R.id.tv_manually));
        Screens.run(200);
        // Switching to the manual tab turns the shared confirm button into the plain confirm
        // label.
        assertEquals(input.getString(R.string.sure), input.tvSure.getText().toString());
        View page = input.manualFrag.getView();

        input.manualFrag.onClickView(page.findViewById(R.id.tv_test_time));
        // The time field opens an AlertDialog; confirming it with the positive button must fill
        // the field, as the next check expects.
        AlertDialog time = (AlertDialog) ShadowDialog.getLatestDialog();
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(100);
        assertFalse(((TextView) page.findViewById(R.id.tv_test_time)).getText().toString().isEmpty());
        ((TextView) page.findViewById(R.id.et_gaoya)).setText("150");
        ((TextView) page.findViewById(R.id.tv_diya)).setText("95");
        ((TextView) page.findViewById(R.id.tv_xinlv)).setText("72");
        // Sends 150 over 95 at a rate of 72. The analysis share title is expected to name mild
        // hypertension (轻度高血压) for these values.
        input.onClickView(input.tvSure);

        Intent news = Screens.waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(input).getNextStartedActivity();
            }
        });
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        ShareBean share = (ShareBean) news.getSerializableExtra("extras:share_news_bean");
        assertEquals("血压分析", share.getTitleName());
        assertTrue(share.getShareTitle().contains("轻度高血压"));
        // The server must hold exactly one reading for this person, with the typed values and not
        // marked as from a meter. The analysis URL must end with that reading's id.
        List<BloodRoutes.Reading> readings = server.state().area(BloodRoutes.Readings.class).of(father.id);
        assertEquals(1, readings.size());
        assertEquals(150, readings.get(0).high);
        assertEquals(95, readings.get(0).low);
        assertEquals(72, readings.get(0).heartRate);
        assertFalse(readings.get(0).fromMeter);
        assertTrue(share.getResultUrl().endsWith("id=" + readings.get(0).id));
    }

    @Test
    public void withAMeterBoundValidTypedValuesKeepConfirmEnabledAfterLeavingAndComingBack() throws Exception {
        final CareRoutes.Person uncle = CareData.person(server, "舅舅", "男", true);
        uncle.binding = true;
        Screens.signIn(server.state().phone());
        ActivityController<InputBloodActivity> controller = Robolectric.buildActivity(InputBloodActivity.class).setup();
        final InputBloodActivity input = controller.get();
        final View sync = input.smartFrag.getView();
        // A bound meter with no reading leaves the sync page's time field hidden, so the test
        // waits for that before switching to manual entry.
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return sync.findViewById(R.id.tv_time).getVisibility() == View.GONE;
            }
        });
        // the meter has no reading yet: the member types one in by hand
        input.onClickView(input.findViewById(R.id.tv_manually));
        View page = input.manualFrag.getView();
        input.manualFrag.onClickView(page.findViewById(R.id.tv_test_time));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((TextView) page.findViewById(R.id.et_gaoya)).setText("120");
        ((TextView) page.findViewById(R.id.tv_diya)).setText("80");
        ((TextView) page.findViewById(R.id.tv_xinlv)).setText("70");
        Screens.run(300);
        // Valid typed values must enable the confirm button without pressing it.
        assertTrue(input.tvSure.isEnabled());

        // leaves for another app and comes back offline, so the sync page's reload fails
        StubServerRule.pointAtClosedPort();
        try {
            // Pause, stop, restart, start and resume model leaving the app and coming back. A
            // failed sync reload must not change the manual tab's button text or disable it.
            controller.pause().stop().restart().start().resume();
            Screens.run(300);
            assertEquals(input.getString(R.string.sure), input.tvSure.getText().toString());
            assertTrue(input.tvSure.isEnabled());
        } finally {
            System.setProperty(StubServerRule.PROPERTY, server.url());
        }
    }

    @Test
    public void typedValuesOutOfRangeAreRefusedBeforeSending() throws Exception {
        final CareRoutes.Person mother = CareData.person(server, "妈妈", "女", true);
        Screens.signIn(server.state().phone());
        final InputBloodActivity input = Robolectric.buildActivity(InputBloodActivity.class).setup().get();
        input.onClickView(input.findViewById(R.id.tv_manually));
        View page = input.manualFrag.getView();
        input.manualFrag.onClickView(page.findViewById(R.id.tv_test_time));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(100);
        TextView high = (TextView) page.findViewById(R.id.et_gaoya);
        TextView low = (TextView) page.findViewById(R.id.tv_diya);
        TextView rate = (TextView) page.findViewById(R.id.tv_xinlv);

        // Each press checks one rule in turn: a high value of 231 is refused against the 80 to 230
        // range, a low value equal to the high one is refused, then a rate of 201 is refused
        // against 30 to 200. Each refusal has its own toast.
        high.setText("231");
        low.setText("80");
        rate.setText("70");
        input.onClickView(input.tvSure);
        assertEquals("高压应在80～230之间", ShadowToast.getTextOfLatestToast());
        high.setText("90");
        low.setText("90");
        input.onClickView(input.tvSure);
        assertEquals("低压必须小于高压", ShadowToast.getTextOfLatestToast());
        low.setText("60");
        rate.setText("201");
        input.onClickView(input.tvSure);
        assertEquals("心率应在30～200之间", ShadowToast.getTextOfLatestToast());
        Screens.run(300);
        // After all three refusals nothing was started and the server stored no reading for this
        // person.
        assertNull(shadowOf(input).getNextStartedActivity());
        assertTrue(server.state().area(BloodRoutes.Readings.class).of(mother.id).isEmpty());
    }

    @Test
    public void withoutAMeterTheSyncPageOffersBindingAndWithoutSignInItOffersLogin() throws Exception {
        // Logged out: the sync page asks to log in.
        final InputBloodActivity out = Robolectric.buildActivity(InputBloodActivity.class).setup().get();
        View outPage = out.smartFrag.getView();
        // Signed out, the sync page shows its tips layout, and tips2 must lead to the sign-in
        // screen.
        assertEquals(View.VISIBLE, outPage.findViewById(R.id.layout_tips_smart).getVisibility());
        out.smartFrag.onClickView(outPage.findViewById(R.id.tips2));
        assertEquals(SignInActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        // Signed in, the current person has no meter: "bind" opens the binding for that person.
        final CareRoutes.Person grandma = CareData.person(server, "奶奶", "女", true);
        Screens.signIn(server.state().phone());
        final InputBloodActivity input = Robolectric.buildActivity(InputBloodActivity.class).setup().get();
        final View page = input.smartFrag.getView();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page.findViewById(R.id.layout_no_device).getVisibility() == View.VISIBLE;
            }
        });
        // Without a meter the confirm button is hidden.
        assertEquals(View.GONE, input.tvSure.getVisibility());
        input.smartFrag.onClickView(page.findViewById(R.id.tv_bangding));
        Intent bind = shadowOf(input).getNextStartedActivity();
        assertEquals(AddEquipmentActivity.class.getName(), bind.getComponent().getClassName());
        // The binding intent must carry this person's id as healthUserId.
        assertEquals(grandma.id, bind.getIntExtra("healthUserId", 0));
    }

    @Test
    public void theBoundMetersLastReadingIsSyncedAndItsAnalysisOpens() throws Exception {
        final CareRoutes.Person grandpa = CareData.person(server, "爷爷", "男", true);
        grandpa.binding = true;
        BloodRoutes.Readings readings = server.state().area(BloodRoutes.Readings.class);
        // Two readings are stored. The later one is what the page must show, and its id is what
        // the analysis URL must end with.
        readings.measure(server.state(), grandpa.id, 118, 76, 66, "2026-01-05 08:30:00");
        BloodRoutes.Reading last = readings.measure(server.state(), grandpa.id, 132, 84, 70, "2026-01-06 08:30:00");
        Screens.signIn(server.state().phone());

        final InputBloodActivity input = Robolectric.buildActivity(InputBloodActivity.class).setup().get();
        final View page = input.smartFrag.getView();
        // The confirm button becomes enabled once the last reading has been shown, so the test
        // waits on that.
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return input.tvSure.isEnabled();
            }
        });
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_has_device).getVisibility());
        assertEquals("132", ((TextView) page.findViewById(R.id.tv_gaoya)).getText().toString());
        assertEquals("84", ((TextView) page.findViewById(R.id.tv_diya)).getText().toString());
        assertEquals("70", ((TextView) page.findViewById(R.id.tv_xinlv)).getText().toString());
        assertEquals("2026-01-06 08:30:00", ((TextView) page.findViewById(R.id.tv_time)).getText().toString());
        // With a synced reading the button reads 查看分析 (view analysis) instead of the confirm
        // label.
        assertEquals("查看分析", input.tvSure.getText().toString());

        input.onClickView(input.tvSure);
        Intent news = shadowOf(input).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        ShareBean share = (ShareBean) news.getSerializableExtra("extras:share_news_bean");
        assertTrue(share.getResultUrl().endsWith("id=" + last.id));
    }
}
