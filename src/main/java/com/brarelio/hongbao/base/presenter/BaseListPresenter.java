/*
 * Builds page and pageSize parameters plus subclass extras, requests getUrl through BaseModel, and
 * merges each returned page into a list the caller owns. A refresh (fromFirst) requests page 1 and
 * replaces the list, while load-more requests page + 1 and appends. The page field advances only
 * after a successful reply while the view is attached. So a reply that arrives after detach leaves
 * the next load asking for the same page again.
 */
package com.brarelio.hongbao.base.presenter;

import android.content.Context;

import com.brarelio.hongbao.base.model.BaseModel;
import com.brarelio.hongbao.base.network.GsonListHttpCallback;
import com.brarelio.hongbao.base.ui.iview.IBaseListView;
import com.brarelio.hongbao.bean.ResultBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分页列表 presenter：按 page / pageSize 请求 getUrl()，结果填进调用方的列表
 */
public abstract class BaseListPresenter<V extends IBaseListView> extends BasePresenter<V> {

    protected BaseModel baseModel;
    /**
     * 已加载到的页码，从 1 开始
     */
    private int page;

    @Override
    public void createModel() {
        baseModel = new BaseModel();
    }

    protected abstract void addParam(Map<String, String> map);

    protected abstract String getUrl();

    protected abstract int getPageCount();

    public <T> void loadData(Context context, final List<T> data, Class<T> clazz, final boolean fromFirst, boolean showLoading) {
        // With page 3 already loaded, load-more asks for 4 and a refresh asks for 1.
        final int requestPage = fromFirst ? 1 : page + 1;
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(requestPage));
        map.put("pageSize", String.valueOf(getPageCount()));
        // addParam runs after the paging keys, so a subclass can overwrite page or pageSize.
        addParam(map);
        if (showLoading && isViewAttached()) {
            getView().showLoadingData();
        }
        baseModel.loadListData(context, getUrl(), map, new GsonListHttpCallback<T>(clazz) {
            @Override
            protected void response(ResultBean<List<T>> bean) {
                if (!bean.isSuccess()) {
                    error(bean.message);
                    return;
                }
                if (!isViewAttached()) {
                    return;
                }
                page = requestPage;
                if (fromFirst) {
                    data.clear();
                }
                if (bean.data != null) {
                    data.addAll(bean.data);
                }
                getView().loadingDataComplete();
                getView().refreshData();
                // A full page signals more data: with pageSize 10, ten items means more, while
                // seven items or a null list means the end.
                getView().hasMoreData(bean.data != null && bean.data.size() >= getPageCount(), fromFirst);
                if (data.isEmpty()) {
                    getView().showEmpty();
                }
                getView().refreshComplete();
            }

            @Override
            protected void error(String msg) {
                if (isViewAttached()) {
                    getView().showToastMsg(msg);
                    getView().loadingDataComplete();
                    getView().refreshComplete();
                }
            }
        });
    }
}
