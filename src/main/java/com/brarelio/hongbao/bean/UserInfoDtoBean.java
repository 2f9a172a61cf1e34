/*
 * Serializable user profile with public fields: head image, name and id strings, plus member card
 * binding, number, name, type, VIP level and version.
 */
package com.brarelio.hongbao.bean;

import java.io.Serializable;

public class UserInfoDtoBean implements Serializable {

    public String headImg;
    public String userName;
    public String userId;

    /**
     * isBinding : true
     * memberCardNum : 567588
     * cardName : 清分卡
     * type : 1 1新发,2领用,3转移,4已绑定,5遗失
     * vipLevel : 1
     * version : 1
     */

    public boolean isBinding;
    public String memberCardNum;
    public String cardName;
    public int type;
    public int vipLevel;
    public String version;
}
