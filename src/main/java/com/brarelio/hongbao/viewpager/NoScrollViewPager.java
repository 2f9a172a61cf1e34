/*
 * ViewPager whose swiping can be turned off from a layout attribute or at runtime, while page
 * changes made in code still work.
 */
package com.brarelio.hongbao.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.brarelio.hongbao.R;


public class NoScrollViewPager extends ViewPager {

    /**
     * When false, the pager ignores and never intercepts touch events; defaults to true.
     */
    private boolean mIshorizontalscroll;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.NoScrollViewPager);

        // Without the ishorizontalscroll attribute scrolling is enabled.
        mIshorizontalscroll = typedArray.getBoolean(R.styleable.NoScrollViewPager_ishorizontalscroll, true);
        typedArray.recycle();
    }

    /**
     * Takes effect on the next touch event, so it can be flipped while the pager is showing.
     */
    public void setScroll(boolean ishorizontalscroll){
        mIshorizontalscroll = ishorizontalscroll;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means the pager does not consume the gesture, so no swipe starts.
        if (mIshorizontalscroll) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Refusing to intercept lets child views inside the pages still receive taps and scrolls
        // while swiping is off.
        if (mIshorizontalscroll) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }
}
