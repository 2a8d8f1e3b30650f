/*
 * Converts text to pinyin one character at a time with pinyin4j, using one shared lower-case,
 * toneless output format built when the single instance is created. A character with no reading is
 * appended unchanged.
 */
package com.telvafen.ihuanxiao.Utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音：每个汉字取第一个读音（小写、无声调），其他字符原样保留。
 */
public class ChineseToHanYuPYUtil {
    private static ChineseToHanYuPYUtil instance;
    private final HanyuPinyinOutputFormat format;

    private ChineseToHanYuPYUtil() {
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * Creates the instance on first call; synchronized so that threads calling at the same time
     * still share a single instance.
     */
    public static synchronized ChineseToHanYuPYUtil getInstance() {
        if (instance == null) {
            instance = new ChineseToHanYuPYUtil();
        }
        return instance;
    }

    public String convertChineseToPinyin(String chinese) {
        StringBuilder pinyin = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // The pinyin4j lookup gives null for a character it has no reading for, such as a
            // letter or digit, and a failed lookup also leaves readings null, so either case keeps
            // the character itself. A character with several readings takes only the first.
            if (readings != null && readings.length > 0) {
                pinyin.append(readings[0]);
            } else {
                pinyin.append(c);
            }
        }
        return pinyin.toString();
    }
}
