/*
 * Marker view contract for the manor home screen, adding nothing to the base list view.
 */
package com.brarelio.hongbao.ui.iview;

import com.brarelio.hongbao.base.ui.iview.IBaseListView;


public interface IManorHomeView extends IBaseListView {


}
