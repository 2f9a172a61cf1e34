/*
 * Holds two private long ids, and no accessor or constructor exposes them.
 */
package com.brarelio.hongbao.bean;

public class NearbyManorBean {

    /**
     * id : 1
     * userId : 123
     */

    private long id;
    private long userId;
}
