package com.telvafen.ihuanxiao.Utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class RegexUtils {

    /** 汉字、字母或数字 */
    private static final Pattern CHINESE_LETTER_OR_DIGIT = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9]+$");
    /** 数字 */
    private static final Pattern DIGITS = Pattern.compile("^[0-9]+$");
    /** 汉字 */
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");
    /** 字母或数字 */
    private static final Pattern LETTER_OR_DIGIT = Pattern.compile("^[A-Za-z0-9]+$");

    /**
     * True when the text is only Chinese characters, letters and digits (no spaces, no symbols).
     */
    public static boolean isChineseLetterOrDigit(String str) {
        return matches(CHINESE_LETTER_OR_DIGIT, str);
    }

    /**
     * True when the text is only digits.
     */
    public static boolean isDigits(String str) {
        return matches(DIGITS, str);
    }

    /**
     * True when the text is only Chinese characters.
     */
    public static boolean isChinese(String str) {
        return matches(CHINESE, str);
    }

    /**
     * True when the text is only letters and digits.
     */
    public static boolean isLetterOrDigit(String str) {
        return matches(LETTER_OR_DIGIT, str);
    }

    private static boolean matches(Pattern pattern, String str) {
        return str != null && pattern.matcher(str).matches();
    }

    /**
     * 手机号校验, the same rule as the sign-up screens use.
     */
    public boolean judgePhoneNums(String phoneNums) {
        return com.hjd.library.utils.StringUtils.judgePhoneNums(phoneNums);
    }

    /**
     * The time milliseconds as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getStringDate(long milliseconds) {
        return MaDateUtil.getStringByFormat(milliseconds, "yyyy-MM-dd HH:mm:ss");
    }
}
