package com.telvafen.ihuanxiao.Utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's own string rules (the outside library has its own StringUtils for the rest).
 */
public class StringUtils {

    /**
     * Length in characters where a character outside ASCII (e.g. a Chinese one) counts 2 and an
     * ASCII one counts 1: "ab" is 2, "药品" is 4, "维C" is 3. Null counts 0.
     */
    public static int calculateLength(String str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            length += str.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }

    /**
     * A "yyyy-MM-dd" date as a Date (at midnight). Text that is not such a date gives now, so a
     * picker still has a date to open on.
     */
    public static Date ConverToDate(String strDate) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(strDate);
        } catch (ParseException | NullPointerException e) {
            return new Date();
        }
    }

    /**
     * 金额: two decimals, rounded half up, e.g. 100 gives "100.00" and 0.5 gives "0.50".
     */
    public static String format3(double money) {
        DecimalFormat format = new DecimalFormat("0.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(money);
    }

    /**
     * True for a complete web address, i.e. one that starts with http:// or https://. A local
     * file path or a bare host name gives false.
     */
    public static boolean getCompleteUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.US);
        return (lower.startsWith("http://") && lower.length() > 7)
                || (lower.startsWith("https://") && lower.length() > 8);
    }
}
