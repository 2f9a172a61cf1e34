/*
 * Extends the refresh layout after its parent has installed the custom header and turned load more
 * off. Each constructor then turns load more back on and adds the custom footer.
 */
package com.brarelio.hongbao.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 上拉加载
 */
public class MyLoadMoreLayout extends MyRefreshLayout {
    public MyLoadMoreLayout(Context context) {
        super(context);
        initFooter();
    }

    public MyLoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter();
    }

    public MyLoadMoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFooter();
    }

    private void initFooter(){
        setEnableLoadMore(true);
        setRefreshFooter(new MyRefreshFooter(getContext()));
    }
}
