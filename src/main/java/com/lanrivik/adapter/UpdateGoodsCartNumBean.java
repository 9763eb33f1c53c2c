/*
 * Holds the answer to changing a cart item's quantity: a status code, a message and an untyped
 * data value.
 */
package com.lanrivik.adapter;

/**
 * 修改购物车数量的结果
 */
public class UpdateGoodsCartNumBean {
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
