/*
 * Robolectric tests of WeChat sign-in and the stored login. signInWith seeds ShareSDK's WeChat
 * store with a profile and clicks the WeChat icon on a fresh LoginActivity; the tests then read
 * what reached the test server, the last toast and whether the activity finishes. AccountManager
 * is checked for keeping the token after its static copy is dropped, for logout, and for a 301
 * answer on a call that needs a login sending the user back to LoginActivity.
 */
package com.brarelio.hongbao;

import static com.brarelio.hongbao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.brarelio.hongbao.bean.LoginBean;
import com.brarelio.hongbao.manager.AccountManager;
import com.brarelio.hongbao.model.ManorModel;
import com.brarelio.hongbao.ui.activity.LoginActivity;
import com.brarelio.hongbao.base.network.GsonHttpCallback;
import com.brarelio.hongbao.bean.ResultBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import host.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    private LoginActivity signInWith(String profile) {
        // The click reads the profile from this store, so the JSON given here decides which fields
        // the login request carries; null and malformed text are passed on as they are.
        ShareSDK.getPlatform(Wechat.NAME).getDb().importData(profile);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ivWxIcon).performClick();
        return login;
    }

    @Test
    public void weChatSignInPostsTheProfileAndKeepsTheToken() throws Exception {
        LoginActivity login = signInWith("{\"nickname\":\"小红\",\"openid\":\"wx-1\",\"icon\":\"http://img.app.example/1.png\",\"unionid\":\"u-1\"}");
        // A successful login finishes the activity, so the test waits for that before reading the
        // request.
        waitFor("login", () -> login.isFinishing());
        StubServer.Request request = server.last("/loginForApp");
        assertTrue("the login goes over TLS", request.secure);
        // The request carries a fixed platform value next to the profile fields, and the profile's
        // icon goes out as headimgurl.
        assertEquals("3", request.params.get("platform"));
        assertEquals("wx-1", request.params.get("openid"));
        assertEquals("小红", request.params.get("nickname"));
        assertEquals("http://img.app.example/1.png", request.params.get("headimgurl"));
        assertEquals("android", request.headers.get("systemname"));
        assertEquals("1.0", request.headers.get("versionname"));
        // The login call is made before any token exists, so it carries none.
        assertNull(request.headers.get("token"));
        assertEquals("登录成功", TestSupport.lastToast());

        // a restart: the static copy is gone, the stored login stays
        Field cached = AccountManager.class.getDeclaredField("loginBean");
        // The token is read first so there is a value to compare once the private static field is
        // set to null.
        cached.setAccessible(true);
        String token = AccountManager.getLoginBean(app).getData();
        cached.set(null, null);
        // With the field null, isLogin and getLoginBean must fall back to the saved login and
        // return the same token.
        assertTrue(AccountManager.isLogin(app));
        assertEquals(token, AccountManager.getLoginBean(app).getData());
    }

    @Test
    public void aRefusedLoginShowsTheServersMessageAndStays() throws Exception {
        // No openid: the server refuses, its message becomes the toast, and the activity stays
        // open with no login stored.
        LoginActivity login = signInWith("{\"nickname\":\"小红\"}");
        waitFor("answer", () -> "缺少openid".equals(TestSupport.lastToast()));
        assertFalse(login.isFinishing());
        assertFalse(AccountManager.isLogin(app));
    }

    @Test
    public void anUnreadableOrMissingProfileSendsNothing() throws Exception {
        // Neither malformed JSON nor a null profile may produce a request.
        signInWith("{not json");
        signInWith(null);
        // The real sleep and the idle give any stray request time to reach the server before
        // checking that none arrived.
        Thread.sleep(300);
        TestSupport.idleFor(100);
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void backIconCloses() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ivFanhui).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginOutAndReLogin() throws Exception {
        LoginBean bean = new LoginBean();
        bean.setData("");
        AccountManager.setLogin(app, bean);
        assertFalse(AccountManager.isLogin(app));
        // TestSupport.login stores a login that isLogin accepts.
        TestSupport.login(server);
        assertTrue(AccountManager.isLogin(app));
        // After loginOut the check is false again, so the manor call below goes out without a
        // login.
        AccountManager.loginOut(app);
        assertFalse(AccountManager.isLogin(app));

        // a call that needs a login, answered 301, re-logs in
        new ManorModel().getManor(app, new GsonHttpCallback<ResultBean>() {
            @Override
            protected void response(ResultBean<ResultBean> bean) {
            }

            @Override
            protected void error(String msg) {
            }
        });
        // Waits until some activity start is queued, then checks it is LoginActivity and that no
        // login was restored.
        waitFor("re-login", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AccountManager.isLogin(app));
    }
}
