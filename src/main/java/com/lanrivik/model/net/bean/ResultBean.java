/*
 * Holds only code and message; a file that uses both ResultBean classes must fully qualify one of
 * them.
 */
package com.lanrivik.model.net.bean;

/**
 * Answer of VirtualBank/insertVirtualBank.do (not network.request.ResultBean).
 */
public class ResultBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
