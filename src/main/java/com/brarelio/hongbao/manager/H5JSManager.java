/*
 * Builds javascript: URL strings that call H5 page functions. Each one passes a JSON object that
 * Gson serializes from a parameter bean, and every bean carries the current login token.
 */
package com.brarelio.hongbao.manager;

import com.common.baselib.string.GsonUtil;
import com.brarelio.hongbao.h5.bean.H5TokenParam;
import com.brarelio.hongbao.h5.bean.HDDetailSignH5Param;
import com.brarelio.hongbao.h5.bean.HDDetialH5Param;

public class H5JSManager {

    /**
     * 退出登录或者初始化  我的
     */
    public static String getTokenJs() {
        String msg = "javascript:OCCallJSInitMine("
                + getH5JsParam(new H5TokenParam(), H5TokenParam.class) + ")";
        // H5TokenParam  如果不想传递参数 用这个实体类即可

        return msg;
    }

    /**
     * 活动详情H5的活动介绍 发送信息
     */
    public static String getHdDetailIntroduceJs(String info) {

        String msg = "javascript:app2h5("
                + getH5JsParam(new HDDetialH5Param(info), HDDetialH5Param.class) + ")";
        return msg;
    }

    /**
     * 活动详情签到页 传递活动形式和活动id
     */
    public static String getHdDetailSignJs(String activityForm, String activityId) {
        // For example, form "1" and id "2" give javascript:app2h5({...}) with the fields
        // activityForm, activityId and token.
        String msg = "javascript:app2h5("
                + getH5JsParam(new HDDetailSignH5Param(activityForm, activityId), HDDetailSignH5Param.class) + ")";
        return msg;
    }

    /**
     * 签到成功后关闭签到弹框
     */
    public static String getSignPageBackJs() {
        String msg = "javascript:handleDialog()";
        return msg;
    }


    /**
     * Serializing with the given class keeps the subclass fields along with the inherited token.
     */
    public static <T> String getH5JsParam(T model, Class<T> clazz) {
        return GsonUtil.getGson().toJson(model, clazz);
    }


}
