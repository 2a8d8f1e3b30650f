package com.telvafen.ihuanxiao.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * How long ago a message was sent, for the message lists.
 */
public class CurrentTimeUtils {

    /**
     * For a "yyyy-MM-dd HH:mm:ss" time: "刚刚" under a minute ago, "N分钟前" under an hour,
     * "N小时前" earlier today, "昨天 HH:mm" yesterday, otherwise "yyyy-MM-dd HH:mm". A time in the
     * future is written like an older one. Text that is not such a time comes back unchanged.
     */
    public static String getInterval02(String createtime) {
        if (createtime == null) {
            return "";
        }
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(createtime);
        } catch (ParseException e) {
            return createtime;
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        long seconds = (now.getTimeInMillis() - then.getTimeInMillis()) / 1000;
        boolean sameDay = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        boolean isYesterday = then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR);
        if (seconds >= 0 && seconds < 60) {
            return "刚刚";
        } else if (seconds >= 0 && seconds < 60 * 60) {
            return seconds / 60 + "分钟前";
        } else if (seconds >= 0 && sameDay) {
            return seconds / 3600 + "小时前";
        } else if (seconds >= 0 && isYesterday) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }
}
