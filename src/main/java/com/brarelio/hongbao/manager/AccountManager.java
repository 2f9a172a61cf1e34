/*
 * Keeps the login token and the account in static fields and mirrors them in SharedPreferences so
 * they survive restarts. The getters fill the static cache from storage on first use, the setters
 * write both, and loginOut clears both. reLogin logs out and opens LoginActivity, and the login
 * request itself is delegated to AccountModel.
 */
package com.brarelio.hongbao.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.baselib.file.SharedPreferencesUtils;
import com.common.baselib.utils.CommonUtils;
import com.brarelio.hongbao.Constants;
import com.brarelio.hongbao.base.network.GsonHttpCallback;
import com.brarelio.hongbao.bean.AccountBean;
import com.brarelio.hongbao.bean.LoginBean;
import com.brarelio.hongbao.bean.UserInfoDtoBean;
import com.brarelio.hongbao.model.AccountModel;
import com.brarelio.hongbao.ui.activity.LoginActivity;

public class AccountManager {
    private static LoginBean loginBean;
    private static AccountBean accountCache;
    private static UserInfoDtoBean userInfoDtoBean;

    /**
     * Lazy load: when nothing is stored the cache stays null, so each later call reads storage
     * again.
     */
    public static LoginBean getLoginBean(Context context) {
        if (loginBean !=null)
            return loginBean;
        loginBean = (LoginBean) SharedPreferencesUtils.getInstance(context).getObject(Constants.SpConstants.LOGIN_TOKEN);
        return loginBean;
    }

    public static void setLogin(Context context, LoginBean loginBean) {
        AccountManager.loginBean = loginBean;
        SharedPreferencesUtils.getInstance(context).setObject(Constants.SpConstants.LOGIN_TOKEN, AccountManager.loginBean);
    }

    public static void setAccount(Context context, AccountBean accountCache) {
        AccountManager.accountCache = accountCache;
        SharedPreferencesUtils.getInstance(context).setObject(Constants.SpConstants.ACCOUNT, AccountManager.accountCache);
    }

    public static AccountBean getAccount(Context context) {
        if (accountCache !=null)
            return accountCache;
        accountCache = (AccountBean) SharedPreferencesUtils.getInstance(context).getObject(Constants.SpConstants.ACCOUNT);
        return accountCache;
    }

    /**
     * Logged in means a LoginBean exists and its data, the token, is non-empty. Reading the field
     * after getLoginBean relies on that call having filled the cache.
     */
    public static boolean isLogin(Context context) {
        if(getLoginBean(context) == null)
            return false;
        return !TextUtils.isEmpty(loginBean.getData());
    }

    /**
     * Creates a new AccountModel on each call; the result arrives through callback, and this
     * method stores nothing.
     */
    public static void loginForApp(Context context, String sex, String privilege,
                                   String nickname, String openid, String province,
                                   String city, String country, String headimgurl,
                                   String unionid, GsonHttpCallback<String> callback) {
        AccountModel accountModel = new AccountModel();
        accountModel.loginForApp(context, sex, privilege, nickname, openid,
                province, city, country, headimgurl, unionid, callback);
    }

    /**
     * Both the static fields and the stored entries must be cleared; clearing only the fields
     * would let the getters reload the old values from storage.
     */
    public static void loginOut(Context context) {
        loginBean = null;
        accountCache=null;
        SharedPreferencesUtils.getInstance(context).removeObject(Constants.SpConstants.LOGIN_TOKEN);
        SharedPreferencesUtils.getInstance(context).removeObject(Constants.SpConstants.ACCOUNT);
    }

    /**
     * Takes no context: it uses the application from CommonUtils both to log out and to start
     * LoginActivity.
     */
    public static void reLogin(){
        loginOut(CommonUtils.getApp());
        Intent intent = new Intent(CommonUtils.getApp(), LoginActivity.class);
        // Started from the application context, outside any activity task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CommonUtils.getApp().startActivity(intent);
    }
}
