/*
 * Carries code, message and a single double amount as data; data reads 0.0 when never set.
 */
package com.lanrivik.model.net.bean;

/**
 * 本次可发布的共享币数量
 */
public class SelectBindingAvailableBean {
    private int code;
    private String message;
    private double data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public double getData() {
        return data;
    }
}
