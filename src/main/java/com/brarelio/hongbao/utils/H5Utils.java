/*
 * Runs a JavaScript string in a Tencent X5 WebView, logging each call and doing nothing when the
 * view is null.
 */
package com.brarelio.hongbao.utils;

import android.os.Build;

import com.common.baselib.log.LogUtils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;


public class H5Utils {

    public static void invokeJs(WebView webView, String url) {
        LogUtils.e("调用js: " + url);
        if (webView != null) {
            // evaluateJavascript exists only from API 19, so older devices get the script through
            // loadUrl; on both paths any result is discarded.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                webView.loadUrl(url);
            } else {
                webView.evaluateJavascript(url, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            }
        }
    }
}
