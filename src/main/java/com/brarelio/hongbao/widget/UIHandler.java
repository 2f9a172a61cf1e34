/*
 * Each call makes a new main-looper Handler, so posts cannot be removed through this class.
 */
package com.brarelio.hongbao.widget;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程延时执行
 */
public class UIHandler {

    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
