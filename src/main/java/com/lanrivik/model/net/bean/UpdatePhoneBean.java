package com.lanrivik.model.net.bean;

/**
 * Answer of judgeSmscode.do (changing the phone number).
 */
public class UpdatePhoneBean {
    private int code;
    private String message;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
