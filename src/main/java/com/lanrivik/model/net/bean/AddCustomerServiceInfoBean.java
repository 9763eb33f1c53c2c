package com.lanrivik.model.net.bean;

/**
 * Answer of a class order's refund request or complaint.
 */
public class AddCustomerServiceInfoBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
