/*
 * Covers the health archive, suggestion, service and month-detail screens and the history and
 * report hosts, all fed from the server rule's state. Before each test, loggedOutInXiamen resets
 * the app's static user to an empty UserInfo and sets the current area. Tests that need a
 * cared-for person call signInCaringForGrandma, which adds a fresh default person and signs in;
 * reading() then adds measurements a given number of days back. Each test builds a screen, waits
 * for a server-fed view, and checks the next started intent through assertStarted or waitForStart.
 * Because the server outlives each test, earlier people remain and are only stripped of the
 * default flag.
 */
package com.telvafen.ihuanxiao.activitys.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.activitys.caremen.AddCareManActivity;
import com.telvafen.ihuanxiao.activitys.login.SignInActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.mycaremen.FamilyCallActivity;
import com.telvafen.ihuanxiao.activitys.order.Order;
import com.telvafen.ihuanxiao.activitys.service.RemoteMonitorActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.CommonAreaEntity;
import com.telvafen.ihuanxiao.bean.UserInfo;
import com.telvafen.stubserver.CareRoutes;
import com.telvafen.stubserver.BloodRoutes;
import com.telvafen.stubserver.MemberRoutes;
import com.telvafen.stubserver.StubServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import static com.telvafen.ihuanxiao.Screens.waitFor;
import static com.telvafen.ihuanxiao.fragments.HomeFragmentTest.assertStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J11 health archive, J12 health suggestions, J13 health service page, J14 health report and J15
 * blood-pressure history hosts.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthScreensTest {
    /**
     * A static class rule, so people and readings added by one test persist for the later ones.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    /**
     * Set by signInCaringForGrandma; reading() and the assertions dereference it, so those tests
     * must sign in first.
     */
    private CareRoutes.Person grandma;

    @Before
    public void loggedOutInXiamen() {
        // userInfo and currentArea are static app state; resetting them per test starts every test
        // signed out in the same area, and the service URL's areaProjectCode=xiamen comes from the
        // project id set here.
        PgyApplication.userInfo = new UserInfo();
        CommonAreaEntity xiamen = new CommonAreaEntity();
        xiamen.setProvince("福建省");
        xiamen.setCity("厦门市");
        xiamen.setArea("思明区");
        xiamen.setProjectId("xiamen");
        xiamen.setAreaPhone("0592-12349");
        PgyApplication.currentArea = xiamen;
    }

    /**
     * Signs in as the member whose default cared person is a new 外婆 (without readings).
     */
    private void signInCaringForGrandma() throws Exception {
        // Clearing acquiescent on everyone already stored leaves the new person as the only
        // default, so the screens show her even though earlier tests' people remain.
        for (CareRoutes.Person other : server.state().area(CareRoutes.CarePeople.class).people()) {
            other.acquiescent = false;
        }
        // nextId yields a fresh id, so each test's 外婆 is a distinct record that earlier readings
        // don't belong to.
        grandma = new CareRoutes.Person((int) server.state().nextId(), "外婆");
        grandma.acquiescent = true;
        server.state().area(CareRoutes.CarePeople.class).people().add(grandma);
        Screens.signIn(server.state().phone());
    }

    /**
     * Builds the time as the date daysAgo days back plus the given "HH:mm" and ":00"; reading(3,
     * "08:00", ...) gives three days ago at 08:00:00.
     */
    private void reading(int daysAgo, String time, int high, int low, int heart) {
        Calendar day = Calendar.getInstance();
        // Calendar.add carries over month and year boundaries, so a small daysAgo near the first
        // of a month still yields a valid date.
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(day.getTime());
        try {
            server.state().area(BloodRoutes.Readings.class)
                    .measure(server.state(), grandma.id, high, low, heart, date + " " + time + ":00");
        } catch (java.text.ParseException e) {
            // Wraps the checked parse error so the helper needs no throws clause.
            throw new IllegalArgumentException(e);
        }
    }

    @Test
    public void theArchiveShowsTheLatestReadingGradedAndOpensSuggestionsAndHistory() throws Exception {
        signInCaringForGrandma();
        reading(3, "08:00", 150, 95, 80);
        // Two readings, with today's the newer one, so the archive must show 165/100/88 and not
        // the older 150/95/80.
        reading(0, "07:30", 165, 100, 88);
        final HealthDocumentActivity archive = Robolectric.buildActivity(HealthDocumentActivity.class).setup().get();
        // The values arrive from the server after setup, so the test polls the systolic field
        // before checking the rest.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "165".equals(text(archive, R.id.tv_gaoya));
            }
        });
        assertEquals("100", text(archive, R.id.tv_diya));
        assertEquals("88", text(archive, R.id.tv_xinlv));
        assertEquals("关心的人-外婆", text(archive, R.id.tv_care_man));
        // Signed in with data, both the sign-in prompt and the no-data text are hidden.
        assertEquals(View.GONE, archive.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, archive.findViewById(R.id.tv_nodata).getVisibility());
        // today's reading is 二级高血压
        assertEquals(View.VISIBLE, archive.findViewById(R.id.zdgy).getVisibility());
        assertEquals(View.INVISIBLE, archive.findViewById(R.id.iv_zc).getVisibility());

        archive.onClickView(archive.findViewById(R.id.tv_jiankang_jianyi));
        assertStarted(archive, HealthSuggestActivity.class);
        archive.onClickView(archive.findViewById(R.id.ll_history));
        Intent history = assertStarted(archive, HistoryDataActivity.class);
        // The archive passes the person id as a string extra, while the suggestion screen passes
        // it as an int.
        assertEquals(String.valueOf(grandma.id), history.getStringExtra("healthUserId"));
        assertEquals("history_into", history.getStringExtra("state"));

        // the history host opens on the week page and its tabs turn the pages
        HistoryDataActivity data = Robolectric.buildActivity(HistoryDataActivity.class, history).setup().get();
        // The way in is copied into a static field on the host, where its fragments can read it.
        assertEquals("history_into", HistoryDataActivity.stateinto);
        data.findViewById(R.id.txv_tab3).performClick();
        // Pager pages are indexed from 0, so the third tab moves to item 2.
        assertEquals(2, ((android.support.v4.view.ViewPager) data.findViewById(R.id.vPager)).getCurrentItem());
    }

    @Test
    public void theArchivesBadgeAndPromptsFollowTheRules() throws Exception {
        // logged out: the prompt signs in
        HealthDocumentActivity loggedOut = Robolectric.buildActivity(HealthDocumentActivity.class).setup().get();
        assertEquals("登录", text(loggedOut, R.id.tv_login));
        loggedOut.onClickView(loggedOut.findViewById(R.id.tv_login));
        assertStarted(loggedOut, SignInActivity.class);

        // signed in, nobody cared for: the prompt adds a person and comes back here
        signInCaringForGrandma();
        // Overriding the flag on the signed-in user makes the archive take the no-one-cared-for
        // branch even though 外婆 exists on the server.
        PgyApplication.userInfo.setHasCare(false);
        HealthDocumentActivity nobody = Robolectric.buildActivity(HealthDocumentActivity.class).setup().get();
        assertEquals("添加", text(nobody, R.id.tv_login));
        nobody.onClickView(nobody.findViewById(R.id.tv_login));
        assertStarted(nobody, AddCareManActivity.class);
        // The archive records itself as fromActivity before opening the add screen, so that flow
        // can come back to it.
        assertEquals(HealthDocumentActivity.class, PgyApplication.fromActivity);

        // readings, but none today: the latest values show with the "normal" badge
        PgyApplication.userInfo.setHasCare(true);
        // Two days ago, so there is no reading today; the latest values still show, with the
        // normal badge on and the mild-hypertension badge hidden.
        reading(2, "09:00", 150, 95, 80);
        final HealthDocumentActivity noneToday = Robolectric.buildActivity(HealthDocumentActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "150".equals(text(noneToday, R.id.tv_gaoya));
            }
        });
        assertEquals(View.VISIBLE, noneToday.findViewById(R.id.iv_zc).getVisibility());
        assertEquals(View.INVISIBLE, noneToday.findViewById(R.id.iv_qdgy).getVisibility());
    }

    @Test
    public void theSuggestionsGradeTheLatestReadingAndOpenReportAndService() throws Exception {
        signInCaringForGrandma();
        // Heart rate 55 checks the low-heart colour; 150/95 checks the high-pressure colour and
        // tips.
        reading(0, "06:00", 150, 95, 55);
        final HealthSuggestActivity suggest = Robolectric.buildActivity(HealthSuggestActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "150".equals(text(suggest, R.id.tv_hypertension_value));
            }
        });
        assertEquals("95", text(suggest, R.id.tv_hypotension_value));
        assertEquals("55", text(suggest, R.id.tv_heartRate_value));
        assertEquals("健康建议对象：外婆", text(suggest, R.id.tv_carePeople));
        // 150/95 is 一级高血压 in the stand-in's table
        assertEquals("一级高血压。\n请咨询医生，按时测量血压。", text(suggest, R.id.tv_carePeople_tips));
        assertEquals(View.VISIBLE, suggest.findViewById(R.id.ll_bottom).getVisibility());
        // a slow heart is drawn in the "under" colour, a high pressure in the warning one
        int qingse = suggest.getResources().getColor(R.color.qingse);
        int fenhong = suggest.getResources().getColor(R.color.fenhong);
        assertEquals(qingse, ((TextView) suggest.findViewById(R.id.tv_heartRate_value)).getCurrentTextColor());
        assertEquals(fenhong, ((TextView) suggest.findViewById(R.id.tv_hypertension_value)).getCurrentTextColor());

        suggest.onClickView(suggest.findViewById(R.id.tv_history_report));
        Intent report = assertStarted(suggest, HealthReportActivity.class);
        // Here the id travels as an int extra, unlike the archive's string extra.
        assertEquals(grandma.id, report.getIntExtra("healthUserId", 0));
        assertEquals("history_into", report.getStringExtra("state"));
        suggest.onClickView(suggest.findViewById(R.id.tv_other));
        assertStarted(suggest, HealthServiceActivity.class);

        // the report host keeps the person and the way in for its fragments
        HealthReportActivity reports = Robolectric.buildActivity(HealthReportActivity.class, report).setup().get();
        // The report host keeps both values in static fields for its fragments to read.
        assertEquals(grandma.id, HealthReportActivity.userid);
        assertEquals("history_into", HealthReportActivity.stateinto);
        reports.findViewById(R.id.txv_tab2).performClick();
        // Second tab, pager index 1.
        assertEquals(1, ((android.support.v4.view.ViewPager) reports.findViewById(R.id.vPager)).getCurrentItem());
    }

    @Test
    public void aFastHeartIsDrawnInTheWarningColourAndTheCarePanelGoesWithThePerson() throws Exception {
        signInCaringForGrandma();
        reading(0, "06:00", 120, 80, 95);
        // The controller is kept so the test can later drive the screen through a full
        // leave-and-return cycle.
        ActivityController<HealthSuggestActivity> controller = Robolectric.buildActivity(HealthSuggestActivity.class).setup();
        final HealthSuggestActivity suggest = controller.get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "95".equals(text(suggest, R.id.tv_heartRate_value));
            }
        });
        int fenhong = suggest.getResources().getColor(R.color.fenhong);
        assertEquals(fenhong, ((TextView) suggest.findViewById(R.id.tv_heartRate_value)).getCurrentTextColor());
        assertEquals(View.VISIBLE, suggest.findViewById(R.id.ll_care).getVisibility());

        // 外婆 is deleted while another person stays; the member comes back to the screen.
        CareRoutes.Person grandpa = new CareRoutes.Person((int) server.state().nextId(), "外公");
        // Adding 外公 before removing 外婆 leaves the member with someone still cared for, as the
        // scenario requires.
        server.state().area(CareRoutes.CarePeople.class).people().add(grandpa);
        server.state().area(CareRoutes.CarePeople.class).people().remove(grandma);
        // Returning through pause, stop, restart, start and resume makes the screen reload, which
        // brings up a loading dialog.
        controller.pause().stop().restart().start().resume();
        // The newest dialog right after resuming is the loading one; once it closes, the reload
        // has finished and the panel state can be checked.
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !loading.isShowing();
            }
        });
        assertEquals(View.GONE, suggest.findViewById(R.id.ll_care).getVisibility());
    }

    @Test
    public void theServicePageIsTheAreasPageForThePersonAndItsLinksOrder() throws Exception {
        signInCaringForGrandma();
        reading(1, "20:00", 128, 82, 70);
        final HealthServiceActivity service = Robolectric.buildActivity(HealthServiceActivity.class).setup().get();
        final WebView web = (WebView) service.findViewById(R.id.lin_webview);
        String url = waitFor(new Callable<String>() {
            public String call() {
                return shadowOf(web).getLastLoadedUrl();
            }
        });
        // The URL is built from the area's project id set in @Before and the default person's id,
        // appended to the pages base.
        assertEquals(MemberRoutes.Account.PAGES + "health/service?areaProjectCode=xiamen&healthUserId=" + grandma.id, url);
        assertEquals(View.VISIBLE, service.findViewById(R.id.tv_line).getVisibility());
        assertEquals("关心的人-外婆", text(service, R.id.txv_prompt));

        // a service link of the page orders that service; other links are swallowed
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "zenithscheme://321"));
        Intent order = assertStarted(service, Order.class);
        assertEquals("321", order.getStringExtra("serve_id"));
        assertEquals("healthservice", order.getStringExtra("into"));
        // Other links also return true, so the WebView doesn't load them, and no activity is
        // started.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/"));
        assertEquals(null, shadowOf(service).getNextStartedActivity());
    }

    @Test
    public void theFamilyCallCallsTheBoundNumberOrOffersToBindOne() throws Exception {
        signInCaringForGrandma();
        HealthDocumentActivity archive = Robolectric.buildActivity(HealthDocumentActivity.class).setup().get();

        // no family number yet: the family-call page for 外婆
        archive.onClickView(archive.findViewById(R.id.layout_qinqing_hujiao));
        // Polls for the started intent instead of reading it once, since the start may follow the
        // family-number check.
        Intent family = waitForStart(archive);
        assertEquals(FamilyCallActivity.class.getName(), family.getComponent().getClassName());
        assertEquals(String.valueOf(grandma.id), family.getStringExtra("healthUserId"));

        // with one bound, a confirmed call dials it
        grandma.phone = "13912345678";
        archive.onClickView(archive.findViewById(R.id.layout_qinqing_hujiao));
        // Accepts only a showing dialog with the confirm message, so an older alert from an
        // earlier step is not mistaken for it.
        AlertDialog confirm = waitFor(new Callable<AlertDialog>() {
            public AlertDialog call() {
                AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
                return latest != null && latest.isShowing()
                        && "确认呼叫?".equals(String.valueOf(shadowOf(latest).getMessage())) ? latest : null;
            }
        });
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent call = waitForStart(archive);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Confirming dials the bound number directly with ACTION_CALL and a tel: URI.
        assertEquals(Uri.parse("tel:13912345678"), call.getData());
    }

    @Test
    public void theFamilyCallAsksForAMemberAndAPersonBeforeAnyRequest() throws Exception {
        HealthDocumentActivity loggedOut = Robolectric.buildActivity(HealthDocumentActivity.class).setup().get();
        loggedOut.onClickView(loggedOut.findViewById(R.id.layout_qinqing_hujiao));
        // Signed out, the click only shows a toast.
        assertEquals("还未登录，请先登录!", ShadowToast.getTextOfLatestToast());

        signInCaringForGrandma();
        grandma.phone = "13912345678";
        // A number is bound, but the member is flagged as caring for no one, so the check must
        // stop before any lookup or dial.
        PgyApplication.userInfo.setHasCare(false);
        HealthDocumentActivity nobody = Robolectric.buildActivity(HealthDocumentActivity.class).setup().get();
        nobody.onClickView(nobody.findViewById(R.id.layout_qinqing_hujiao));
        assertEquals("还未添加关心的人，请先添加！", ShadowToast.getTextOfLatestToast());
        // Running a second of scheduled work gives any late lookup a chance to start something, so
        // the null checks below are meaningful.
        Screens.run(1000);
        assertEquals(null, shadowOf(nobody).getNextStartedActivity());
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // No alert at all, or one that is not the call confirmation, both pass.
        assertTrue(latest == null || !"确认呼叫?".equals(String.valueOf(shadowOf(latest).getMessage())));
    }

    @Test
    public void buyingAMeterOpensTheMetersPage() throws Exception {
        HealthDocumentActivity archive = Robolectric.buildActivity(HealthDocumentActivity.class).setup().get();
        archive.onClickView(archive.findViewById(R.id.iv_buy));
        Intent meter = waitForStart(archive);
        assertEquals(RemoteMonitorActivity.class.getName(), meter.getComponent().getClassName());
        // The buy icon must open the monitor screen with exactly these extras.
        assertEquals(114, meter.getIntExtra("state", 0));
        assertEquals("other", meter.getStringExtra("service_fragment"));
    }

    @Test
    public void aMonthOfHistoryShowsItsPageAndSharesItOrSaysThereIsNone() throws Exception {
        signInCaringForGrandma();
        reading(0, "07:00", 132, 84, 72);
        String month = new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date());
        final HistoryDetailActivity detail = Robolectric.buildActivity(HistoryDetailActivity.class,
                monthOf(String.valueOf(grandma.id), month)).setup().get();
        // The title uses the month number parsed as an int, so "06" would show as "6月".
        assertEquals("历史数据_" + Integer.parseInt(month.substring(5)) + "月", text(detail, R.id.tv_title));
        final WebView web = (WebView) detail.findViewById(R.id.web_monthdata);
        String url = waitFor(new Callable<String>() {
            public String call() {
                return shadowOf(web).getLastLoadedUrl();
            }
        });
        // The expected page: the person's id and the "yyyy-MM" month appended to the pages base.
        String page = MemberRoutes.Account.PAGES + "bp/month?healthUserId=" + grandma.id + "&months=" + month;
        assertEquals(page, url);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.layout_no_data).getVisibility());

        // the title-bar icon offers sharing; copying puts the month's share link on the clipboard
        detail.onClickView(detail.findViewById(R.id.iv_right_btn));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.tv_copy_lianjie).performClick();
        // Tapping copy dismisses the share dialog.
        assertTrue(!share.isShowing());
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the month page URL with "&share=1" appended.
        assertEquals(page + "&share=1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // a month without readings shows the no-data panel
        final HistoryDetailActivity empty = Robolectric.buildActivity(HistoryDetailActivity.class,
                monthOf(String.valueOf(grandma.id), "2015-03")).setup().get();
        assertEquals("历史数据_3月", text(empty, R.id.tv_title));
        // The no-data panel appears only after the server's answer, so the test polls for it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return empty.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, empty.findViewById(R.id.web_monthdata).getVisibility());
    }

    private static Intent monthOf(String healthUserId, String month) {
        // The detail screen takes the person id as a string extra "id" and the "yyyy-MM" month as
        // "time".
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), HistoryDetailActivity.class);
        intent.putExtra("id", healthUserId);
        intent.putExtra("time", month);
        return intent;
    }

    /**
     * Polls the activity's shadow until a started intent is queued; each getNextStartedActivity
     * call takes that intent off the queue, so a second call returns the next one.
     */
    private static Intent waitForStart(final android.app.Activity from) throws Exception {
        return waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(from).getNextStartedActivity();
            }
        });
    }

    /**
     * The view must be a TextView, or the cast fails.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
