/*
 * Callbacks for a paged list reporting initial setup, release of a page, and page selection.
 */
package com.brarelio.hongbao.viewpager;


public interface OnViewPagerListener {
    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);
}
