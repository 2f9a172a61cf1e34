/*
 * Presenter for the welcome screen; its createModel does nothing, so no model is created.
 */
package com.brarelio.hongbao.presenter;

import com.brarelio.hongbao.base.presenter.BasePresenter;
import com.brarelio.hongbao.ui.iview.IWelcomeView;

public class WelcomePresenter extends BasePresenter<IWelcomeView> {
    @Override
    public void createModel() {

    }
}
