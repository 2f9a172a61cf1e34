/*
 * Records raw screen coordinates on each down event. Once movement passes the touch slop, it moves
 * the button by each delta, clamped inside its parent. While dragging it consumes events without
 * passing them to the button, so releasing after a drag triggers no click, while short presses go
 * through normally.
 */
package com.brarelio.hongbao.widget;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 可在父布局内拖动的悬浮按钮；没拖动的点按仍是点击
 */
public class DragFloatActionButton extends FloatingActionButton {
    private final int mTouchSlop;
    private float mLastX, mLastY;
    private boolean isDrag;

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are used because the view itself moves, which would shift view-relative
        // ones.
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                mLastX = rawX;
                mLastY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = rawX - mLastX;
                float dy = rawY - mLastY;
                if (!isDrag && Math.hypot(dx, dy) < mTouchSlop) {
                    break;
                }
                if (!isDrag) {
                    isDrag = true;
                    // Clearing the pressed state removes the press highlight begun on down.
                    setPressed(false);
                }
                View parent = (View) getParent();
                // With a parent width of 1080 and a button width of 160, x stays within 0..920.
                setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), getX() + dx)));
                setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), getY() + dy)));
                mLastX = rawX;
                mLastY = rawY;
                break;
            default:
                break;
        }
        return isDrag || super.onTouchEvent(event);
    }
}
