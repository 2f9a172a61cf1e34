/*
 * Marker view contract for the welcome screen, adding nothing to the base view.
 */
package com.brarelio.hongbao.ui.iview;

import com.brarelio.hongbao.base.ui.iview.IBaseView;


public interface IWelcomeView extends IBaseView {
}
