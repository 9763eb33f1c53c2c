package com.lanrivik.model.net.bean;

/**
 * Answer of an exchange, return or complaint request.
 */
public class ExchangeOrReturnBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
