// Stand-in for ShareSDK's one-key share panel: show() opens a plain dialog with the title and text.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Every setter here except title and text is ignored, unlike ShareSDK's panel, which uses them.
 */
public class OnekeyShare {
    private String mTitle;
    private String mText;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        mText = text;
    }

    public void setUrl(String url) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void show(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(mTitle)
                .setMessage(mText)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
