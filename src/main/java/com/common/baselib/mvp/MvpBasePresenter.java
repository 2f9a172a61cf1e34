/*
 * Keeps the view only through a weak reference, so the presenter does not hold it alive.
 * attachView stores the view and then calls createModel. getView gives null before attach, after
 * detach, or once the view is collected.
 */
package com.common.baselib.mvp;

import java.lang.ref.WeakReference;

/**
 * presenter 基类：持有 view 的弱引用，attach 时创建 model
 */
public abstract class MvpBasePresenter<V extends IMvpBaseView> {

    private WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
        createModel();
    }

    public void detachView(boolean retainInstance) {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public abstract void createModel();
}
