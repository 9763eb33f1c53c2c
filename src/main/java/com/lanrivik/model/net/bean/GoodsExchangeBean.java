package com.lanrivik.model.net.bean;

/**
 * Answer of sending returned goods back (carrier and tracking number).
 */
public class GoodsExchangeBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
