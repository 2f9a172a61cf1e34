/*
 * Inflates getLayoutId without attaching to the container, then calls initView with the new view
 * before initData, so data loading can rely on views already being bound. Loading-dialog calls go
 * to the host activity, and toasts use the activity as context.
 */
package com.brarelio.hongbao.base.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.baselib.mvp.MvpBasePresenter;
import com.common.baselib.ui.ToastUtil;
import com.brarelio.hongbao.base.ui.iview.IBaseView;

/**
 * fragment基类：加载布局后依次 initView、initData
 */
public abstract class BaseFragment<P extends MvpBasePresenter> extends MvpBaseFragment<P> implements IBaseView {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        initData();
        return view;
    }

    public abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    /**
     * The loading dialog is the host activity's (a BaseActivity).
     */
    @Override
    public void showLoadingDialog(boolean cancelable) {
        ((IBaseView) getActivity()).showLoadingDialog(cancelable);
    }

    /**
     * The host must implement IBaseView or the cast throws.
     */
    @Override
    public void dismissLoadingDialog() {
        ((IBaseView) getActivity()).dismissLoadingDialog();
    }

    @Override
    public void showToastMsg(String msg) {
        ToastUtil.showToastShort(getActivity(), msg);
    }
}
