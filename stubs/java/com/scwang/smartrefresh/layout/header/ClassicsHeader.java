// Stand-in for SmartRefreshLayout's classic header: a title and a last-update line.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Two text lines without the library's arrow and progress icons; unlike the library, the title
 * never follows the pull state.
 */
public class ClassicsHeader extends LinearLayout {
    protected TextView mTitleText;
    protected TextView mLastUpdateText;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xCC000000);
        mTitleText = new TextView(context);
        mTitleText.setTextColor(0xFFFFFFFF);
        mTitleText.setText("正在刷新...");
        mLastUpdateText = new TextView(context);
        mLastUpdateText.setTextColor(0xFFBDBDBD);
        addView(mTitleText);
        addView(mLastUpdateText);
    }

    /**
     * 刷新结束：记下更新时间
     */
    public void onFinish() {
        mLastUpdateText.setText("上次更新 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
    }
}
