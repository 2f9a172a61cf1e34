/*
 * Sends list requests through the shared HttpClient. Each call builds its headers afresh from the
 * login state, the app version and device details.
 */
package com.brarelio.hongbao.base.model;

import android.content.Context;

import com.common.baselib.device.DeviceUtils;
import com.common.baselib.file.ApkUtils;
import com.common.baselib.http.HttpClient;
import com.common.baselib.http.callback.Callback;
import com.common.baselib.utils.CommonUtils;
import com.brarelio.hongbao.MyApplication;
import com.brarelio.hongbao.manager.AccountManager;

import java.util.HashMap;
import java.util.Map;

public class BaseModel {

    /**
     * get list请求
     */
    public void loadListData(Context context, String url, Map params, Callback callback) {
        // The request goes through postWithTag, with the context, URL, params, built headers and
        // callback passed along as given.
        HttpClient.getInstance().postWithTag(context, url, params, getHeadParam(), callback);
    }


    /**
     * 添加请求头
     */
    public Map getHeadParam() {
        Map map = new HashMap<>();
        //登录token
        if (AccountManager.isLogin(MyApplication.getContextObject())) {
            map.put("token", AccountManager.getLoginBean(MyApplication.getContextObject()).getData());
        }
        //版本号
        map.put("versionName", ApkUtils.getVersionName());
        // The version code is turned into a string before it is added as a header value.
        map.put("versionCode", String.valueOf(ApkUtils.getVersionCode()));
        //设备Id
        map.put("deviceId", DeviceUtils.getUniqueId(CommonUtils.getApp()));
        //设备型号
        map.put("deviceModel", DeviceUtils.getSystemModel());
        //系统版本
        map.put("systemVersion", DeviceUtils.getSystemVersion());
        //手机系统名
        map.put("systemName", "android");
        //屏幕分辨率
        map.put("resolvingPower", DeviceUtils.getResolvingPower(CommonUtils.getApp()));

        return map;
    }
}
