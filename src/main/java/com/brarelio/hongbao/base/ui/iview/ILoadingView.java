/*
 * Page states on top of the base view: loading, empty, reload.
 */
package com.brarelio.hongbao.base.ui.iview;

public interface ILoadingView extends IBaseView {
    void showLoadingData();

    void loadingDataComplete();

    void showEmpty();

    void showEmpty(String desc);

    void showReload();
}
