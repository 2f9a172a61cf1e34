/*
 * Result of an H5 sign-in; isSuccess is true only when success is 1.
 */
package com.brarelio.hongbao.h5.bean;

public class H5SignResult {

    /**
     * 0失败 1成功
     */
    public int success;

    public boolean isSuccess() {
        return success == 1;
    }

}
