/*
 * Adds a loading dialog, cancelable on request, and toast messages to the MVP base view.
 */
package com.brarelio.hongbao.base.ui.iview;

import com.common.baselib.mvp.IMvpBaseView;

public interface IBaseView extends IMvpBaseView {

    void showLoadingDialog(boolean cancelable);

    void dismissLoadingDialog();

    void showToastMsg(String msg);
}
