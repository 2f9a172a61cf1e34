// Stand-in for SmartRefreshLayout: the pull down is the served SwipeRefreshLayout's; pulling
// up at the bottom of the content, while load-more is on, starts a load-more. The header shows
// while refreshing and the footer while loading more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * SwipeRefreshLayout's own spinner handles the pull-down refresh. An upward drag past the touch
 * slop starts a load-more, but only while the content can't scroll further down. Unlike the
 * library, the header and footer are fixed overlays shown only while busy and never move with the
 * content. Load-more never starts on its own when the list scrolls to its end.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private final int mTouchSlop;
    private ClassicsHeader mHeader;
    private ClassicsFooter mFooter;
    private View mContent;
    private OnRefreshLoadMoreListener mListener;
    private boolean mEnableLoadMore = true;
    private boolean mLoadingMore;
    private float mDownY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // the content is the last child inflated; header and footer come after it
        mContent = getChildAt(getChildCount() - 1);
        for (View bar : new View[]{mHeader, mFooter}) {
            if (bar != null) {
                addView(bar);
            }
        }
    }

    /**
     * A header set after inflation is never added as a child, so it never shows, unlike the
     * library, which adds it whenever it is set; the same holds for setRefreshFooter.
     */
    public RefreshLayout setRefreshHeader(ClassicsHeader header) {
        mHeader = header;
        header.setVisibility(GONE);
        return this;
    }

    public RefreshLayout setRefreshFooter(ClassicsFooter footer) {
        mFooter = footer;
        footer.setVisibility(GONE);
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        if (mHeader != null) {
            mHeader.onFinish();
        }
        show(mHeader, false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mLoadingMore = false;
        show(mFooter, false);
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mEnableLoadMore && !mLoadingMore
                && !isRefreshing() && mDownY - ev.getY() > mTouchSlop
                && mContent != null && !mContent.canScrollVertically(1)) {
            mLoadingMore = true;
            show(mFooter, true);
            if (mListener != null) {
                mListener.onLoadMore(this);
            }
        }
        boolean wasRefreshing = isRefreshing();
        boolean handled = super.dispatchTouchEvent(ev);
        // SwipeRefreshLayout starts refreshing when a pull down is let go far enough
        if (!wasRefreshing && isRefreshing()) {
            show(mHeader, true);
            if (mListener != null) {
                mListener.onRefresh(this);
            }
        }
        return handled;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (View bar : new View[]{mHeader, mFooter}) {
            if (bar != null && bar.getParent() == this) {
                bar.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mHeader != null && mHeader.getParent() == this) {
            mHeader.layout(0, 0, getWidth(), mHeader.getMeasuredHeight());
        }
        if (mFooter != null && mFooter.getParent() == this) {
            mFooter.layout(0, getHeight() - mFooter.getMeasuredHeight(), getWidth(), getHeight());
        }
    }

    private void show(View bar, boolean visible) {
        if (bar != null) {
            bar.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
