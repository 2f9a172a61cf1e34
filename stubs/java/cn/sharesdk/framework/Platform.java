// Stand-in for a ShareSDK platform (WeChat and the like): no real sign-in or sharing. authorize()
// succeeds when the platform's db holds a profile and fails when it holds none; share() logs what
// it was given and reports it to the listener.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.HashMap;

/**
 * Each listener callback runs on the caller's thread before authorize() or share() returns, unlike
 * ShareSDK, which reports results later once the platform answers; onCancel is never called, and
 * authorize() with no listener does nothing.
 */
public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private final String mName;
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;

    Platform(String name) {
        mName = name;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void authorize() {
        if (mListener == null) {
            return;
        }
        if (mDb.exportData() == null) {
            mListener.onError(this, ACTION_AUTHORIZING, new IllegalStateException(mName + ": no signed-in user"));
        } else {
            mListener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>());
        }
    }

    public void share(ShareParams params) {
        HashMap<String, Object> shared = new HashMap<>();
        shared.put("title", params.title);
        shared.put("text", params.text);
        shared.put("url", params.url);
        shared.put("shareType", params.shareType);
        shared.put("hasImage", params.imageData != null);
        shared.put("imageUrl", params.imageUrl);
        Log.i("ShareSDK", mName + " share " + shared);
        if (mListener != null) {
            mListener.onComplete(this, ACTION_SHARE, shared);
        }
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private int shareType;
        private Bitmap imageData;
        private String imageUrl;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
