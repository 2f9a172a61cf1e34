/*
 * Runs a fixed onCreate order: set the layout, create the presenter, attach this activity as its
 * view, then call initLayoutView. Subclass setup can therefore use both the inflated views and an
 * attached presenter. onDestroy closes the loading dialog and detaches the presenter before the
 * framework teardown. The activity itself serves as the IBaseView for loading dialogs and toasts.
 */
package com.brarelio.hongbao.base.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.common.baselib.mvp.MvpBasePresenter;
import com.common.baselib.ui.ToastUtil;
import com.brarelio.hongbao.base.ui.iview.IBaseView;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * activity基类：设置布局，创建并绑定 presenter，再初始化界面
 */
public abstract class BaseActivity<P extends MvpBasePresenter> extends AppCompatActivity implements IBaseView {

    protected P presenter;
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        presenter = createPresenter();
        // createPresenter may return null for screens without one, and every presenter use here
        // checks for it.
        if (presenter != null) {
            presenter.attachView(this);
        }
        initLayoutView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        if (presenter != null) {
            presenter.detachView(false);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions report the outcome to this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    protected abstract int layoutId();

    protected abstract P createPresenter();

    protected abstract void initLayoutView(Bundle savedInstanceState);

    @Override
    public void showLoadingDialog(boolean cancelable) {
        // One dialog is created lazily and reused; each call only updates whether it can be
        // cancelled and shows it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
        }
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showToastMsg(String msg) {
        ToastUtil.showToastShort(this, msg);
    }
}
