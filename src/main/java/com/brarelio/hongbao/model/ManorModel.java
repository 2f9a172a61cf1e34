/*
 * Wraps the manor server endpoints. Each method packs its arguments into a string map, adds the
 * shared header parameters from getHeadParam, and posts to a fixed URL constant through the
 * HttpClient singleton, tagging the request with the given context. Results arrive asynchronously
 * in the supplied GsonHttpCallback, whose type argument sets what the response data is parsed
 * into. No state is kept between calls, so the methods can be called in any order.
 */
package com.brarelio.hongbao.model;

import android.content.Context;

import com.common.baselib.http.HttpClient;
import com.brarelio.hongbao.Constants;
import com.brarelio.hongbao.base.model.BaseModel;
import com.brarelio.hongbao.base.network.GsonHttpCallback;
import com.brarelio.hongbao.bean.NearbyManorBean;
import com.brarelio.hongbao.bean.ResultBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManorModel extends BaseModel {

    /**
     * Sends an empty body, so only the header parameters go with the request. The reply is parsed
     * into a list of NearbyManorBean.
     */
    public void getStealList(Context context, GsonHttpCallback<List<NearbyManorBean>> callback) {
        HttpClient.getInstance().postWithTag(context, Constants.URLConstants.STEAL_LIST, new HashMap<>(), getHeadParam(), callback);
    }

    /**
     * 获取所有土地信息
     */
    public void getAllSoil(Context context, GsonHttpCallback<String> callback) {
        Map map = new HashMap();
        HttpClient.getInstance().postWithTag(context, Constants.URLConstants.GET_ALLSOIL, map, getHeadParam(), callback);
    }

    /**
     * 获取土地信息
     */
    public void getSoil(Context context, String soilId, GsonHttpCallback<String> callback) {
        Map map = new HashMap();
        map.put("soilId", soilId);
        HttpClient.getInstance().postWithTag(context, Constants.URLConstants.GET_SOIL, map, getHeadParam(), callback);
    }

    /**
     * 快速播种
     */
    public void speedinessPlantation(Context context, String seedType, GsonHttpCallback<String> callback) {
        // Unlike plantation, only the seed type is sent, with no soil id, so the request names no
        // particular plot.
        Map map = new HashMap();
        map.put("seedType", seedType);
        HttpClient.getInstance().postWithTag(context, Constants.URLConstants.SPEEDINESS_PLANTATION, map, getHeadParam(), callback);
    }

    /**
     * 播种
     */
    public void plantation(Context context, String soilId, String seedType, GsonHttpCallback<String> callback) {
        Map map = new HashMap();
        map.put("soilId", soilId);
        map.put("seedType", seedType);
        HttpClient.getInstance().postWithTag(context, Constants.URLConstants.PLANTATION, map, getHeadParam(), callback);
    }

    /**
     * 浇水
     */
    public void watering(Context context, String soilId, GsonHttpCallback<String> callback) {
        Map map = new HashMap();
        map.put("soilId", soilId);
        HttpClient.getInstance().postWithTag(context, Constants.URLConstants.WATERING, map, getHeadParam(), callback);
    }

    /**
     * 施肥
     */
    public void fertilization(Context context, String soilId, GsonHttpCallback<String> callback) {
        Map map = new HashMap();
        map.put("soilId", soilId);
        HttpClient.getInstance().postWithTag(context, Constants.URLConstants.FERTILIZATION, map, getHeadParam(), callback);
    }

    /**
     * 获取庄园信息
     * @param context
     * @param callback
     */
    public void getManor(Context context, GsonHttpCallback<ResultBean> callback) {
        // The reply's data is parsed as a ResultBean, so the callback receives a ResultBean nested
        // inside the outer ResultBean.
        HttpClient.getInstance().postWithTag(context, Constants.URLConstants.GET_MANOR, new HashMap(), getHeadParam(), callback);
    }
}
