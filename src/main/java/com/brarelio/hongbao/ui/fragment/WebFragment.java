/*
 * Hosts an X5 web view that loads a URL passed in the fragment arguments, after injecting a token
 * script. Pages call back through IH5InvokeAndroid to share, go back, sign in again or pass sign
 * results to the presenter. signPageBack runs a script inside the page. The web view is looked up
 * only when arguments were supplied, so the callbacks that touch it check for null.
 */
package com.brarelio.hongbao.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.common.baselib.log.LogUtils;
import com.common.baselib.string.GsonUtil;
import com.brarelio.hongbao.Constants;
import com.brarelio.hongbao.R;
import com.brarelio.hongbao.base.ui.fragment.BaseFragment;
import com.brarelio.hongbao.bean.ShareData;
import com.brarelio.hongbao.h5.IH5InvokeAndroid;
import com.brarelio.hongbao.manager.AccountManager;
import com.brarelio.hongbao.manager.H5JSManager;
import com.brarelio.hongbao.manager.ShareManager;
import com.brarelio.hongbao.presenter.WebPresenter;
import com.brarelio.hongbao.ui.iview.IWebView;
import com.brarelio.hongbao.utils.H5Utils;
import com.brarelio.hongbao.widget.x5webview.X5WebView;

public class WebFragment extends BaseFragment<WebPresenter> implements IWebView, IH5InvokeAndroid {

    private String mUrl;
    private String mJS;
    private X5WebView mWebView;

    @Override
    protected WebPresenter createPresenter() {
        return new WebPresenter();
    }

    @Override
    public void onDestroy() {
        // Releases the web view before super runs. The step is skipped when initView never looked
        // the view up.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void closePage() {
    }

    @Override
    public void backToLogin() {
        AccountManager.reLogin();
    }

    @Override
    public void sharePage(String data) {
        // Null or empty data is ignored. Otherwise the JSON is parsed into ShareData and handed to
        // the share manager.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        ShareManager.shareData(GsonUtil.getGson().fromJson(data, ShareData.class));
    }

    @Override
    public void enlist(String data) {
        // The raw page data is passed through unchanged for the presenter to parse.
        presenter.parseSignResult(data);
    }

    @Override
    public void signPageBack() {
        H5Utils.invokeJs(mWebView, H5JSManager.getSignPageBackJs());
    }

    @Override
    public void goBack() {
        // Navigates back only when the web view has history; otherwise the call does nothing.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            mUrl = getArguments().getString(Constants.h5.PASS_URL);
            LogUtils.e("打开的H5地址： " + mUrl);
            mJS = H5JSManager.getTokenJs();
            mWebView = view.findViewById(R.id.wv_content);
            // The script is set before loadUrl, so it is in place for the first load.
            mWebView.setJs(mJS);
            mWebView.loadUrl(mUrl);
        }

    }

    @Override
    protected void initData() {


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Each time the page becomes visible with a non-empty token script, the script is set
            // again and the URL reloaded. This way a token obtained after the first load reaches
            // the page. Before the view exists, initView sets the script and loads the URL.
            if (!TextUtils.isEmpty(H5JSManager.getTokenJs()) && mWebView != null) {
                mJS = H5JSManager.getTokenJs();
                mWebView.setJs(mJS);
                mWebView.loadUrl(mUrl);

            }

        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }
}
