/*
 * Base of the H5 parameter beans: its constructor copies the saved login token into token, and
 * leaves it null when no one is logged in.
 */
package com.brarelio.hongbao.h5.bean;

import com.brarelio.hongbao.MyApplication;
import com.brarelio.hongbao.manager.AccountManager;

public class H5TokenParam {

    public String token;

    public H5TokenParam() {

        if (AccountManager.isLogin(MyApplication.getContextObject())&&AccountManager.getLoginBean(MyApplication.getContextObject())!=null) {
            token = AccountManager.getLoginBean(MyApplication.getContextObject()).getData();

        }


    }

}
