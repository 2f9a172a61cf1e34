/*
 * Robolectric tests of the manor page, the second tab of MainActivity. setUp signs in, starts
 * MainActivity, selects tab 1 and idles so the page is created and visible, then keeps its root
 * view; the tests act on that view and read the test server's requests, popups, toasts and the
 * window's alpha. The last test calls ManorModel directly and chains six soil requests, each
 * waited for before the next is sent.
 */
package com.brarelio.hongbao;

import static com.brarelio.hongbao.TestSupport.idleFor;
import static com.brarelio.hongbao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarelio.hongbao.base.network.GsonHttpCallback;
import com.brarelio.hongbao.bean.ResultBean;
import com.brarelio.hongbao.model.ManorModel;
import com.brarelio.hongbao.widget.dialog.ManorPlusDialog;
import com.brarelio.hongbao.widget.dialog.NearbyManorDialog;
import com.brarelio.hongbao.widget.dialog.PropsDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import host.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ManorTest {
    private StubServer server;
    private MainActivity main;
    private View manor;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // Login comes before the activity starts; StartTest shows that without it the manor tab
        // opens LoginActivity instead.
        TestSupport.login(server);
        main = TestSupport.startMain().get();
        ((TabLayout) main.findViewById(R.id.tab_main_layout)).getTabAt(1).select();
        // Gives the pager time to switch pages and the fragment time to build its view before it
        // is read.
        idleFor(500);
        manor = TestSupport.page(main, 1).getView();
    }

    /**
     * Robolectric keeps the last PopupWindow shown in the app; null means none has been shown in
     * this test.
     */
    private static PopupWindow latestPopup() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Alpha of the activity window's attributes, which the menu lowers while open and restores on
     * close.
     */
    private float windowAlpha() {
        return main.getWindow().getAttributes().alpha;
    }

    @Test
    public void becomingVisibleAsksForSoilsAndManor() throws Exception {
        // Both calls go out when the page becomes visible; the token header shows the login made
        // in setUp is attached.
        waitFor("manor calls", () -> server.last("/manor/v1/getManor") != null && server.last("/soil/v1/getAllSoil") != null);
        assertNotNull(server.last("/manor/v1/getManor").headers.get("token"));
        // The hint text comes from the manor answer, and the soils fill a grid of 3 columns with 9
        // cells.
        assertEquals("系统提示：孙悟空 来过你的庄园", ((TextView) manor.findViewById(R.id.tvSystemHint)).getText().toString());
        RecyclerView grid = manor.findViewById(R.id.recycler);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(9, grid.getAdapter().getItemCount());
    }

    @Test
    public void addButtonDragsWithoutOpeningTheMenu() {
        View add = manor.findViewById(R.id.btAdd);
        float x = add.getX();
        long t = SystemClock.uptimeMillis();
        // Down at (200, 300) and up at (150, 250), so the button should move 50 pixels left: 150 -
        // 200 = -50, giving x - 50. A move that drags must not count as a click, so no popup
        // opens.
        add.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
        add.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 250, 0));
        add.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150, 250, 0));
        assertEquals(x - 50, add.getX(), 0.5f);
        assertNull(latestPopup());
    }

    @Test
    public void menuDimsTheWindowAndOpensToolsPropsAndNearbyManors() throws Exception {
        View add = manor.findViewById(R.id.btAdd);
        // A plain click opens the ManorPlusDialog menu and dims the window to 0.3.
        add.performClick();
        PopupWindow menu = latestPopup();
        assertTrue(menu instanceof ManorPlusDialog && menu.isShowing());
        assertEquals(0.3f, windowAlpha(), 0.01f);
        // Picking the tool shop closes the menu, brings alpha back to 1 and shows a toast.
        menu.getContentView().findViewById(R.id.llToolsShop).performClick();
        assertFalse(menu.isShowing());
        assertEquals(1f, windowAlpha(), 0.01f);
        assertEquals("工具商店", TestSupport.lastToast());

        // The same menu object is shown again on each click, so the reference taken above still
        // finds its rows.
        add.performClick();
        menu.getContentView().findViewById(R.id.llAvailableTools).performClick();
        PopupWindow props = latestPopup();
        assertTrue(props instanceof PropsDialog && props.isShowing());
        RecyclerView propsGrid = props.getContentView().findViewById(R.id.recycler);
        // The props popup lays its grid out in 2 columns, and its close icon dismisses it.
        assertEquals(2, ((GridLayoutManager) propsGrid.getLayoutManager()).getSpanCount());
        props.getContentView().findViewById(R.id.ivClose).performClick();
        assertFalse(props.isShowing());

        add.performClick();
        menu.getContentView().findViewById(R.id.llNearbyManor).performClick();
        PopupWindow nearby = latestPopup();
        assertTrue(nearby instanceof NearbyManorDialog && nearby.isShowing());
        // The nearby list is filled from the stealList request, so the test waits for it before
        // reading rows.
        waitFor("steal list", () -> server.last("/manor/v1/stealList") != null);
        RecyclerView rows = nearby.getContentView().findViewById(R.id.recycler);
        // The popup's list has no row views until it is measured and laid out; this gives it 320
        // by 300 pixels so row 0 exists.
        rows.measure(0, 0);
        rows.layout(0, 0, 320, 300);
        assertEquals("可偷红包 50 个", ((TextView) rows.getChildAt(0).findViewById(R.id.tvNearbyManorNum)).getText().toString());
        // Invite closes the popup and shows a toast; reopening and using the shut-down icon closes
        // it again and brings alpha back to 1.
        nearby.getContentView().findViewById(R.id.btnInvite).performClick();
        assertFalse(nearby.isShowing());
        assertEquals("去邀请", TestSupport.lastToast());
        add.performClick();
        menu.getContentView().findViewById(R.id.llNearbyManor).performClick();
        nearby.getContentView().findViewById(R.id.ivShutDown).performClick();
        assertFalse(nearby.isShowing());
        assertEquals(1f, windowAlpha(), 0.01f);
    }

    @Test
    public void soilCallsPostTheirFieldsAndReportTheAnswer() throws Exception {
        ManorModel model = new ManorModel();
        // Answers are appended in order: index 0 plantation, 1 watering, 2 fertilization, 3
        // speediness, 4 getSoil, 5 the second plantation.
        List<String> answers = new ArrayList<>();
        // With String as the data type, the data part of each answer arrives as JSON text, which
        // the asserts compare directly.
        GsonHttpCallback<String> callback = new GsonHttpCallback<String>() {
            @Override
            protected void response(ResultBean<String> bean) {
                answers.add(bean.data);
            }

            @Override
            protected void error(String msg) {
                answers.add("error " + msg);
            }
        };
        model.plantation(main, "2", "rose", callback);
        // Each call waits for its answer before the next is made, so the server sees them in this
        // order and the indexes above hold.
        waitFor("plantation", () -> answers.size() == 1);
        model.watering(main, "2", callback);
        waitFor("watering", () -> answers.size() == 2);
        model.fertilization(main, "2", callback);
        waitFor("fertilization", () -> answers.size() == 3);
        model.speedinessPlantation(main, "lily", callback);
        waitFor("speediness", () -> answers.size() == 4);
        model.getSoil(main, "2", callback);
        waitFor("getSoil", () -> answers.size() == 5);
        // Planting soil 2 again must fail, and the server's message reaches error.
        model.plantation(main, "2", "rose", callback);
        waitFor("planted twice", () -> answers.size() == 6);

        assertEquals("rose", server.last("/soil/v1/plantation").params.get("seedType"));
        assertEquals("lily", server.last("/soil/v1/speedinessPlantation").params.get("seedType"));
        // After one planting, one watering and one fertilization, soil 2 reports seed rose with
        // water 1 and fertilizer 1.
        assertEquals("{\"soilId\":\"2\",\"seedType\":\"rose\",\"water\":1,\"fertilizer\":1}", answers.get(4));
        // The quick planting went to soil 1, not soil 2.
        assertTrue(answers.get(3).contains("\"soilId\":\"1\",\"seedType\":\"lily\""));
        assertEquals("error 已种植", answers.get(5));
    }
}
