/*
 * Classic refresh header that resizes its title and last-update text after the parent constructor
 * creates them, reading pixel sizes from the x27 and x22 dimension resources.
 */
package com.brarelio.hongbao.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.brarelio.hongbao.R;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * 刷新头部
 */
public class MyRefreshHead extends ClassicsHeader{
    public MyRefreshHead(Context context) {
        super(context);
        init();
    }

    public MyRefreshHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        // COMPLEX_UNIT_PX is used because getDimension already returns pixels.
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x27));
        mLastUpdateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x22));
    }
}
