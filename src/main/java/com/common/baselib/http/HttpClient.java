/*
 * Sends form POSTs to the base address from init plus a path and tags each request so
 * cancelRequest can find it. Results come back through a Callback: parseNetworkResponse runs on
 * the OkHttp thread, then onResponse or onError is posted to the main looper. init must run before
 * the first request. getInstance lazily creates one shared instance holding the OkHttpClient.
 */
package com.common.baselib.http;

import android.os.Handler;
import android.os.Looper;

import com.common.baselib.http.callback.Callback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp 封装：表单 POST，按 tag 取消；解析在网络线程，结果回到主线程
 */
public class HttpClient {

    private static HttpClient sInstance;
    private static String sBaseUrl;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static void init(String baseUrl) {
        sBaseUrl = baseUrl;
    }

    public static synchronized HttpClient getInstance() {
        if (sInstance == null) {
            sInstance = new HttpClient();
        }
        return sInstance;
    }

    public void postWithTag(Object tag, String url, Map params, Map headers, final Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Object key : params.keySet()) {
            Object value = params.get(key);
            // Null values are skipped; everything else is sent as its String.valueOf text.
            if (value != null) {
                form.add(String.valueOf(key), String.valueOf(value));
            }
        }
        // The base address and path are joined with no separator: a base ending in /v1/ with the
        // path login gives /v1/login.
        Request.Builder builder = new Request.Builder().url(sBaseUrl + url).tag(tag).post(form.build());
        for (Object key : headers.keySet()) {
            builder.header(String.valueOf(key), String.valueOf(headers.get(key)));
        }
        okHttpClient.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(call, e, callback);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status goes down the same error path as a transport failure.
                        throw new IOException("response code: " + response.code());
                    }
                    final Object result = callback.parseNetworkResponse(response, 0);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Exceptions thrown here run on the main thread and are not caught by
                            // the try above.
                            callback.onResponse(result, 0);
                        }
                    });
                } catch (Exception e) {
                    sendError(call, e, callback);
                } finally {
                    // The body is closed even when parsing throws, which frees the connection.
                    response.close();
                }
            }
        });
    }

    private void sendError(final Call call, final Exception e, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }

    /**
     * Checks both waiting and running calls; tag must not be null, and matching uses equals.
     */
    public void cancelRequest(Object tag) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
