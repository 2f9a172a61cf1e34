package com.brarelio.hongbao.model;

import android.content.Context;

import com.common.baselib.http.HttpClient;
import com.brarelio.hongbao.Constants;
import com.brarelio.hongbao.base.model.BaseModel;
import com.brarelio.hongbao.base.network.GsonHttpCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends every argument as given, including empty strings; no field is checked or dropped here.
 */
public class AccountModel extends BaseModel {

    /**
     *
     * @param context
     * @param sex 微信：性别 QQ：性别
     * @param privilege 微信：权限 QQ：无
     * @param nickname 昵称
     * @param openid openid
     * @param province 微信：省份 QQ：无
     * @param city 微信：城市 QQ：无
     * @param country 微信：国家 QQ：无
     * @param headimgurl 资料图片
     * @param unionid 微信：唯一性ID QQ：无
     * @param callback
     */
    public void loginForApp(Context context, String sex, String privilege, String nickname
            , String openid, String province, String city, String country, String headimgurl, String unionid
            , GsonHttpCallback<String> callback) {

        Map map = new HashMap();
        map.put("sex", sex);
        map.put("privilege", privilege);
        map.put("nickname", nickname);
        map.put("openid", openid);
        map.put("province", province);
        map.put("city", city);
        map.put("country", country);
        map.put("headimgurl", headimgurl);
        map.put("unionid", unionid);
        // The platform value is fixed for every login from this method, and callers cannot change
        // it.
        map.put("platform", "3");
        // The result reaches the callback only as raw String data. Head params come from
        // BaseModel.
        HttpClient.getInstance().postWithTag(context, Constants.URLConstants.LOGIN_FOR_APP, map, getHeadParam(), callback);
    }

    public AccountModel() {
    }

}
