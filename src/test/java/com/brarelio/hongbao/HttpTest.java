/*
 * Robolectric tests of the HTTP layer against the test server from TestSupport. One test checks
 * that GsonHttpCallback tells parsed data, the server's own message, a network error and an
 * unparseable body apart; another checks that destroying the activity a request was tagged with
 * cancels it; the last drives VideoListPresenter through paging, an empty page and a failed
 * request. Every outcome is appended to the shared seen list, and the post and load helpers wait
 * for that list to change, so each request completes before the next is sent and the list stays in
 * request order.
 */
package com.brarelio.hongbao;

import static com.brarelio.hongbao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brarelio.hongbao.base.model.BaseModel;
import com.brarelio.hongbao.base.network.GsonHttpCallback;
import com.brarelio.hongbao.bean.RewardBean;
import com.brarelio.hongbao.bean.ResultBean;
import com.brarelio.hongbao.bean.VideoListBean;
import com.brarelio.hongbao.presenter.VideoListPresenter;
import com.brarelio.hongbao.ui.iview.IVideoListView;
import com.common.baselib.http.HttpClient;
import com.common.baselib.http.callback.Callback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import host.StubServer;
import okhttp3.Call;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    private StubServer server;
    private Context app;
    /**
     * Ordered record of callback results and view events; the tests compare its toString, so each
     * entry's exact text and position matter.
     */
    private final List<String> seen = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Remembers the list size, sends the request with the head parameters the app's models use,
     * then blocks until the callback has added an entry.
     */
    private <T> void post(String url, Map<String, String> params, GsonHttpCallback<T> callback) throws Exception {
        int before = seen.size();
        HttpClient.getInstance().postWithTag(app, url, params, new BaseModel().getHeadParam(), callback);
        waitFor(url, () -> seen.size() > before);
    }

    @Test
    public void gsonCallbackTellsSuccessServerErrorBadBodyAndNetworkFailureApart() throws Exception {
        // Four calls, four entries: a full login, a login with no openid, an unknown path and a
        // body read into the wrong type.
        Map<String, String> login = new HashMap<>();
        login.put("openid", "wx-2");
        GsonHttpCallback<String> strings = new GsonHttpCallback<String>() {
            @Override
            protected void response(ResultBean<String> bean) {
                seen.add("data " + bean.data.length());
            }

            @Override
            protected void error(String msg) {
                seen.add(msg);
            }
        };
        post("/loginForApp", login, strings);
        post("/loginForApp", new HashMap<>(), strings);
        post("/no/such/path", new HashMap<>(), strings);
        // Signs in first so the soil call carries a token header, which the last assertion checks.
        TestSupport.login(server);
        // The soil list answer is read as RewardBean here; as the test name says, this body does
        // not fit, and the callback reports 服务器异常 instead of calling response.
        post("/soil/v1/getAllSoil", new HashMap<>(), new GsonHttpCallback<RewardBean>() {
            @Override
            protected void response(ResultBean<RewardBean> bean) {
                seen.add("parsed");
            }

            @Override
            protected void error(String msg) {
                seen.add(msg);
            }
        });
        // Trace: the first login returns 36 characters of data, the missing openid comes back as
        // the server's own message, the unknown path gives 网络错误 and the mismatched soil body gives
        // 服务器异常.
        assertEquals("[data 36, 缺少openid, 网络错误, 服务器异常]", seen.toString());
        assertTrue(server.last("/soil/v1/getAllSoil").headers.containsKey("token"));
    }

    @Test
    public void aFragmentsRequestsAreCancelledWhenItsViewGoes() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // Port 0 binds any free port; accept is never called on it, so a request sent through it
        // gets no answer and hangs until it is cancelled.
        try (ServerSocket silent = new ServerSocket(0)) {
            // The old proxy port was read above and is put back in finally so later tests reach
            // the test server again.
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            ActivityController<MainActivity> controller = TestSupport.startMain();
            HttpClient.init("http://silent.app.example"); // no pooled connection to the stand-in server
            List<Boolean> errors = new ArrayList<>();
            // The request is tagged with the activity; onError records whether the call had been
            // cancelled when it failed.
            HttpClient.getInstance().postWithTag(controller.get(), "/video/v1/getVideoList", new HashMap<>(), new HashMap<>(), new Callback<Object>() {
                @Override
                public Object parseNetworkResponse(Response response, int id) {
                    return null;
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    errors.add(call.isCanceled());
                }

                @Override
                public void onResponse(Object response, int id) {
                }
            });
            // Destroying the activity is what should cancel its tagged call; the wait ends at the
            // first error callback.
            controller.pause().stop().destroy();
            waitFor("cancel", () -> !errors.isEmpty());
            // True means the failure came from cancellation, not from a timeout on the silent
            // socket.
            assertTrue(errors.get(0));
        } finally {
            System.setProperty("http.proxyPort", port);
            // Resets the base URL changed above so other tests post to the usual server.
            HttpClient.init(Constants.URLConstants.BASE_SERVER_URL);
        }
    }

    /**
     * Records what BaseListPresenter tells its view.
     */
    private class ListView implements IVideoListView {
        @Override
        public void refreshData() {
            seen.add("refreshData");
        }

        @Override
        public void refreshComplete() {
            seen.add("complete");
        }

        @Override
        public void hasMoreData(boolean hasMore, boolean fromFirst) {
            seen.add("hasMore " + hasMore);
        }

        @Override
        public void showEmpty() {
            seen.add("empty");
        }

        @Override
        public void showToastMsg(String msg) {
            // A failed list request reaches the view as a toast, so its message is recorded here.
            seen.add(msg);
        }

        @Override
        public void showLoadingData() {
        }

        @Override
        public void loadingDataComplete() {
        }

        @Override
        public void showEmpty(String desc) {
        }

        @Override
        public void showReload() {
        }

        @Override
        public void showLoadingDialog(boolean cancelable) {
        }

        @Override
        public void dismissLoadingDialog() {
        }

        @Override
        public void showToast(String string) {
        }

        @Override
        public void VideoRewardSuesses(RewardBean reward) {
        }
    }

    private void load(VideoListPresenter presenter, List<VideoListBean> rows, boolean fromFirst) throws Exception {
        presenter.loadData(app, rows, VideoListBean.class, fromFirst, false);
        // The wait looks for any "complete" entry, so the test clears seen before each later load;
        // a leftover entry would end the wait at once.
        waitFor("list answer", () -> seen.contains("complete"));
    }

    @Test
    public void listPresenterPagesAndTellsWhenMoreCanCome() throws Exception {
        ListView view = new ListView();
        VideoListPresenter presenter = new VideoListPresenter(app);
        presenter.attachView(view);
        List<VideoListBean> rows = new ArrayList<>();
        // First page into an empty list: the presenter reports that more may follow.
        load(presenter, rows, true);
        assertEquals("[refreshData, hasMore true, complete]", seen.toString());
        seen.clear();
        // Second page with fromFirst false: it is sent with page 2, appends to rows and reports no
        // more data, giving 7 rows with id 1142 in the seventh.
        load(presenter, rows, false);
        assertEquals("[refreshData, hasMore false, complete]", seen.toString());
        assertEquals("2", server.last("/video/v1/getVideoList").params.get("page"));
        assertEquals(7, rows.size());
        assertEquals(1142, rows.get(6).getId());
        seen.clear();
        // A fresh first-page load replaces the list instead of appending: 7 rows become 5, so the
        // first page holds 5 rows and the second added 2.
        load(presenter, rows, true);
        assertEquals(5, rows.size());

        // Asks for page 9, which the test server has no rows for; the expected sequence shows
        // hasMore false and then showEmpty before complete.
        VideoListPresenter empty = new VideoListPresenter(app) {
            @Override
            protected void addParam(Map<String, String> map) {
                map.put("page", "9");
            }
        };
        empty.attachView(view);
        seen.clear();
        load(empty, new ArrayList<>(), true);
        assertEquals("[refreshData, hasMore false, empty, complete]", seen.toString());

        // Points the presenter at an unknown path so the request fails; the error arrives as 网络错误
        // and rows keep their 5 entries.
        VideoListPresenter failing = new VideoListPresenter(app) {
            @Override
            protected String getUrl() {
                return "/video/v1/missing";
            }
        };
        failing.attachView(view);
        seen.clear();
        load(failing, rows, true);
        assertEquals("[网络错误, complete]", seen.toString());
        assertEquals(5, rows.size());
    }
}
