/*
 * Carries just a status code and a message; the answer keeps no other content here.
 */
package com.lanrivik.model.net.bean;

/**
 * Answer of an invoice request.
 */
public class AddInvoiceBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
