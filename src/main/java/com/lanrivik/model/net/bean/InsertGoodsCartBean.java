/*
 * Maps the add-to-cart answer. data is an untyped Object, so callers must check its runtime type
 * before any cast.
 */
package com.lanrivik.model.net.bean;

/**
 * 加入购物车的结果
 */
public class InsertGoodsCartBean {
    private int code;
    private String message;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
