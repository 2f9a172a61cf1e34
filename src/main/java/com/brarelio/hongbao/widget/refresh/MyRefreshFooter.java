/*
 * Classic refresh footer whose title text size is set in pixels from the x27 dimension resource,
 * after the parent constructor has built the views.
 */
package com.brarelio.hongbao.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.brarelio.hongbao.R;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * 刷新底部
 */
public class MyRefreshFooter extends ClassicsFooter {
    public MyRefreshFooter(Context context) {
        super(context);
        init();
    }

    public MyRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x27));
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Defers entirely to the parent and passes its return value straight through.
        return super.setNoMoreData(noMoreData);
    }
}
