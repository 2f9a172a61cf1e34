/*
 * Refresh layout that every constructor sets up with load more disabled and the custom header
 * installed, so subclasses inherit both. MyLoadMoreLayout turns load more back on after this runs.
 */
package com.brarelio.hongbao.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 自定义refreshLayout
 */
public class MyRefreshLayout extends SmartRefreshLayout {
    public MyRefreshLayout(Context context) {
        super(context);
        initHeader();
    }

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public MyRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHeader();
    }

    private void initHeader(){
        // Load more is off by default here; subclasses that need it must enable it after calling
        // super.
        setEnableLoadMore(false);
        setRefreshHeader(new MyRefreshHead(getContext()));
    }
}
