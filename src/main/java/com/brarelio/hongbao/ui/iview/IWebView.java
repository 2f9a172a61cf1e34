/*
 * View contract for a web page screen with two back-navigation callbacks.
 */
package com.brarelio.hongbao.ui.iview;

import com.brarelio.hongbao.base.ui.iview.IBaseView;

public interface IWebView extends IBaseView {
    void goBack();

    void signPageBack();

}
