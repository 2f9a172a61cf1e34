/*
 * Presenter base limited to views implementing ILoadingView; it adds no members.
 */
package com.brarelio.hongbao.base.presenter;

import com.brarelio.hongbao.base.ui.iview.ILoadingView;

public abstract class BaseLoadingPresenter<V extends ILoadingView> extends BasePresenter<V> {

}
