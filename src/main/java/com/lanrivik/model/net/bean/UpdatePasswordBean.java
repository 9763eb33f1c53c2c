/*
 * Holds a reply's numeric code and message, read through two getters; the data field is kept but
 * has no getter.
 */
package com.lanrivik.model.net.bean;

/**
 * Answer of updatePassword.do and forGotPassword.do.
 */
public class UpdatePasswordBean {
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
