package com.brarelio.hongbao.bean;

import java.io.Serializable;

/**
 * 账户相关的信息
 */

public class AccountBean implements Serializable {

    /**
     * 账户id
     */
    public Long userId;

    /**
     * 用户等级
     */
    public int userLevel;
    /**
     * 等级icon
     */
    public String picture;
    /**
     * 用户最大可领取Y
     */
    public int userMaxY;

    /**
     * 可用余额 单位分
     */
    public int availableAmount;

    /**
     * 冻结金额 单位分
     */
    public int freezeAmount;

    /**
     * 总共的钱  可用+冻结
     */
    public int totalAssets;

    /**
     * 账户总共的Y数量
     */
    public int totalAmount;
    /**
     * 等级名字
     */
    public String levelName;
    /**
     * 生成账户时间
     */
    public String createTime;

    /**
     * 最后修改时间
     */
    public String updateTime;
    /**
     * 账户中总共y的数量
     */
    public int totalYNum;
}
