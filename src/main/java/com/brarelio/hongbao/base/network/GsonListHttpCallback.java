/*
 * Turns an HTTP response body into a ResultBean holding a list of the element class given at
 * construction. It then routes each outcome to one of two abstract hooks that subclasses
 * implement. Transport failures go to error, as does a null parsed result, which is what a body
 * that fails to parse yields. Any other result goes to response.
 */
package com.brarelio.hongbao.base.network;

import com.common.baselib.http.callback.Callback;
import com.common.baselib.http.parse.ParameterizedTypeImpl;
import com.common.baselib.log.LogUtils;
import com.common.baselib.string.GsonUtil;
import com.brarelio.hongbao.bean.ResultBean;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public abstract class GsonListHttpCallback<T> extends Callback<ResultBean<List<T>>> {

    /**
     * Element type kept at runtime, since generic T is erased and Gson needs the concrete class to
     * build list items.
     */
    private Class<T> clazz;

    public GsonListHttpCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public ResultBean<List<T>> parseNetworkResponse(Response response, int id) throws Exception {
        String str = response.body().string();

        Type type = ResultBean.class;
        // Builds the nested generic type by hand, e.g. clazz Foo gives List<Foo>, then
        // ResultBean<List<Foo>> below.
        Type listType = new ParameterizedTypeImpl(List.class, new Class[]{clazz});
        final Type resultType = new ParameterizedTypeImpl(type, new Type[]{listType});

        ResultBean<List<T>> bean = null;
        try {
            bean = GsonUtil.getGson().fromJson(str, resultType);
        } catch (Exception e) {
            LogUtils.e("网络列表异常： " + e.toString());
        }
        return bean;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LogUtils.e("网络列表url error： " + call.request().url());
        error("网络错误");
    }

    @Override
    public void onResponse(ResultBean<List<T>> response, int id) {
        if (response == null) {
            error("服务器异常");
        } else {
            response(response);
        }
    }

    /**
     * 网络请求异常
     *
     * @param msg 错误内容
     */
    protected abstract void error(String msg);

    /**
     * 返回结果
     *
     * @param bean 返回数据
     */
    protected abstract void response(ResultBean<List<T>> bean);

}
