/*
 * Adds list refresh and paging callbacks to the loading view.
 */
package com.brarelio.hongbao.base.ui.iview;

public interface IBaseListView extends ILoadingView {

    void refreshData();

    void refreshComplete();

    void hasMoreData(boolean hasMore, boolean fromFirst);
}
