/*
 * Drives the blood-pressure history host and the health-report host under Robolectric against data
 * seeded into the server rule, checking what each tab's fragment shows. Each test seeds a new
 * person with three readings through withReadings, signs in, and builds the host with that
 * person's id and the "care_into" state. It then waits for the list fragments to fill with server
 * rows. Each tab switch goes through settle, so the ViewPager finishes scrolling before fragment()
 * looks for the next page's fragment. Both tests share one server, because the rule is a static
 * class rule; each adds its own person rather than resetting it.
 */
package com.telvafen.ihuanxiao.activitys.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.telvafen.ihuanxiao.CareData;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.activitys.news.NewsActivity;
import com.telvafen.ihuanxiao.bean.ShareBean;
import com.telvafen.ihuanxiao.fragments.HistoryFragment;
import com.telvafen.ihuanxiao.fragments.MonthFragment;
import com.telvafen.ihuanxiao.fragments.MonthReportFragment;
import com.telvafen.ihuanxiao.fragments.WeekFragment;
import com.telvafen.ihuanxiao.fragments.WeekReportFragment;
import com.telvafen.stubserver.BloodRoutes;
import com.telvafen.stubserver.CareRoutes;
import com.telvafen.stubserver.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J9 the blood-pressure history of a cared-for person (week list, month page, months by year),
 * J10 their weekly and monthly health reports.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthDataAndReportsTest {
    /**
     * One server instance serves every test in the class, so what one test seeds remains in its
     * state for the others.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    @Test
    public void theHistoryShowsTheWeeksReadingsTheMonthPageAndTheMonthsByYear() throws Exception {
        final CareRoutes.Person father = withReadings("爸爸");
        Screens.signIn(server.state().phone());
        // The host takes the person and the way in from these two extras, so the later URL and
        // rows refer to this person.
        final HistoryDataActivity data = Robolectric.buildActivity(HistoryDataActivity.class,
                new Intent().putExtra("healthUserId", father.id).putExtra("state", "care_into")).setup().get();

        // Week: only the last 7 days, newest first.
        final WeekFragment week = Screens.waitFor(fragment(data, WeekFragment.class));
        // fragment() only yields a fragment whose view exists, so getView() here is not null.
        final ListView weekList = (ListView) week.getView().findViewById(R.id.lstv_weekdata);
        // The rows come from the server after setup; waiting for the newest reading's text makes
        // sure the list is filled before its text is read.
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return CareData.textUnder(weekList).contains("150/95");
            }
        });
        String shown = CareData.textUnder(weekList);
        // The reading from three days ago is inside the seven-day window, while the fixed
        // 2025-03-12 reading (118/76) is outside it and must be absent.
        assertTrue(shown.contains("122/78"));
        assertFalse(shown.contains("118/76"));
        // 150/95 was measured an hour ago and 122/78 three days ago, so newest-first order puts
        // the first text earlier in the joined string.
        assertTrue(shown.indexOf("150/95") < shown.indexOf("122/78"));
        assertTrue(shown.contains("轻度高血压"));
        // The news screen's share bean must carry the grade label seen in the list in its title.
        week.onItemClick(weekList, null, 1, 1);
        Intent news = shadowOf(data).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        assertTrue(((ShareBean) news.getSerializableExtra("extras:share_news_bean")).getShareTitle().contains("轻度高血压"));

        // Month: this month's page.
        data.findViewById(R.id.txv_tab2).performClick();
        // Without settling, the pager would still be mid-scroll and the month fragment might have
        // no view yet.
        settle(data);
        final MonthFragment month = Screens.waitFor(fragment(data, MonthFragment.class));
        final WebView page = (WebView) month.getView().findViewById(R.id.web_monthdata);
        // ROOT locale keeps the digits and pattern fixed, so the text matches the "months="
        // parameter the page is expected to request.
        String thisMonth = new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date());
        // Polls the WebView's shadow for a loaded URL, since the page is loaded some time after
        // the fragment appears.
        String url = Screens.waitFor(new Callable<String>() {
            public String call() {
                return shadowOf(page).getLastLoadedUrl();
            }
        });
        assertTrue(url.endsWith("healthUserId=" + father.id + "&months=" + thisMonth));

        // History: the months with readings under their year, newest first.
        data.findViewById(R.id.txv_tab3).performClick();
        settle(data);
        final HistoryFragment history = Screens.waitFor(fragment(data, HistoryFragment.class));
        final View years = history.getView().findViewById(R.id.lstv_historydata);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waiting for the month of the old fixed reading proves the server's month list
                // has been drawn.
                return CareData.textUnder(years).contains("2025-03");
            }
        });
        String months = CareData.textUnder(years);
        assertTrue(months.contains(thisMonth));
        // The current month (from the recent readings) must come before 2025-03, which checks
        // newest-first ordering by month.
        assertTrue(months.indexOf(thisMonth) < months.indexOf("2025-03"));
    }

    @Test
    public void theReportsListAWeekAndAMonthPerPeriodWithReadings() throws Exception {
        final CareRoutes.Person mother = withReadings("妈妈");
        Screens.signIn(server.state().phone());
        final HealthReportActivity reports = Robolectric.buildActivity(HealthReportActivity.class,
                new Intent().putExtra("healthUserId", mother.id).putExtra("state", "care_into")).setup().get();

        final WeekReportFragment weekly = Screens.waitFor(fragment(reports, WeekReportFragment.class));
        final ListView weeks = (ListView) weekly.getView().findViewById(R.id.lstv_weekreport);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // 2025-03-12 was a Wednesday, so the week report that holds it runs Monday 3月10日
                // to Sunday 3月16日.
                return CareData.textUnder(weeks).contains("2025年3月10日-3月16日血压周报");
            }
        });
        // Opening a week row must start the news screen with a detail title and a week-report URL
        // for this person.
        weekly.onItemClick(weeks, null, 1, 1);
        Intent news = shadowOf(reports).getNextStartedActivity();
        ShareBean share = (ShareBean) news.getSerializableExtra("extras:share_news_bean");
        assertEquals("周报详情", share.getTitleName());
        assertTrue(share.getResultUrl().contains("healthReport/week?healthUserId=" + mother.id));

        reports.findViewById(R.id.txv_tab2).performClick();
        settle(reports);
        final MonthReportFragment monthly = Screens.waitFor(fragment(reports, MonthReportFragment.class));
        final ListView monthList = (ListView) monthly.getView().findViewById(R.id.lstv_monthreport);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return CareData.textUnder(monthList).contains("2025年3月血压月报");
            }
        });
        // "M" (not "MM") gives an unpadded month, matching labels such as "2025年3月血压月报".
        String thisMonth = new SimpleDateFormat("yyyy年M月", Locale.ROOT).format(new Date()) + "血压月报";
        assertTrue(CareData.textUnder(monthList).contains(thisMonth));
    }

    /**
     * A person whose meter sent a reading in March 2025, one three days ago and one an hour ago.
     */
    private static CareRoutes.Person withReadings(String appellation) throws Exception {
        // Creates the person through the shared data helper, then marks it bound before readings
        // are added.
        CareRoutes.Person person = CareData.person(server, appellation, "男", true);
        person.binding = true;
        BloodRoutes.Readings readings = server.state().area(BloodRoutes.Readings.class);
        // Readings take their time as "yyyy-MM-dd HH:mm:ss" text, so relative times are formatted
        // with this pattern.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        long now = System.currentTimeMillis();
        // This fixed reading falls outside the week list but yields both the 2025-03 history month
        // and the March week and month reports.
        readings.measure(server.state(), person.id, 118, 76, 66, "2025-03-12 08:00:00");
        // 3L makes the product a long: 3 × 24 × 3600 × 1000 = 259,200,000 ms, three days back.
        readings.measure(server.state(), person.id, 122, 78, 68, format.format(new Date(now - 3L * 24 * 3600 * 1000)));
        readings.measure(server.state(), person.id, 150, 95, 72, format.format(new Date(now - 3600 * 1000)));
        return person;
    }

    /**
     * Lets the pager's smooth scroll to the tapped tab run its frames to the end (Robolectric
     * draws no frames by itself), so the page settles as on a device.
     */
    private static void settle(FragmentActivity activity) throws Exception {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vPager);
        // Twenty rounds of run(50) followed by computeScroll, each applying the pager scroller's
        // next offset.
        for (int i = 0; i < 20; i++) {
            Screens.run(50);
            pager.computeScroll();
        }
    }

    /**
     * Returns a poller that yields the first fragment of the requested type whose view already
     * exists, or null if none does yet; callers hand it to Screens.waitFor.
     */
    public static <T extends Fragment> Callable<T> fragment(final FragmentActivity activity, final Class<T> type) {
        return new Callable<T>() {
            public T call() {
                for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                    // Requiring a view means callers can call findViewById on the result at once.
                    if (type.isInstance(fragment) && fragment.getView() != null) {
                        return type.cast(fragment);
                    }
                }
                return null;
            }
        };
    }
}
