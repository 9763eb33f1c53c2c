/*
 * Holds only a code and a message; this answer has no data part.
 */
package com.lanrivik.model.net.bean;

/**
 * Answer of a goods review.
 */
public class InsertEvaluateBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
