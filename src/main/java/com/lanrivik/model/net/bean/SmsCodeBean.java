package com.lanrivik.model.net.bean;

/**
 * Answer of getSmsCode.do (the code itself is sent by SMS, not in the answer).
 */
public class SmsCodeBean {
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
