package com.brarelio.hongbao;

import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;

import com.common.baselib.http.HttpClient;
import com.tencent.smtt.sdk.TbsDownloader;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * The app as the tests run it (robolectric.properties). The X5 SDK that MyApplication starts checks
 * for a core download on a thread of its own, which outlives each test and writes its shared
 * preferences; after each test this lets that thread finish, so that Robolectric's reset between
 * tests never drops a write that the thread waits for (which left the next test's start blocked).
 * It also waits for the app's requests still on their way: an answer that came in during the next
 * test would be read there (a token the server has forgotten since reads as "log in again").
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
        HttpClient http = ReflectionHelpers.getStaticField(HttpClient.class, "sInstance");
        if (http == null) {
            return;
        }
        Dispatcher requests = ReflectionHelpers.<OkHttpClient>getField(http, "okHttpClient").dispatcher();
        long end = System.currentTimeMillis() + 10000;
        while (requests.runningCallsCount() + requests.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
