/*
 * Configures itself in the constructor. It enables JavaScript, installs a GuMiChromeClient built
 * with INJECTED_NAME and H5Interactive, and sets a WebViewClient that runs the stored script after
 * every finished page load.
 */
package com.brarelio.hongbao.widget.x5webview;

import android.content.Context;
import android.util.AttributeSet;

import com.brarelio.hongbao.h5.GuMiChromeClient;
import com.brarelio.hongbao.h5.H5Interactive;
import com.brarelio.hongbao.utils.H5Utils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5 内核的 WebView：页面加载完后执行 setJs 给的脚本，并通过注入对象让页面调用 H5Interactive
 */
public class X5WebView extends WebView {
    /**
     * 页面里调用 app 的对象名
     */
    public static final String INJECTED_NAME = "GuMi";
    private String mJs;

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Script must be enabled for the injected object and its prompt calls to work.
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new GuMiChromeClient(INJECTED_NAME, H5Interactive.class));
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                H5Utils.invokeJs(view, mJs);
            }
        });
    }

    /**
     * Takes effect at the next page finish, so set it before loading the page.
     */
    public void setJs(String js) {
        mJs = js;
    }
}
