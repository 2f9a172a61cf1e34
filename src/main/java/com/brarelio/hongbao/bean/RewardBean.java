/*
 * Wraps one private reward amount, readable only through its getter.
 */
package com.brarelio.hongbao.bean;

public class RewardBean {

    /**
     * rewardAmt : 5
     */

    private int rewardAmt;

    public int getRewardAmt() {
        return rewardAmt;
    }
}
