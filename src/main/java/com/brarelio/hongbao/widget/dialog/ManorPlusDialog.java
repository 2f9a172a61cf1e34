/*
 * Pops up a centred menu with three entries over a dimmed activity and passes the chosen entry to
 * a registered listener. The constructor inflates the layout, configures the window and wires each
 * entry's click to onClick. showDialog dims the host window to 0.3 alpha before showing it. The
 * dismiss listener set in initWindow restores alpha 1, so every show is paired with a restore
 * whenever the popup closes.
 */
package com.brarelio.hongbao.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.brarelio.hongbao.R;

/**
 * 庄园顶部加号popWindow
 */
public class ManorPlusDialog extends PopupWindow implements View.OnClickListener{
    private Context mContext;
    private RelativeLayout llToolsShop,llAvailableTools,llNearbyManor;
    /**
     * Optional; when it is null, a click still closes the popup but no callback runs.
     */
    OnPlusDialogLintener lintener;

    public interface OnPlusDialogLintener{
        void onToolsShop();//道具商城
        void onAvailableTools();//可用道具
        void onNearbyManor();//附近庄园
    }

    public ManorPlusDialog(Context mcontext){
        super(mcontext);
        mContext = mcontext;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hongbao_add_dialog,null);
        llToolsShop = view.findViewById(R.id.llToolsShop);
        llAvailableTools = view.findViewById(R.id.llAvailableTools);
        llNearbyManor = view.findViewById(R.id.llNearbyManor);

        setContentView(view);

        initWindow();

        llToolsShop.setOnClickListener(this);
        llAvailableTools.setOnClickListener(this);
        llNearbyManor.setOnClickListener(this);
    }

    /**
     * 初始化popw
     */
    private void initWindow() {
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);//填满屏幕左右
        setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        /**设置动画*/
        setAnimationStyle(R.style.DialogMiddleAnim);//设置所用动画
        // Runs on every dismissal, whether from an entry click or an outside touch, so the dim
        // from showDialog is always undone.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置背景透明度
     * @param bg
     */
    private void setBackgroundAlpha(float bg) {
        // The context is cast to Activity, so the popup must be built from an Activity. Alpha 0.3
        // dims the window behind the popup, and 1 restores it.
        WindowManager.LayoutParams lp=((Activity)mContext).getWindow().getAttributes();
        lp.alpha=bg;
        ((Activity)mContext).getWindow().setAttributes(lp);
    }

    /**
     * 设置popw的位置
     * @param view
     */
    public void showDialog(View view) {
        setBackgroundAlpha(0.3f);
        showAtLocation(view, Gravity.CENTER,0,0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Each case dismisses first, so the dim is lifted before the listener runs and
            // possibly opens another popup.
            case R.id.llToolsShop:dismiss();
                if(lintener!=null){
                    lintener.onToolsShop();
                }
                break;
            case R.id.llAvailableTools:dismiss();
                if(lintener!=null){
                    lintener.onAvailableTools();
                }
                break;
            case R.id.llNearbyManor:dismiss();
                if(lintener!=null){
                    lintener.onNearbyManor();
                }
                break;
        }
    }

    public void setOnPlusDialogLintener(OnPlusDialogLintener lintener){
        this.lintener = lintener;
    }
}
