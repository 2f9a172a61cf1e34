/*
 * Robolectric tests of start-up and the main screen. welcomeAnswering opens WelcomeActivity,
 * checks that it asked for storage read permission, takes the permission screen off the
 * started-activity queue and then feeds back the given result, so the next started activity seen
 * is the one the welcome screen opens itself. Other tests check the delay before MainActivity
 * opens, the login gate and colours of MainActivity's tabs, and that a second back press calls
 * System.exit.
 */
package com.brarelio.hongbao;

import static com.brarelio.hongbao.TestSupport.idleFor;
import static com.brarelio.hongbao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarelio.hongbao.ui.activity.LoginActivity;
import com.brarelio.hongbao.ui.activity.WelcomeActivity;
import com.common.baselib.utils.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.security.Permission;

import host.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    private WelcomeActivity welcomeAnswering(int grant) {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(welcome).getNextStartedActivity(); // the system's permission screen
        // The grant value goes straight to the activity's callback, as the system would deliver it
        // after the user answers.
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{grant});
        return welcome;
    }

    @Test
    public void welcomeShowsItsImageAndOpensMainWhenGranted() throws Exception {
        // The app class in use is MyApplication, and it hands itself to CommonUtils.init on start.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertSame(RuntimeEnvironment.getApplication(), CommonUtils.getApp());
        WelcomeActivity welcome = welcomeAnswering(PackageManager.PERMISSION_GRANTED);
        ImageView image = welcome.findViewById(R.id.iv_welcome_bg);
        waitFor("welcome image", () -> image.getDrawable() != null);
        // Nothing is started after 2400 ms of idling but MainActivity is by 2500 ms, so the
        // hand-over delay lies between those two times.
        idleFor(2400);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        idleFor(100);
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // The welcome screen finishes itself when it opens the main one.
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void welcomeOpensMainWhenDeniedOrAlreadyGranted() {
        WelcomeActivity denied = welcomeAnswering(PackageManager.PERMISSION_DENIED);
        // A denied permission still leads to MainActivity after the same wait.
        idleFor(2500);
        assertEquals(MainActivity.class.getName(), shadowOf(denied).getNextStartedActivity().getComponent().getClassName());

        // When the permission is already held, no request is made and the screen still closes
        // after the wait.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        WelcomeActivity granted = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
        idleFor(2500);
        assertTrue(granted.isFinishing());
    }

    @Test
    public void tabsNeedALoginAndRecolourTheBar() {
        MainActivity main = TestSupport.startMain().get();
        TabLayout tabs = main.findViewById(R.id.tab_main_layout);
        ViewPager pager = main.findViewById(R.id.vp_contain);
        assertEquals(3, tabs.getTabCount());
        assertEquals("红包庄园", tabs.getTabAt(1).getText());

        // Without a login, picking the manor tab starts LoginActivity and the pager stays on page
        // 0.
        tabs.getTabAt(1).select();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, pager.getCurrentItem());

        // After login the third tab opens; the bar turns white and the selected tab's text takes
        // the highlight colour.
        TestSupport.login(server);
        tabs.getTabAt(2).select();
        idleFor(1000);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) tabs.getBackground()).getColor());
        TextView text = tabs.getTabAt(2).getCustomView().findViewById(R.id.tv_tab);
        assertEquals(0xFFE53935, text.getCurrentTextColor());
        tabs.getTabAt(0).select();
        idleFor(1000);
        assertEquals(0, ((ColorDrawable) tabs.getBackground()).getColor());
        // Back on the first tab the bar background is 0 and the text is white; OR-ing in full
        // alpha compares only its red, green and blue.
        assertEquals(0xFFFFFFFF, text.getCurrentTextColor() | 0xFF000000);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = TestSupport.startMain().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows a hint toast.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出", TestSupport.lastToast());
        assertFalse(main.isFinishing());
        SecurityManager before = System.getSecurityManager();
        // The second press calls System.exit(0); this security manager turns that into an
        // exception so the test JVM keeps running, and lets every other permission check pass so
        // the old manager can be put back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // isFinishing is true even though the exit call threw, so the activity is finished before
        // exit is called.
        assertTrue(main.isFinishing());
    }
}
