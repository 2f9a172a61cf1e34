/*
 * Robolectric tests of small helpers and views taken one at a time: number shortening, date
 * splitting and formatting, the corner drawable, reading the channel from an APK's signing block,
 * NoScrollViewPager's touch switch, FullScreenVideoView's measuring, MeFragment's layout and
 * VideoAdapter's item clicks. apkWithChannel builds the signed APK bytes in memory so the channel
 * test needs no real package, and findText searches a view tree for the first TextView. The date
 * test sets the default time zone and puts it back in finally.
 */
package com.brarelio.hongbao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarelio.hongbao.adapter.VideoAdapter;
import com.brarelio.hongbao.bean.VideoListBean;
import com.brarelio.hongbao.ui.fragment.MeFragment;
import com.brarelio.hongbao.utils.ChannelReadUtils;
import com.brarelio.hongbao.utils.CornerUtils;
import com.brarelio.hongbao.utils.Util;
import com.brarelio.hongbao.viewpager.NoScrollViewPager;
import com.brarelio.hongbao.widget.FullScreenVideoView;
import com.common.baselib.string.DateUtils;
import com.common.baselib.string.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    @Test
    public void conversionNumShortensOnlyAboveTenThousand() {
        // Up to 10000 the value comes back as given; above it the value is divided by 10000 with
        // trailing zeros dropped: 10001 gives 1.0001w, 12000 gives 1.2w, 250000 gives 25w. Text
        // that is not a number comes back unchanged.
        assertEquals("10000", Util.getConversionNum("10000"));
        assertEquals("1.0001w", Util.getConversionNum("10001"));
        assertEquals("1.2w", Util.getConversionNum("12000"));
        assertEquals("25w", Util.getConversionNum("250000"));
        assertEquals("abc", Util.getConversionNum("abc"));
        assertEquals("", Util.getConversionNum(""));
    }

    @Test
    public void dateUtilsSplitAndFormat() {
        // 3723999 ms is 3723 whole seconds, and 3723 = 3600 + 120 + 3, so 1 hour, 2 minutes, 3
        // seconds; the 999 ms are dropped.
        assertArrayEquals(new int[]{1, 2, 3}, DateUtils.getHMS(3723999));
        TimeZone before = TimeZone.getDefault();
        // Fixing the zone at GMT+8 makes 03:04 UTC print as 11:04.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        try {
            // A null pattern gives the year-month-day form with the time shown here; text that
            // does not parse is returned as is.
            assertEquals("2020年01月02日 11:04", DateUtils.getByUTC("2020-01-02T03:04:05.000+0000", null));
            assertEquals("01/02", DateUtils.getByUTC("2020-01-02T03:04:05.000+0000", "MM/dd"));
            assertEquals("not a date", DateUtils.getByUTC("not a date", "MM/dd"));
            assertEquals("2020.01.02", DateUtils.dateFormat("2020-01-02", "yyyy-MM-dd", "yyyy.MM.dd"));
        } finally {
            TimeZone.setDefault(before);
        }
    }

    @Test
    public void cornerUsesTheDimensionInPixels() {
        Application app = RuntimeEnvironment.getApplication();
        // The radius must be the pixel size of the dimension, not the resource id passed in.
        assertEquals(app.getResources().getDimensionPixelSize(R.dimen.y31),
                CornerUtils.corner(R.dimen.y31, 0x51000000).getCornerRadius(), 0f);
    }

    /**
     * A zip with an APK Signing Block, as Walle writes it, holding the given channel value.
     */
    private static byte[] apkWithChannel(String value) throws Exception {
        // Starts from a real one-entry zip so the central directory and end record are valid.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            out.write(1);
        }
        byte[] bytes = zip.toByteArray();
        // With no archive comment the end-of-central-directory record is the last 22 bytes, and
        // its offset to the central directory sits 16 bytes in.
        int eocd = bytes.length - 22;
        int centralDir = ByteBuffer.wrap(bytes, eocd + 16, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        byte[] v = value.getBytes(StandardCharsets.UTF_8);
        // Block layout: an 8-byte size, one id-value pair (8-byte length, 4-byte id, value), the
        // size again and the 16-byte magic. For the 20-byte huawei value the capacity is 8 + 12 +
        // 20 + 8 + 16 = 64, the size field 56 and the pair length 24.
        ByteBuffer block = ByteBuffer.allocate(8 + 12 + v.length + 8 + 16).order(ByteOrder.LITTLE_ENDIAN);
        // The size counts everything after the first size field, hence capacity minus 8.
        long size = block.capacity() - 8;
        block.putLong(size).putLong(4 + v.length).putInt(0x71777777).put(v).putLong(size)
                .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        ByteBuffer apk = ByteBuffer.allocate(bytes.length + block.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        // Inserts the block between the entries and the central directory; everything after it
        // shifts by the block's length.
        apk.put(bytes, 0, centralDir).put(block.array()).put(bytes, centralDir, bytes.length - centralDir);
        // The end record moved by the block's length, so its central-directory offset field is
        // rewritten to the old offset plus that length, 64 more bytes in the huawei case.
        apk.putInt(eocd + block.capacity() + 16, centralDir + block.capacity());
        return apk.array();
    }

    @Test
    public void channelComesFromTheApksSigningBlock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // readChannel reads the file named by sourceDir, so pointing it at this temp file lets
        // each write below change the answer.
        File apk = File.createTempFile("channel", ".apk");
        apk.deleteOnExit();
        app.getApplicationInfo().sourceDir = apk.getPath();
        Files.write(apk.toPath(), apkWithChannel("{\"channel\":\"huawei\"}"));
        assertEquals("huawei", ChannelReadUtils.readChannel(app));
        // A block whose JSON has no channel key gives null, and so does an empty zip with no
        // signing block at all.
        Files.write(apk.toPath(), apkWithChannel("{\"other\":1}"));
        assertNull(ChannelReadUtils.readChannel(app));
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        // Closing a fresh ZipOutputStream writes just an end record, giving a valid empty zip.
        new ZipOutputStream(plain).close();
        Files.write(apk.toPath(), plain.toByteArray());
        assertNull(ChannelReadUtils.readChannel(app));
    }

    @Test
    public void noScrollViewPagerTakesNoTouchWhileItsFlagIsOff() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NoScrollViewPager pager = new NoScrollViewPager(activity);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        // With no adapter the pager neither intercepts nor handles the touch.
        assertFalse(pager.onInterceptTouchEvent(down));
        assertFalse(pager.onTouchEvent(down));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
        });
        // An adapter alone does not enable touch; setScroll(true) does.
        assertFalse(pager.onTouchEvent(down));
        pager.setScroll(true);
        assertTrue(pager.onTouchEvent(down));
        // The pager inflated from the main layout starts with scrolling off too.
        NoScrollViewPager inflated = (NoScrollViewPager) activity.getLayoutInflater().inflate(R.layout.activity_main, null)
                .findViewById(R.id.vp_contain);
        assertFalse(inflated.onTouchEvent(down));
    }

    @Test
    public void fullScreenVideoViewTakesTheSizeItIsGiven() {
        FullScreenVideoView video = new FullScreenVideoView(RuntimeEnvironment.getApplication());
        // Exact specs are taken as given: 320 by 480.
        video.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        assertEquals(Arrays.asList(320, 480), Arrays.asList(video.getMeasuredWidth(), video.getMeasuredHeight()));
        // The bare UNSPECIFIED constant is also a full spec with size 0, and the height measured
        // from it is 0.
        video.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(0, video.getMeasuredHeight());
    }

    @Test
    public void meFragmentShowsItsLayout() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once so its view can be read on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment()).commitNow();
        assertEquals("我的", findText(activity.findViewById(android.R.id.content)));
    }

    /**
     * Depth-first, children in order: returns the text of the first TextView reached, or null when
     * the tree has none.
     */
    private static String findText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    @Test
    public void tappingARowReportsItsItemAndPosition() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<VideoListBean> data = new ArrayList<>();
        for (int id = 1; id <= 3; id++) {
            // Rows with ids 1 to 3 are parsed through the shared Gson, the same way the app reads
            // answers.
            data.add(GsonUtil.getGson().fromJson("{\"id\":" + id + ",\"videoUrl\":\"http://v/" + id + "\"}", VideoListBean.class));
        }
        VideoAdapter adapter = new VideoAdapter(activity, data);
        List<String> clicks = new ArrayList<>();
        adapter.setOnItemClickListener((v, item, position) -> clicks.add(item.getId() + "@" + position));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Measuring and laying out the list creates its row views; without that getChildAt(0)
        // would have nothing to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 480);
        list.getChildAt(0).performClick();
        // Clicking the first row reports item id 1 at position 0.
        assertEquals("[1@0]", clicks.toString());
    }
}
