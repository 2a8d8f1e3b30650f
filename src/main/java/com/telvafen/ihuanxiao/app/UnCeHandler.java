/*
 * Logs an uncaught throwable with its thread's name, tagged with the app package name, then chains
 * to the earlier handler.
 */
package com.telvafen.ihuanxiao.app;

import android.util.Log;

/**
 * 全局未捕获异常处理：记录异常后交给系统原来的处理器。
 */
public class UnCeHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler mDefaultHandler;
    private final PgyApplication application;

    public UnCeHandler(PgyApplication application) {
        this.application = application;
        // Read once at construction, before this instance can be installed; when it is null,
        // nothing is chained.
        this.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(application.getPackageName(), "uncaught exception in " + thread.getName(), ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
