/*
 * Holds the answer to adding, deleting or editing a delivery address: a status code, a message and
 * untyped data.
 */
package com.lanrivik.model.net.bean;

/**
 * 收货地址的增删改结果
 */
public class AddAddressBean {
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
