/*
 * Storage contract for the latest known AppBean, which DownLoad writes and reads.
 */
package com.telvafen.ihuanxiao.app;

import com.pgyersdk.javabean.AppBean;

public interface DownLoadInfoCache {
    void put(AppBean appBean);
    AppBean get();
}
