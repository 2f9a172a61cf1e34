/*
 * Implements the two ImageLoader hooks with GlideApp: it loads any model Glide accepts into the
 * view, and it empties Glide's memory cache.
 */
package com.common.baselib.imageloader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 用 Glide 加载图片
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object model, ImageView imageView) {
        GlideApp.with(context).load(model).into(imageView);
    }

    @Override
    public void clearMemoryCache(Context context) {
        GlideApp.get(context).clearMemory();
    }
}
