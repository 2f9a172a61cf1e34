/*
 * Presenter for the manor home screen. It holds a ManorModel and the Context passed in at
 * construction, and forwards soil and manor queries to the model with its own callbacks. The model
 * exists only after createModel has run, so getAllSoil and getManor must not be called before
 * that.
 */
package com.brarelio.hongbao.presenter;

import android.content.Context;

import com.brarelio.hongbao.base.network.GsonHttpCallback;
import com.brarelio.hongbao.base.presenter.BaseListPresenter;
import com.brarelio.hongbao.bean.ResultBean;
import com.brarelio.hongbao.model.ManorModel;
import com.brarelio.hongbao.ui.iview.IManorHomeView;

import java.util.Map;

public class ManorHomePresenter extends BaseListPresenter<IManorHomeView> {
    ManorModel manorModel;
    private Context mContext;

    public ManorHomePresenter(Context context) {
        this.mContext = context;
    }
    @Override
    protected void addParam(Map map) {

    }

    @Override
    public void createModel() {
        // Keeps the base class setup first, then adds the manor-specific model.
        super.createModel();
        manorModel = new ManorModel();
    }

    @Override
    protected String getUrl() {
        return null;
    }

    @Override
    protected int getPageCount() {
        return 0;
    }

    public void getAllSoil(){
        manorModel.getAllSoil(mContext,new GsonHttpCallback<String>() {
            @Override
            protected void response(ResultBean<String> bean) {

            }

            @Override
            protected void error(String message) {

            }
        });
    }
    public void getManor(){
        manorModel.getManor(mContext,new GsonHttpCallback<ResultBean>() {
            @Override
            protected void response(ResultBean<ResultBean> bean) {

            }

            @Override
            protected void error(String message) {

            }
        });
    }
}
