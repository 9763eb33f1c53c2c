package com.lanrivik.model.net.bean;

/**
 * Answer of the SMS code checks (jSmscodeRegist.do, jSmscodeRealName.do) and of certification.do.
 */
public class CodeVerificationBean {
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
