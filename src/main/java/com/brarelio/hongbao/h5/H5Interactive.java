package com.brarelio.hongbao.h5;

import com.tencent.smtt.sdk.WebView;

/**
 * Js 调用 android 的方法
 */
public class H5Interactive {

    /**
     * 关闭界面
     */
    public static void closePage(WebView webView) {
        ((IH5InvokeAndroid) webView.getContext()).closePage();
    }

    /**
     * 重新登录
     *
     * @param webView
     */
    public static void backToLogin(WebView webView) {
        ((IH5InvokeAndroid) webView.getContext()).backToLogin();
    }

    /**
     * 分享数据
     *
     * @param webView
     * @param shareStr
     */
    public static void sharePage(WebView webView, String shareStr) {
        ((IH5InvokeAndroid) webView.getContext()).sharePage(shareStr);
    }

    /**
     * 参团组队
     *
     * @param webView
     * @param groupId
     */
    public static void enlist(WebView webView, String groupId) {
        ((IH5InvokeAndroid) webView.getContext()).enlist(groupId);
    }
}
