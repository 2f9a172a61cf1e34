/*
 * Robolectric tests of MainActivity's web side, run with a user logged in on StubServer. Tests
 * find the X5WebView by id, inspect the inner android WebView through ShadowWebView, and feed
 * bridge calls to GuMiChromeClient.onJsPrompt the way the page's prompt would. They then check the
 * JSON answers, EventBus events, ShareSDK listener results, WebPresenter's routing and
 * H5JSManager's script strings. Each test gets a fresh MainActivity from setUp, after the server
 * is reset and a new token is issued.
 */
package com.brarelio.hongbao;

import static com.brarelio.hongbao.TestSupport.idleFor;
import static com.brarelio.hongbao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;

import com.brarelio.hongbao.h5.GuMiChromeClient;
import com.brarelio.hongbao.h5.H5Interactive;
import com.brarelio.hongbao.h5.bean.H5SignResult;
import com.brarelio.hongbao.manager.AccountManager;
import com.brarelio.hongbao.manager.H5JSManager;
import com.brarelio.hongbao.presenter.WebPresenter;
import com.brarelio.hongbao.ui.activity.LoginActivity;
import com.brarelio.hongbao.ui.fragment.WebFragment;
import com.brarelio.hongbao.ui.iview.IWebView;
import com.brarelio.hongbao.widget.x5webview.X5WebView;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import host.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WebTest {
    private StubServer server;
    private MainActivity main;
    private X5WebView web;
    /**
     * Filled by onSign only while this test object is registered on the default EventBus.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        TestSupport.login(server);
        main = TestSupport.startMain().get();
        web = main.findViewById(R.id.wv_content);
    }

    private ShadowWebView inner() {
        // The cast expects X5WebView's view here to be a plain android WebView, whose shadow
        // records loads and scripts.
        return shadowOf((android.webkit.WebView) web.getView());
    }

    /**
     * What the page's injected object sends when it calls method(args...).
     */
    private String call(String method, String... args) {
        StringBuilder message = new StringBuilder("{\"method\":\"" + method + "\",\"args\":[");
        for (int i = 0; i < args.length; i++) {
            // Each argument goes through JsonPrimitive so that quotes and backslashes are escaped.
            // For example, call("enlist", "{\"success\":1}") sends
            // {"method":"enlist","args":["{\"success\":1}"]}.
            message.append(i > 0 ? "," : "").append(new com.google.gson.JsonPrimitive(args[i]));
        }
        // A one-slot array lets the anonymous result write back. Because it is read right after
        // onJsPrompt returns, only an answer confirmed synchronously is seen, and otherwise null
        // is returned.
        String[] answer = new String[1];
        // A new client is built per call, from the injected object's name and the H5Interactive
        // class.
        new GuMiChromeClient(X5WebView.INJECTED_NAME, H5Interactive.class).onJsPrompt(web, "", message.append("]}").toString(), "",
                new JsPromptResult() {
                    @Override
                    public void confirm(String result) {
                        answer[0] = result;
                    }

                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void confirm() {
                    }
                });
        return answer[0];
    }

    @Subscribe
    public void onSign(H5SignResult result) {
        events.add(result);
    }

    @Test
    public void minePageLoadsWithTheTokenScriptAndReloadsWhenShown() {
        // The URL check that follows reads the activity's own web view, not this detached
        // fragment.
        new WebFragment().setUserVisibleHint(true); // as a pager may, before the page's view exists
        assertEquals("https://web.app.example/dist/#/mine", inner().getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so the page-finished callback is fired by hand with
        // the last URL. It is expected to evaluate the token script.
        inner().getWebViewClient().onPageFinished((android.webkit.WebView) web.getView(), inner().getLastLoadedUrl());
        String script = inner().getLastEvaluatedJavascript();
        assertEquals(H5JSManager.getTokenJs(), script);
        assertTrue(script.contains(AccountManager.getLoginBean(main).getData()));

        // Blanking the page first makes the later check prove that selecting tab 2 loads the URL
        // again.
        web.loadUrl("about:blank");
        ((TabLayout) main.findViewById(R.id.tab_main_layout)).getTabAt(2).select();
        idleFor(500);
        assertEquals("https://web.app.example/dist/#/mine", inner().getLastLoadedUrl());
    }

    @Test
    public void pageCallsReachTheApp() throws Exception {
        // try/finally keeps a failed assertion from leaving this object registered on the
        // process-wide default bus for later tests.
        EventBus.getDefault().register(this);
        try {
            assertTrue(call("enlist", "{\"success\":1}").contains("\"code\":200"));
            assertTrue(((H5SignResult) events.get(0)).isSuccess());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(call("closePage").contains("\"code\":200"));
        // Known methods answer with code 200, and an unknown name with 500.
        assertTrue(call("noSuchCall").contains("\"code\":500"));

        call("backToLogin");
        assertFalse(AccountManager.isLogin(main));
        // The activity start is read from the application's shadow, where backToLogin is expected
        // to have sent it.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharePageSharesToWeChatWithTheDownloadedImageOrTheIconAndElsewhereByTheImageUrl() throws Exception {
        List<Map<String, Object>> shared = new ArrayList<>();
        PlatformActionListener listener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                shared.add(result);
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        };
        // Both platforms report into one list, so the indices below follow the order of the
        // successful shares.
        ShareSDK.getPlatform(Wechat.NAME).setPlatformActionListener(listener);
        ShareSDK.getPlatform("QQ").setPlatformActionListener(listener);
        // An empty argument must share nothing, since the next result is read at index 0.
        call("sharePage", "");
        String share = "{\"platform\":\"Wechat\",\"info\":{\"title\":\"红包\",\"content\":\"来抢\",\"imageUrl\":\"http://img.app.example/%s.png\",\"jumpUrl\":\"http://m.app.example/s\"}}";
        call("sharePage", String.format(share, "1136"));
        waitFor("share", () -> shared.size() == 1);
        // The server serves /<id>.png from the matching video's videoImg, so this shows the image
        // was fetched. The WeChat share completes off the main thread, hence the waitFor.
        assertNotNull(server.last("/1136.png"));
        assertEquals("红包", shared.get(0).get("title"));
        assertEquals("http://m.app.example/s", shared.get(0).get("url"));
        assertEquals(true, shared.get(0).get("hasImage"));

        // No video has id 404, so the server answers the image with a 404. The share is still
        // expected to carry an image.
        call("sharePage", String.format(share, "404"));
        waitFor("share with the icon", () -> shared.size() == 2);
        assertEquals(true, shared.get(1).get("hasImage"));

        call("sharePage", String.format(share, "1136").replace("Wechat", "QQ"));
        // With no waitFor here, the QQ share must complete synchronously, passing the image URL
        // instead of downloading it.
        assertEquals("来抢", shared.get(2).get("text"));
        assertEquals("http://img.app.example/1136.png", shared.get(2).get("imageUrl"));
        assertEquals("http://m.app.example/s", shared.get(2).get("url"));
    }

    @Test
    public void goBackOnTheEnlistPageRunsTheSignPageScript() {
        List<String> calls = new ArrayList<>();
        WebPresenter presenter = new WebPresenter();
        presenter.attachView(new IWebView() {
            @Override
            public void goBack() {
                calls.add("goBack");
            }

            @Override
            public void signPageBack() {
                calls.add("signPageBack");
            }

            @Override
            public void showLoadingDialog(boolean cancelable) {
            }

            @Override
            public void dismissLoadingDialog() {
            }

            @Override
            public void showToastMsg(String msg) {
            }
        });
        // The enlist URL must route to signPageBack, while another URL and null must route to
        // goBack, in this order.
        presenter.goBack("https://h5.example/#/index/enlist");
        presenter.goBack("https://h5.example/#/index/other");
        presenter.goBack(null);
        assertEquals("[signPageBack, goBack, goBack]", calls.toString());
    }

    @Test
    public void scriptsCarryTheTokenAndTheirParameters() {
        String token = AccountManager.getLoginBean(main).getData();
        assertEquals("javascript:OCCallJSInitMine({\"token\":\"" + token + "\"})", H5JSManager.getTokenJs());
        // The expected JSON fixes both the key order and that the token comes last.
        assertEquals("javascript:app2h5({\"activityForm\":\"1\",\"activityId\":\"9\",\"token\":\"" + token + "\"})",
                H5JSManager.getHdDetailSignJs("1", "9"));
        // The quote in a"b must come out escaped as a\"b inside the script.
        assertEquals("javascript:app2h5({\"info\":\"a\\\"b\",\"token\":\"" + token + "\"})", H5JSManager.getHdDetailIntroduceJs("a\"b"));
        AccountManager.loginOut(main);
        // Once logged out, the script carries an empty object.
        assertEquals("javascript:OCCallJSInitMine({})", H5JSManager.getTokenJs());
    }
}
