/*
 * Holds the Application passed to init; getApp returns null until init has run.
 */
package com.common.baselib.utils;

import android.app.Application;

/**
 * 全局 Application
 */
public class CommonUtils {
    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }
}
