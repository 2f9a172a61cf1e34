/*
 * Shows a bottom popup listing nearby manors in a vertical list, with an invite button and a close
 * icon whose clicks go to a registered listener. The constructor builds the list with an adapter
 * over mData, configures the window, wires the clicks and creates the ManorModel. showDialog dims
 * the host activity, shows the popup at the bottom and then requests the steal list through the
 * model. Dismissing the popup restores full opacity.
 */
package com.brarelio.hongbao.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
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
import com.brarelio.hongbao.adapter.NearbyManorAdapter;
import com.brarelio.hongbao.base.network.GsonHttpCallback;
import com.brarelio.hongbao.bean.NearbyManorBean;
import com.brarelio.hongbao.bean.ResultBean;
import com.brarelio.hongbao.model.ManorModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近庄园弹窗
 */
public class NearbyManorDialog extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private NearbyManorAdapter mAdapter;
    /**
     * Passed to the adapter at construction; the list starts empty.
     */
    private List<NearbyManorBean> mData = new ArrayList<>();
    private RecyclerView recyclerView;
    private ImageView mBtnGoInvite, mIvShutDown;
    /**
     * Optional; neither button dismisses the popup itself. The close icon only calls the listener,
     * so the popup stays open unless the listener or an outside touch dismisses it.
     */
    NearbyManorLintener lintener;
    private ManorModel manorModel;

    public interface NearbyManorLintener {
        void onGoToInvite();

        void onShutDownNearbyManor();
    }

    public NearbyManorDialog(Context mcontext) {
        super(mcontext);
        mContext = mcontext;
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.nearby_manor, null);
        recyclerView = view.findViewById(R.id.recycler);
        mAdapter = new NearbyManorAdapter(mContext, mData);
        recyclerView.setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        mBtnGoInvite = view.findViewById(R.id.btnInvite);

        mIvShutDown = view.findViewById(R.id.ivShutDown);

        setContentView(view);

        initWindow();

        mBtnGoInvite.setOnClickListener(this);
        mIvShutDown.setOnClickListener(this);

        // Created last. loadData depends on it and runs only from showDialog, which can be called
        // only after construction has finished.
        manorModel = new ManorModel();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Requests the list each time the popup is shown. The callbacks receive either an error
        // message or the result wrapper.
        manorModel.getStealList(mContext, new GsonHttpCallback<List<NearbyManorBean>>() {
            @Override
            protected void error(String msg) {

            }

            @Override
            protected void response(ResultBean<List<NearbyManorBean>> resultBean) {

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
        setAnimationStyle(R.style.DialogBottomAnim);//设置所用动画
        // Restores full opacity however the popup closes, undoing the 0.3 dim from showDialog.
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
        // Requires an Activity context because of the cast. The alpha applies to the whole host
        // window behind the popup.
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
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Called after showAtLocation, so the popup appears with whatever the list already holds
        // before the request answers.
        loadData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnInvite:
                if (lintener != null) {
                    lintener.onGoToInvite();
                }
                break;
            case R.id.ivShutDown:
                if (lintener != null) {
                    lintener.onShutDownNearbyManor();
                }
                break;
        }
    }

    public void setOnNearbyManorLintener(NearbyManorLintener mlintener) {
        this.lintener = mlintener;
    }
}
