/*
 * Turns a response body into ResultBean<T> with Gson, reading T from the subclass's declared type
 * argument, then routes the outcome to the two abstract hooks. A null bean (parse failure) or a
 * non-success bean goes to error, and a success goes to response. A bean asking for re-login calls
 * AccountManager.reLogin, and then neither hook is called. Transport failures reach error with a
 * fixed message.
 */
package com.brarelio.hongbao.base.network;

import com.common.baselib.http.callback.Callback;
import com.common.baselib.http.parse.ParameterizedTypeImpl;
import com.common.baselib.log.LogUtils;
import com.common.baselib.string.GsonUtil;
import com.brarelio.hongbao.bean.ResultBean;
import com.brarelio.hongbao.manager.AccountManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 以匿名子类使用，T 取自子类声明的类型参数，如 new GsonHttpCallback&lt;String&gt;() {...}
 */
public abstract class GsonHttpCallback<T> extends Callback<ResultBean<T>> {

    @Override
    public ResultBean<T> parseNetworkResponse(Response response, int id) throws Exception {
        String str = response.body().string();
        // The runtime class must extend GsonHttpCallback directly with a type argument. For new
        // GsonHttpCallback<String>() {} this yields String, and the built type is
        // ResultBean<String>.
        Type dataType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Type type = new ParameterizedTypeImpl(ResultBean.class, new Type[]{dataType});
        // 解析失败返回 null，由 onResponse 报给 error()
        try {
            return GsonUtil.getGson().fromJson(str, type);
        } catch (Exception e) {
            LogUtils.e("网络数据gson解析异常： " + e.toString());
            return null;
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LogUtils.e("网络url error： " + call.request().url() + " " + e);
        error("网络错误");
    }

    @Override
    public void onResponse(ResultBean<T> response, int id) {
        if (response == null) {
            error("服务器异常");
        } else if (response.isSuccess()) {
            response(response);
        } else if (response.shouldReLogin()) {
            AccountManager.reLogin();
        } else {
            error(response.message);
        }
    }

    /**
     * 网络请求异常或服务器返回失败
     *
     * @param msg 错误内容
     */
    protected abstract void error(String msg);

    /**
     * 返回结果
     *
     * @param bean 返回数据
     */
    protected abstract void response(ResultBean<T> bean);
}
