/*
 * Sends web addresses to ImageLoader as strings and anything else as bytes decoded from Base64;
 * null passes through undecoded.
 */
package com.brarelio.hongbao.imageloader;

import android.content.Context;
import android.util.Base64;
import android.widget.ImageView;

import com.common.baselib.imageloader.ImageLoader;

public class ImageLoaderUtils {

    /**
     * 网址直接加载；否则按 Base64 编码的图片数据（如视频封面 videoImg）解码后加载
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        Object model = url;
        // The prefix test also accepts https addresses.
        if (url != null && !url.startsWith("http")) {
            model = Base64.decode(url, Base64.DEFAULT);
        }
        ImageLoader.getInstance().displayImage(context, model, imageView);
    }
}
