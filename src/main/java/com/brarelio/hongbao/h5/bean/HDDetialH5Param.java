/*
 * Carries an info string to H5 together with the inherited login token.
 */
package com.brarelio.hongbao.h5.bean;

public class HDDetialH5Param extends H5TokenParam {

    //给h5传递的信息
    public String info;

    public HDDetialH5Param(String info) {

        this.info = info;
    }

}
