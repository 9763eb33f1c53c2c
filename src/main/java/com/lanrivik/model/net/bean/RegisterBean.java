/*
 * Holds the registration response's numeric code and message, each read through a getter.
 */
package com.lanrivik.model.net.bean;

/**
 * Answer of regist.do.
 */
public class RegisterBean {
    private int code;
    private String message;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
