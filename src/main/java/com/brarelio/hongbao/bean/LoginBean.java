/*
 * Serializable holder for the single key string returned after login, read and written through
 * plain accessors.
 */
package com.brarelio.hongbao.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {
    public String data;//响应登录后的账号key;

    public LoginBean() {
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
