/*
 * Handles events from the web page screen. It parses a signing result from JSON and broadcasts it
 * on the default EventBus, and it picks which back action the view runs for the current URL.
 */
package com.brarelio.hongbao.presenter;

import android.text.TextUtils;

import com.common.baselib.string.GsonUtil;
import com.brarelio.hongbao.base.presenter.BasePresenter;
import com.brarelio.hongbao.h5.bean.H5SignResult;
import com.brarelio.hongbao.ui.iview.IWebView;

import org.greenrobot.eventbus.EventBus;

public class WebPresenter extends BasePresenter<IWebView> {


    @Override
    public void createModel() {
    }

    /**
     * 签约结果
     * @param data
     */
    public void parseSignResult(String data){
        H5SignResult signResult=GsonUtil.getGson().fromJson(data,H5SignResult.class);
        // Gson yields null for empty input, so nothing is posted then.
        if (signResult!=null){
            EventBus.getDefault().post(signResult);
        }
    }


    public void goBack(String url) {
        if (TextUtils.equals(url, "https://h5.example/#/index/enlist")) {
            getView().signPageBack();
        } else {
            getView().goBack();
        }
    }
}
