/*
 * Read-only holder: no constructor or setter assigns the fields, so they stay null unless set by
 * reflection, as Gson does.
 */
package com.brarelio.hongbao.bean;

/**
 * 第三方平台导出的用户资料
 */
public class LoginResultData {
    private String nickname;
    private String openid;
    private String icon;
    private String unionid;

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getIcon() {
        return icon;
    }

    public String getUnionid() {
        return unionid;
    }
}
