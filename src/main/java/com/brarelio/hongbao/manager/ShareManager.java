/*
 * Shares content through ShareSDK and starts third-party authorization. showShare opens the
 * one-key share UI with fixed texts. shareData sends the title, text, image and link of a
 * ShareData directly to one named platform. For the two WeChat platforms it first downloads the
 * image with ImageDownLoader and shares from the download callback, so that share happens later on
 * the main thread, not before shareData returns.
 */
package com.brarelio.hongbao.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.common.baselib.utils.CommonUtils;
import com.brarelio.hongbao.R;
import com.brarelio.hongbao.bean.ShareData;
import com.brarelio.hongbao.imageloader.ImageDownLoader;

import java.io.IOException;
import java.io.InputStream;

public class ShareManager {

    /**
     * 分享
     *
     * @param context
     */
    public static void showShare(Context context) {
        // Every share from here uses the fixed title, texts and links below; only the site name
        // comes from resources.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle("标题");
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本，所有平台都需要这个字段
        oks.setText("我是分享文本");
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl("http://sharesdk.cn");
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("我是测试评论文本");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(context.getResources().getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("http://sharesdk.cn");

        // 启动分享GUI
        oks.show(context);
    }

    /**
     * 把分享数据分享到指定平台
     */
    public static void shareData(ShareData shareData) {
        String platformType = shareData.getPlatform();
        // shareData must have a non-null info, because its getters are read before any branch.
        ShareData.ShareInfo info = shareData.getInfo();

        final Platform.ShareParams params = new Platform.ShareParams();
        final String title = info.getTitle();
        final String text = info.getContent();
        final String imageUrl = info.getImageUrl();
        final String jumpUrl = info.getJumpUrl();
        Log.i("Share_ :", "title " + title + "\ntext " + text + "\nimageUrl " + imageUrl + "\njumpUrl " + jumpUrl + "\n");

        // This branch passes image data rather than an image URL, so the bitmap is fetched first;
        // if the download fails it still shares, using the launcher icon.
        if (Wechat.NAME.equals(platformType) || WechatMoments.NAME.equals(platformType)) { //微信平台：先下载图片再分享
            ImageDownLoader downLoader = new ImageDownLoader();
            // params and the strings are final because the anonymous callback captures them;
            // platformType is only effectively final.
            downLoader.download(imageUrl, new ImageDownLoader.Callback() {
                @Override
                public void success(Bitmap bmp) {
                    //此处绘得到bmp对象，可设置到UI或者做其他
                    params.setTitle(title);
                    params.setText(text);
                    params.setImageData(bmp);
                    params.setUrl(jumpUrl);
                    // Both callback paths set the same fields and share type 4; only the source of
                    // the image differs.
                    params.setShareType(4);
                    ShareSDK.getPlatform(platformType).share(params);
                }

                @Override
                public void fail() {
                    //下载失败时使用应用图标
                    params.setTitle(title);
                    params.setText(text);
                    // Decodes the launcher icon from raw resources and closes the stream once the
                    // bitmap is built.
                    InputStream inputStream = CommonUtils.getApp().getResources().openRawResource(R.mipmap.ic_launcher);
                    Bitmap bitmap = new BitmapDrawable( inputStream ).getBitmap();
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    params.setImageData(bitmap);
                    params.setUrl(jumpUrl);
                    params.setShareType(4);
                    ShareSDK.getPlatform(platformType).share(params);
                }
            });

        } else {
            // Other platforms take the image by its URL.
            params.setTitle(title);
            params.setText(text);
            params.setImageUrl(imageUrl);
            params.setUrl(jumpUrl);
            ShareSDK.getPlatform(platformType).share(params);
        }
    }

    /**
     * 第三方登录授权
     *
     * @param platformType
     */
    public static void shareAuthorizedLogin(String platformType, PlatformActionListener listener) {
        // The listener is set before authorize so that the authorization result is delivered to
        // it.
        Platform platform = ShareSDK.getPlatform(platformType);
        platform.setPlatformActionListener(listener);
        platform.authorize();
    }

}
