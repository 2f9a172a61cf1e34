package com.brarelio.hongbao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.brarelio.hongbao.bean.LoginBean;
import com.brarelio.hongbao.manager.AccountManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import host.StubServer;

/**
 * Shared by the tests: the stand-in server, a clean login state, and waiting for answers that
 * arrive from OkHttp's threads as posted work.
 */
public class TestSupport {

    /**
     * The stand-in server, started once and emptied; nobody logged in.
     */
    public static StubServer server() throws Exception {
        StubServer server = StubServer.start();
        server.reset();
        AccountManager.loginOut(RuntimeEnvironment.getApplication());
        return server;
    }

    /**
     * Logs in as the server would after a WeChat sign-in.
     */
    public static void login(StubServer server) {
        LoginBean bean = new LoginBean();
        bean.setData(server.login("openid-test"));
        AccountManager.setLogin(RuntimeEnvironment.getApplication(), bean);
    }

    /**
     * Runs the main looper until the condition holds (5 s at most in real time).
     */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static ActivityController<MainActivity> startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * The page fragment of MainActivity's pager at the given position.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(Activity main, int position) {
        ViewPager pager = main.findViewById(R.id.vp_contain);
        return (T) pager.getAdapter().instantiateItem(pager, position);
    }
}
