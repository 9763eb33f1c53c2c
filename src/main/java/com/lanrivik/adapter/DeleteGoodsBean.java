/*
 * Holds the reply to a shopping cart delete: a numeric code, a message and untyped data.
 */
package com.lanrivik.adapter;

/**
 * 删除购物车商品的结果
 */
public class DeleteGoodsBean {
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
