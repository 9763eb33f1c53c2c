/*
 * Holds only a reply's numeric code and message, each exposed through one getter.
 */
package com.lanrivik.model.net.bean;

/**
 * Answer of integral/applyWithdrawals.do.
 */
public class WithdrawalsBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
