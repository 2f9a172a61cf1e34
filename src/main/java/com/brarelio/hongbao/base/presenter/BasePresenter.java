package com.brarelio.hongbao.base.presenter;

import com.common.baselib.mvp.MvpBasePresenter;
import com.brarelio.hongbao.base.ui.iview.IBaseView;

/**
 * presenter基类
 *
 * @param <V> 继承自IBaseView接口
 */
public abstract class BasePresenter<V extends IBaseView> extends MvpBasePresenter<V> {

}
