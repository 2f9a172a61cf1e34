/*
 * An Application subclass that sets up shared services once per process in onCreate: a static
 * context, common utilities, the image loader, the HTTP base URL, leak watching, the AES key, the
 * X5 web engine and MobSDK. When the system reports low memory, it clears the image loader's
 * memory cache.
 */
package com.brarelio.hongbao;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.common.baselib.encrypt.AES_ECB;
import com.common.baselib.http.HttpClient;
import com.common.baselib.imageloader.GlideImageLoader;
import com.common.baselib.imageloader.ImageLoader;
import com.common.baselib.log.LogUtils;
import com.common.baselib.utils.CommonUtils;
import com.mob.MobSDK;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.smtt.sdk.QbSdk;

/**
 * Application入口
 */
public class MyApplication extends MultiDexApplication {

    /**
     * Set in onCreate, so getContextObject returns null if it is called before the application is
     * created.
     */
    private static Context mContext;

    public static Context getContextObject() {
        return mContext;
    }

    /**
     * 引用监听器.LeakCanary主要是用于监听内存泄漏的具体情况
     */
    private RefWatcher refWatcher;

    public static RefWatcher getRefWatcher(Context context) {
        // The cast works only when the process's Application is MyApplication. In the analyzer
        // process LeakCanary is not installed, so this returns null.
        MyApplication application = (MyApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;

        // These steps run in this order on every process start, including the LeakCanary analyzer
        // process, where only the LeakCanary install is skipped.
        initUtils();
        initImageLoader();
        initHttp();
        initLeakCanary();
        initEncrypt();
        initX5WebKit();
        initBugly();

        MobSDK.init(this);
    }

    private void initUtils(){
        CommonUtils.init(this);
    }

    private void initX5WebKit() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isLoadOK) {
                LogUtils.e("X5WebView  onViewInitFinished: " + isLoadOK);
            }

            @Override
            public void onCoreInitFinished() {
                LogUtils.e("X5WebView  onCoreInitFinished");
            }
        };
        // The environment reports its result later through the callbacks, and the callbacks only
        // log whether the core and the view finished loading.
        QbSdk.initX5Environment(getApplicationContext(), cb);

    }

    private void initEncrypt() {
        AES_ECB.init(Constants.KeyConstants.AES_KEY);
    }


    private void initLeakCanary() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        refWatcher = LeakCanary.install(this);
    }

    private void initHttp() {
        HttpClient.init(Constants.URLConstants.BASE_SERVER_URL);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        clearImageCache();
    }

    private void initImageLoader() {
        ImageLoader.getInstance().setImageLoader(new GlideImageLoader());
    }

    private void clearImageCache() {
        ImageLoader.getInstance().clearMemoryCache(this);
    }

    private void initBugly(){
    }
}
