/*
 * Holds only the status code and message returned when a coin trade is published.
 */
package com.lanrivik.model.net.bean;

/**
 * 发布共享币交易
 */
public class AddCurrencyTradingBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
