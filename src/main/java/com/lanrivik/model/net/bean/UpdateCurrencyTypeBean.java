/*
 * Holds only the response's numeric code and message; it has no data field to read.
 */
package com.lanrivik.model.net.bean;

/**
 * Answer of CurrencyTrading/updateCurrencyType.do.
 */
public class UpdateCurrencyTypeBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
