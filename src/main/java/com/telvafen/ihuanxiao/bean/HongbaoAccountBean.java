package com.telvafen.ihuanxiao.bean;

import java.util.ArrayList;

/**
 * The Alipay account last used for withdrawing red-packet money, and the amounts offered.
 * strList is created here, so callers add to it directly.
 */
public class HongbaoAccountBean {
    public String alipayAccount;
    public String alipayName;
    public ArrayList<String> strList = new ArrayList<>();
}
