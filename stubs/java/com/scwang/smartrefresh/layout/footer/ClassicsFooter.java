// Stand-in for SmartRefreshLayout's classic footer: one title line.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Just a text line on a dark bar, with none of the library's arrow or progress icons.
 */
public class ClassicsFooter extends LinearLayout {
    protected TextView mTitleText;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xCC000000);
        mTitleText = new TextView(context);
        mTitleText.setTextColor(0xFFFFFFFF);
        mTitleText.setText("正在加载...");
        addView(mTitleText);
    }

    /**
     * @return 是否支持“没有更多数据”的显示
     */
    public boolean setNoMoreData(boolean noMoreData) {
        mTitleText.setText(noMoreData ? "没有更多数据了" : "正在加载...");
        return true;
    }
}
