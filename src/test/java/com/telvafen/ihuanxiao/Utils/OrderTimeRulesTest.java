package com.telvafen.ihuanxiao.Utils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The time rules that orders and blood-pressure readings rest on: a dispatched order may be
 * cancelled while its service is more than 180 minutes away (OrderDetailActivity works the minutes
 * out as below), and a reading counts for today by its date.
 */
public class OrderTimeRulesTest {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    @Test
    public void minutesUntilServiceAndTodaysReadings() {
        assertTrue(minutesUntil(serviceIn(185)) > 180);
        assertFalse(minutesUntil(serviceIn(175)) > 180);
        assertTrue(minutesUntil(serviceIn(-30)) < 0);
        // a service time that cannot be read counts as long past, never as cancellable
        assertTrue(minutesUntil("明天上午") < 0);

        Calendar now = Calendar.getInstance();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(now.getTime());
        now.add(Calendar.DAY_OF_YEAR, -1);
        String yesterday = new SimpleDateFormat(FORMAT, Locale.getDefault()).format(now.getTime());
        assertTrue(MaDateUtil.isToday(today));
        assertTrue(MaDateUtil.isToday(today + " 07:30:00"));
        assertFalse(MaDateUtil.isToday(yesterday));
        assertFalse(MaDateUtil.isToday(null));
        assertFalse(MaDateUtil.isToday("--"));
    }

    /** As OrderDetailActivity does it: both time stamps in seconds, times 1000. */
    private static long minutesUntil(String serveTime) {
        String serveTime1 = MaDateUtil.date2TimeStamp(serveTime, FORMAT);
        return MaDateUtil.getOffectMinutes(Long.valueOf(serveTime1) * 1000,
                Long.valueOf(MaDateUtil.getTimeStamp()) * 1000);
    }

    private static String serviceIn(int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minutes);
        return new SimpleDateFormat(FORMAT, Locale.getDefault()).format(calendar.getTime());
    }
}
