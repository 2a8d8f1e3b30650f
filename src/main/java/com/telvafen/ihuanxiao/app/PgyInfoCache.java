/*
 * Keeps the last AppBean in memory for DownLoad. put overwrites it, and get returns null until the
 * first put.
 */
package com.telvafen.ihuanxiao.app;

import com.pgyersdk.javabean.AppBean;

public class PgyInfoCache  implements  DownLoadInfoCache{

    AppBean appBean;
    @Override
    public void put(AppBean appBean) {
        this.appBean=appBean;
    }

    @Override
    public AppBean get() {
        return appBean;
    }
}
