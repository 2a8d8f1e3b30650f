/*
 * Small working replacement for the outside helper library's Application base
 * (com.hjd.library.app.AppContext). The app only extends it; it keeps the running
 * application reachable for the library's other helpers.
 */
package com.hjd.library.app;

import android.app.Application;

public class AppContext extends Application {
    private static AppContext instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppContext getInstance() {
        return instance;
    }
}
