package com.lanrivik.model.net.bean;

/**
 * Answer of cancelling a mall order.
 */
public class QxOrderBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
