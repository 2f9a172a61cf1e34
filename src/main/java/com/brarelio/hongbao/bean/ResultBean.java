/*
 * Generic response wrapper that pairs a numeric code and a message with a typed payload.
 */
package com.brarelio.hongbao.bean;

public class ResultBean<T> {
    public int code;
    public String message;
    public T data;

    /**
     * This is true only when code is 200, and shouldReLogin is true only for 301.
     */
    public boolean isSuccess() {
        return 200 == code;
    }

    public boolean shouldReLogin() {
        return 301 == code;
    }

}
