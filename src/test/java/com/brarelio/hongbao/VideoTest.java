/*
 * Robolectric tests of MainActivity's video feed, run against StubServer. Each test starts with
 * the server's records cleared and nobody logged in, opens MainActivity and waits for the first
 * page. It then drives clicks, scrolls, synthetic touch drags and main-looper time, and checks
 * views, VideoView shadow states and the requests the server recorded. Server answers come back
 * from OkHttp threads as posted work, so waitFor sleeps in real time and idles the looper, while
 * idleFor only advances looper time.
 */
package com.brarelio.hongbao;

import static com.brarelio.hongbao.TestSupport.idleFor;
import static com.brarelio.hongbao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import com.brarelio.hongbao.ui.fragment.CommentBottomSheetDialogFragment;

import host.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * Set fresh in setUp, but StubServer.start returns one instance per JVM. TestSupport.server
     * resets it, so last() and requests() see only this test's traffic.
     */
    private StubServer server;
    private MainActivity main;
    private RecyclerView recycler;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    private void open() throws Exception {
        main = TestSupport.startMain().get();
        recycler = main.findViewById(R.id.recycler);
        // Both checks are needed: the adapter can hold the five items before layout has made a
        // child, and the tests read getChildAt(0) right after open().
        waitFor("first page", () -> recycler.getAdapter().getItemCount() == 5 && recycler.getChildCount() > 0);
    }

    @Test
    public void firstPageShowsAndPlays() throws Exception {
        open();
        StubServer.Request request = server.last("/video/v1/getVideoList");
        // The server slices its video list from (page - 1) * pageSize to page * pageSize, so page
        // 1 of size 5 covers indices 0 to 4.
        assertEquals("1", request.params.get("page"));
        assertEquals("5", request.params.get("pageSize"));
        View page = recycler.getChildAt(0);
        assertEquals("1.2w", ((TextView) page.findViewById(R.id.tvLikeValue)).getText().toString());
        assertEquals("0", ((TextView) page.findViewById(R.id.tvCommentValue)).getText().toString());
        // The cover is set asynchronously, so it is polled rather than asserted at once.
        waitFor("cover", () -> ((ImageView) page.findViewById(R.id.img_thumb)).getDrawable() != null);
        VideoView video = page.findViewById(R.id.video_view);
        assertEquals("http://video.app.example/action/videos/1.mp4", shadowOf(video).getVideoURIString());
        // START in the shadow means start() was called on this VideoView.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void pagingPlaysTheNewPageAndReleasesTheOld() throws Exception {
        open();
        VideoView old = recycler.getChildAt(0).findViewById(R.id.video_view);
        recycler.smoothScrollToPosition(1);
        // smoothScrollToPosition animates on the main looper; 3000 ms of looper time lets it
        // settle. After that, the first child is expected to be adapter position 1.
        idleFor(3000);
        View page = recycler.getChildAt(0);
        assertEquals(1, recycler.getChildAdapterPosition(page));
        assertEquals(ShadowVideoView.START, shadowOf((VideoView) page.findViewById(R.id.video_view)).getCurrentVideoState());
        // STOP in the shadow means stopPlayback was called on the page that scrolled away.
        assertEquals(ShadowVideoView.STOP, shadowOf(old).getCurrentVideoState());
    }

    @Test
    public void pullingRefreshesAndLoadsMoreUntilAShortPage() throws Exception {
        open();
        View layout = main.findViewById(R.id.view_loadmore_layout);
        // A downward drag from y 100 to 900 starts the SwipeRefreshLayout's refresh.
        drag(layout, 100, 900);
        // Two requests means the opening page load plus the refresh. Any other request to the
        // server would break this count.
        waitFor("refresh", () -> server.requests().size() == 2);
        assertEquals("1", server.last("/video/v1/getVideoList").params.get("page"));
        waitFor("refresh done", () -> !((android.support.v4.widget.SwipeRefreshLayout) layout).isRefreshing());

        // Puts the last item of the first page on screen, so that the upward drag from 600 to 100
        // asks for more.
        recycler.scrollToPosition(4);
        idleFor(100);
        drag(layout, 600, 100);
        // Page 2 covers indices 5 to 9, capped at the data's size. Seven items in all means this
        // page returns only two, fewer than pageSize.
        waitFor("next page", () -> recycler.getAdapter().getItemCount() == 7);
        assertEquals("2", server.last("/video/v1/getVideoList").params.get("page"));
        recycler.scrollToPosition(6);
        idleFor(100);
        drag(layout, 600, 100);
        idleFor(500);
        // Three requests means open, refresh and page 2. Because page 2 was short, the drag at
        // item 6 must not ask for page 3.
        assertEquals(3, server.requests().size());
    }

    @Test
    public void loggedInTicksFillTheRingAndEarnTheVideosReward() throws Exception {
        // Logging in before open is what lets the ticking run.
        TestSupport.login(server);
        open();
        TextView hint = main.findViewById(R.id.tvVitalityValueHint);
        // Advances 150 * 100 + 50 = 15050 ms of looper time. The reward answer then arrives on an
        // OkHttp thread, hence the waitFor.
        idleFor(150 * 100 + 50);
        waitFor("reward", () -> hint.getVisibility() == View.VISIBLE);
        // The server looks this id up in its videos. It answers with rewardAmt only when canReward
        // is 1, and 0 otherwise.
        assertEquals("1136", server.last("/reward/v1/videoReward").params.get("videoId"));
        assertEquals("活力值 +5", hint.getText().toString());
        idleFor(2000);
        // The hint is expected to hide again after 2000 ms.
        assertEquals(View.INVISIBLE, hint.getVisibility());
    }

    @Test
    public void loggedOutNoTickRunsAndVitalityTapShowsTheDescription() throws Exception {
        open();
        idleFor(150 * 120);
        // After 18000 ms of looper time, the real sleep and the short idle give any request
        // already on an OkHttp thread time to reach the server and be recorded.
        Thread.sleep(200);
        idleFor(10);
        // last() gives null when no request to the path was recorded.
        assertNull(server.last("/reward/v1/videoReward"));
        View description = main.findViewById(R.id.tvVitalityValueDescription);
        main.findViewById(R.id.ivVitality).performClick();
        assertEquals(View.VISIBLE, description.getVisibility());
        idleFor(2000);
        assertEquals(View.INVISIBLE, description.getVisibility());
    }

    @Test
    public void commentOpensTheSheetAndItsInput() throws Exception {
        open();
        recycler.getChildAt(0).findViewById(R.id.commentIcon).performClick();
        idleFor(100);
        // instantiateItem returns the pager's fragment at position 0, and the sheet is taken as
        // that page's first child fragment.
        android.support.v4.app.Fragment videoPage = TestSupport.page(main, 0);
        android.support.design.widget.BottomSheetDialogFragment sheet = (android.support.design.widget.BottomSheetDialogFragment)
                videoPage.getChildFragmentManager().getFragments().get(0);
        View content = sheet.getView();
        // The sheet's content is expected to be half the screen height.
        assertEquals(CommentBottomSheetDialogFragment.getScreenHeight(main) / 2, content.getLayoutParams().height);
        RecyclerView rows = content.findViewById(R.id.rv);
        assertEquals(100, rows.getAdapter().getItemCount());
        content.findViewById(R.id.commentLayout).performClick();
        android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(input instanceof com.brarelio.hongbao.widget.dialog.InputDialog);
        assertTrue(input.isShowing());
        // The input dialog must be the latest dialog shown, and it must sit at the bottom of its
        // window.
        assertEquals(android.view.Gravity.BOTTOM, input.getWindow().getAttributes().gravity);
    }

    @Test
    public void shareOpensTheSharePanelAndLikeToggles() throws Exception {
        open();
        View page = recycler.getChildAt(0);
        page.findViewById(R.id.shareIcon).performClick();
        android.app.AlertDialog panel = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(panel.isShowing());
        assertEquals("我是分享文本", shadowOf(panel).getMessage().toString());
        TextView like = page.findViewById(R.id.likeIcon);
        // Each click is expected to flip the label, so two clicks bring it back to "赞".
        like.performClick();
        assertEquals("已赞", like.getText().toString());
        like.performClick();
        assertEquals("赞", like.getText().toString());
    }

    /**
     * Sends one gesture with a shared down time t: a down at fromY, ten moves at 10 ms steps, and
     * an up at toY at t + 120 ms. One second of looper time then lets the resulting work run.
     */
    private static void drag(View view, int fromY, int toY) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Moves are linear. For 600 to 100, step i = 1 gives 550 and step i = 10 gives 100.
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10f, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, 100, toY, 0));
        idleFor(1000);
    }
}
