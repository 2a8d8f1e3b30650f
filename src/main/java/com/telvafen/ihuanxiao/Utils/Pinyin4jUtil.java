package com.telvafen.ihuanxiao.Utils;

/**
 * 拼音首字母, on top of ChineseToHanYuPYUtil's readings.
 */
public class Pinyin4jUtil {

    /**
     * The first letter of each Chinese character's first reading, lower case, with every other
     * character kept as it is: "张三" gives "zs", "李A1" gives "lA1". Null gives "".
     */
    public static String converterToFirstSpell(String chines) {
        if (chines == null) {
            return "";
        }
        ChineseToHanYuPYUtil util = ChineseToHanYuPYUtil.getInstance();
        StringBuilder spell = new StringBuilder();
        for (char c : chines.toCharArray()) {
            String pinyin = util.convertChineseToPinyin(String.valueOf(c));
            spell.append(pinyin.length() > 0 ? pinyin.charAt(0) : c);
        }
        return spell.toString();
    }
}
