/*
 * Shows a centred popup with a two-column grid of props and a close icon that reports to a
 * registered listener. The constructor creates the adapter over mData, sets up the grid,
 * configures the window and wires the close click. showDialog dims the host activity to 0.3 alpha
 * before showing the popup, and the dismiss listener restores alpha 1.
 */
package com.brarelio.hongbao.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.brarelio.hongbao.R;
import com.brarelio.hongbao.adapter.PropsAdapter;
import com.brarelio.hongbao.bean.PropsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 道具展示弹窗
 */

public class PropsDialog extends PopupWindow {
    private Context mContext;
    /**
     * Handed to the adapter at construction; the list starts empty.
     */
    private List<PropsBean> mData = new ArrayList<>();
    private RecyclerView recyclerView;
    private ImageView ivClose;
    private PropsAdapter mAdapter;
    private PropsLintener lintener;

    public interface PropsLintener {
        void onCloseProps();
    }

    public PropsDialog(Context mcontext) {
        super(mcontext);
        mContext = mcontext;
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_props, null);
        recyclerView = view.findViewById(R.id.recycler);
        mAdapter = new PropsAdapter(mContext, mData);
        recyclerView.setAdapter(mAdapter);
        // Two spans in vertical orientation, so items fill rows of two. For example, five props
        // take three rows, and the last row is half full.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        ivClose = view.findViewById(R.id.ivClose);
        setContentView(view);
        initWindow();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon does not dismiss the popup by itself. With no listener set,
                // tapping it leaves the popup open.
                if (lintener != null) {
                    lintener.onCloseProps();
                }
            }
        });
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
        // Runs on any dismissal, so the host window's dim is undone however the popup closes.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置背景透明度
     *
     * @param bg
     */
    private void setBackgroundAlpha(float bg) {
        // Requires an Activity context because of the cast.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bg;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * 设置popw的位置
     *
     * @param view
     */
    public void showDialog(View view) {
        setBackgroundAlpha(0.3f);
        // Gravity.CENTER with zero offsets centres the popup in the window that holds the given
        // anchor view.
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public void setOnPropsLintener(PropsLintener lintener) {
        this.lintener = lintener;
    }
}
