/*
 * T is what parseNetworkResponse builds and what onResponse receives; HttpClient passes 0 for
 * every id and routes parse exceptions to onError.
 */
package com.common.baselib.http.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调：parseNetworkResponse 在网络线程执行，onError / onResponse 回到主线程
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
