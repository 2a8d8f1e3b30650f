package com.telvafen.ihuanxiao.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具. Time stamps given as text are in seconds; the long values are milliseconds.
 */
public class MaDateUtil {

    /**
     * Now, written in format, e.g. "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentDate(String format) {
        return getStringByFormat(System.currentTimeMillis(), format);
    }

    /**
     * The time milliseconds written in format.
     */
    public static String getStringByFormat(long milliseconds, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(milliseconds));
    }

    /**
     * Seconds since 1970 of the date text read with format, e.g. "2016-05-03 10:00:00" with
     * "yyyy-MM-dd HH:mm:ss". Text that does not match gives "0".
     */
    public static String date2TimeStamp(String date, String format) {
        try {
            return String.valueOf(new SimpleDateFormat(format, Locale.getDefault()).parse(date).getTime() / 1000);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Seconds since 1970 of now.
     */
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Whole minutes from end to start (both in milliseconds): positive when start is later.
     */
    public static long getOffectMinutes(long start, long end) {
        return (start - end) / (60 * 1000);
    }

    /**
     * True when the text starts with today's date as yyyy-MM-dd ("2016-05-03" or
     * "2016-05-03 10:00:00"). Null or other text gives false.
     */
    public static boolean isToday(String date) {
        if (date == null) {
            return false;
        }
        try {
            Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date.trim());
            Calendar then = Calendar.getInstance();
            then.setTime(day);
            Calendar now = Calendar.getInstance();
            return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                    && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        } catch (ParseException e) {
            return false;
        }
    }
}
