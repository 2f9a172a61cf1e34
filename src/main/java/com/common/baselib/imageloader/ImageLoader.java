/*
 * Forwards loading and cache clearing to the loader given to setImageLoader on the shared
 * instance. setImageLoader must run before either call, since both go straight to mLoader.
 */
package com.common.baselib.imageloader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载入口：实际加载交给 setImageLoader 设进来的实现（如 GlideImageLoader）
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    /**
     * The delegate is itself an ImageLoader subclass that overrides these same two methods.
     */
    private ImageLoader mLoader;

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void setImageLoader(ImageLoader loader) {
        mLoader = loader;
    }

    /**
     * @param model 网址、字节数组等加载实现认得的图片来源
     */
    public void displayImage(Context context, Object model, ImageView imageView) {
        mLoader.displayImage(context, model, imageView);
    }

    public void clearMemoryCache(Context context) {
        mLoader.clearMemoryCache(context);
    }
}
