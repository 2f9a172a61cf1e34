package com.brarelio.hongbao;

import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;

import com.tencent.smtt.sdk.TbsDownloader;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The app as the tests run it (robolectric.properties). The X5 SDK that MyApplication starts checks
 * for a core download on a thread of its own, which outlives each test and writes its shared
 * preferences; after each test this lets that thread finish, so that Robolectric's reset between
 * tests never drops a write that the thread waits for (which left the next test's start blocked).
 */
public class TestApplication extends MyApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        HandlerThread x5 = TbsDownloader.getsTbsHandlerThread();
        if (x5 != null && x5.isAlive()) {
            shadowOf(x5.getLooper()).idle();
        }
    }
}
