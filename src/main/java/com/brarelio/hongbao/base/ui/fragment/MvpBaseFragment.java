/*
 * Fragment base that builds its presenter in onCreate through the subclass's createPresenter and
 * attaches itself as the view. In onDestroyView it cancels HTTP requests tagged with the host
 * activity, then detaches the presenter.
 */
package com.brarelio.hongbao.base.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.common.baselib.http.HttpClient;
import com.common.baselib.mvp.IMvpBaseView;
import com.common.baselib.mvp.MvpBasePresenter;

public abstract class MvpBaseFragment<P extends MvpBasePresenter> extends Fragment implements IMvpBaseView {

    protected P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // createPresenter must not return null, because attachView is called here without a check.
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests are tagged with the presenters' context, the host activity; they are cancelled
        // first, before the presenter detaches.
        HttpClient.getInstance().cancelRequest(getActivity());
        if (presenter != null) {
            presenter.detachView(getRetainInstance());
        }
    }

    protected abstract P createPresenter();

    protected <T extends View> T getView(View view, int viewId) {
        // The generic return spares the caller a cast; asking for the wrong view type fails with
        // ClassCastException at the call site.
        return view.findViewById(viewId);
    }

}
