package com.telvafen.ihuanxiao.Utils;

/**
 * String checks on user input and on values read from the server's JSON.
 */
public class MaStringUtil {

    /**
     * True for null or "". Callers trim first where blanks count as empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True for a value the server left out: null, blank, or the text "null" that a JSON null
     * becomes when read as a string.
     */
    public static boolean jsonIsEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * True when the text is made only of letters and digits, the rule of RegexUtils.isLetterOrDigit.
     */
    public static boolean isLetterDigit(String str) {
        return RegexUtils.isLetterOrDigit(str);
    }
}
