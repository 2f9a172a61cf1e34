// Stand-in for the LikeButton library's view: a tap toggles liked and tells the listener; liked
// and not liked show in two colours.
package com.like;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Text on a coloured oval, without the library's icon or animation; setLiked is private here, so
 * the liked state can't be preset.
 */
public class LikeButton extends TextView implements View.OnClickListener {
    private final GradientDrawable mBackground = new GradientDrawable();
    private OnLikeListener mListener;
    private boolean mLiked;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        mBackground.setShape(GradientDrawable.OVAL);
        setBackground(mBackground);
        setOnClickListener(this);
        setLiked(false);
    }

    public void setOnLikeListener(OnLikeListener listener) {
        mListener = listener;
    }

    private void setLiked(boolean liked) {
        mLiked = liked;
        setText(liked ? "已赞" : "赞");
        mBackground.setColor(liked ? 0xFFE53935 : 0xFF757575);
    }

    @Override
    public void onClick(View v) {
        setLiked(!mLiked);
        if (mListener != null) {
            if (mLiked) {
                mListener.liked(this);
            } else {
                mListener.unLiked(this);
            }
        }
    }
}
