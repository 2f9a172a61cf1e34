/*
 * Read-only nested data: a platform name plus a ShareInfo carrying title, text, image address and
 * link. Nothing here assigns the fields, so they hold only what a reflective parser writes.
 */
package com.brarelio.hongbao.bean;

/**
 * H5 页面交给 sharePage 的分享数据
 */
public class ShareData {
    /**
     * 分享平台名，如 Wechat、WechatMoments
     */
    private String platform;
    private ShareInfo info;

    public String getPlatform() {
        return platform;
    }

    public ShareInfo getInfo() {
        return info;
    }

    /**
     * Static, so it can be created without a ShareData instance.
     */
    public static class ShareInfo {
        private String title;
        private String content;
        private String imageUrl;
        private String jumpUrl;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
