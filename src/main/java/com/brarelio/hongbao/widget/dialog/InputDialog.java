/*
 * Shows the dialog_input layout as a dialog pinned to the bottom of the screen and stretched to
 * full width. The constructor runs init, which inflates the root view, sets it as content and then
 * adjusts the window's layout parameters.
 */
package com.brarelio.hongbao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brarelio.hongbao.R;

/**
 * 输入弹窗
 */
public class InputDialog extends Dialog{
    public Context mContext;
    public View mRootView;
    public InputDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        mContext = context;
        // The view is inflated with a null parent, so the width comes from the window attributes
        // set below.
        mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
        //绑定界面
        setContentView(mRootView);
        //设置dialog位置
        Window window=getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.width=WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
    }
}
