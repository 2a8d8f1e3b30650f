/*
 * Small working replacement for the outside helper library's string and date helper
 * (com.hjd.library.utils.StringUtils): phone number check and masking, URL test, today's date and
 * day differences, and the day labels of the health chart.
 */
package com.hjd.library.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class StringUtils {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern URL = Pattern.compile("^(https?|ftp)://\\S+$", Pattern.CASE_INSENSITIVE);
    /** Days shown on the chart's default axis. */
    private static final int CHART_DAYS = 30;

    /**
     * True for an 11-digit mainland mobile number: 1, then 3 to 9, then nine digits.
     */
    public static boolean judgePhoneNums(String phoneNums) {
        return phoneNums != null && PHONE.matcher(phoneNums).matches();
    }

    /**
     * Hides the middle of a phone number: "13800138000" becomes "138****8000". Text shorter than
     * 7 characters is returned as it is.
     */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        StringBuilder sb = new StringBuilder(phone.substring(0, 3));
        for (int i = 3; i < phone.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(phone.substring(phone.length() - 4)).toString();
    }

    /**
     * True when the text is a web address (http, https or ftp).
     */
    public static boolean isUrl(String url) {
        return url != null && URL.matcher(url.trim()).matches();
    }

    /**
     * The current date and time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurTimeStr() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * Whole calendar days from startDate to endDate; both start with "yyyy-MM-dd" (a time after
     * the date is ignored). Negative when endDate is the earlier day.
     */
    public static long calDateDifferentDay(String startDate, String endDate) {
        try {
            SimpleDateFormat format = dayFormat();
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            long start = format.parse(startDate.trim()).getTime();
            long end = format.parse(endDate.trim()).getTime();
            return (end - start) / (24L * 60 * 60 * 1000);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a date: " + startDate + " / " + endDate, e);
        }
    }

    /**
     * The last 30 days as chart labels "MM-dd": index 0 is today, index 29 is 29 days ago.
     */
    public static String[] getCurrentDateArg() {
        SimpleDateFormat label = new SimpleDateFormat("MM-dd", Locale.getDefault());
        String[] days = new String[CHART_DAYS];
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < CHART_DAYS; i++) {
            days[i] = label.format(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        return days;
    }

    /**
     * The chart label "MM-dd" of a time starting with "yyyy-MM-dd"; text that is not such a time
     * is returned as it is.
     */
    public static String getDateString(String time) {
        if (time == null) {
            return null;
        }
        try {
            Date date = dayFormat().parse(time.trim());
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    private static SimpleDateFormat dayFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        format.setLenient(false);
        return format;
    }
}
