/*
 * Hosts a three-column grid of items backed by a shared list, plus a draggable add button that
 * opens a menu dialog. Each time the fragment becomes visible, it asks the presenter for soil and
 * manor data. Choices in the menu call back into this fragment, which either shows a toast or
 * opens a tools dialog or a nearby dialog. Those dialogs call back again to close themselves. Each
 * dialog is created on first use, keeps this fragment as its listener and is reused afterwards.
 */
package com.brarelio.hongbao.ui.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.common.baselib.ui.ToastUtil;
import com.brarelio.hongbao.R;
import com.brarelio.hongbao.adapter.HongBarHomeAdapter;
import com.brarelio.hongbao.base.ui.fragment.BaseFragment;
import com.brarelio.hongbao.bean.HongBaoHomeBean;
import com.brarelio.hongbao.presenter.ManorHomePresenter;
import com.brarelio.hongbao.ui.iview.IManorHomeView;
import com.brarelio.hongbao.widget.DragFloatActionButton;
import com.brarelio.hongbao.widget.dialog.ManorPlusDialog;
import com.brarelio.hongbao.widget.dialog.NearbyManorDialog;
import com.brarelio.hongbao.widget.dialog.PropsDialog;

import java.util.ArrayList;
import java.util.List;

public class ManorFragment extends BaseFragment<ManorHomePresenter> implements View.OnClickListener, IManorHomeView, ManorPlusDialog.OnPlusDialogLintener, NearbyManorDialog.NearbyManorLintener, PropsDialog.PropsLintener {
    /**
     * The adapter is built with this same list instance in initView.
     */
    List<HongBaoHomeBean> mData = new ArrayList<>();
    RecyclerView recyclerView;
    HongBarHomeAdapter mAdapter;
    TextView mTvSystemHint;
    DragFloatActionButton mBtnAdd;
    private ManorPlusDialog hongBaoHomePlusDialog;
    private NearbyManorDialog nearbyManorDialog;
    private PropsDialog propsDialog;

    @Override
    protected void initView(View view) {
        mTvSystemHint = view.findViewById(R.id.tvSystemHint);
        // The hint resource's format placeholder is filled with a fixed name. The result is then
        // parsed as HTML, so markup in the resource renders as styling.
        mTvSystemHint.setText(Html.fromHtml(String.format(getString(R.string.system_hint), "孙悟空")));
        recyclerView = view.findViewById(R.id.recycler);
        mAdapter = new HongBarHomeAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        // Three columns, scrolling vertically, not reversed.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(),3,GridLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(mLayoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        mBtnAdd = view.findViewById(R.id.btAdd);
        mBtnAdd.setOnClickListener(this);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected ManorHomePresenter createPresenter() {
        return new ManorHomePresenter(getActivity());
    }

    @Override
    public void loadingDataComplete() {

    }

    @Override
    public void showLoadingData() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showEmpty(String result) {

    }

    @Override
    public void showReload() {

    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void hasMoreData(boolean hasMore, boolean isRefresh) {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both requests go out on every switch to visible, not only the first one.
        if (isVisibleToUser) {
            presenter.getAllSoil();
            presenter.getManor();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btAdd) {
            // Built once on the first tap. Later taps reuse the same dialog and listener.
            if (hongBaoHomePlusDialog == null) {
                hongBaoHomePlusDialog = new ManorPlusDialog(getActivity());
                hongBaoHomePlusDialog.setOnPlusDialogLintener(this);
            }
            // Shown relative to the add button, which also anchors the tools and nearby dialogs.
            hongBaoHomePlusDialog.showDialog(mBtnAdd);
        }
    }

    @Override
    public void onToolsShop() {
        ToastUtil.showToastLong(getActivity(), "工具商店");
    }

    @Override
    public void onAvailableTools() {
        if (propsDialog == null) {
            propsDialog = new PropsDialog(getActivity());
            propsDialog.setOnPropsLintener(this);
        }
        propsDialog.showDialog(mBtnAdd);
    }

    @Override
    public void onNearbyManor() {
        if (nearbyManorDialog == null) {
            nearbyManorDialog = new NearbyManorDialog(getActivity());
            nearbyManorDialog.setOnNearbyManorLintener(this);
        }
        nearbyManorDialog.showDialog(mBtnAdd);
    }

    @Override
    public void onShutDownNearbyManor() {
        // Dismissal is skipped when the dialog was never built, or when the host activity is gone
        // or finishing, so no window that is being torn down is touched.
        if (nearbyManorDialog != null && getActivity() != null && !getActivity().isFinishing()) {
            nearbyManorDialog.dismiss();
        }
    }

    @Override
    public void onGoToInvite() {
        if (nearbyManorDialog != null && getActivity() != null && !getActivity().isFinishing()) {
            nearbyManorDialog.dismiss();
        }
        // The toast is shown even when dismissal was skipped.
        ToastUtil.showToastLong(getActivity(), "去邀请");

    }

    @Override
    public void onCloseProps() {
        if (propsDialog != null && getActivity() != null && !getActivity().isFinishing()) {
            propsDialog.dismiss();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_hongbao;
    }


}
