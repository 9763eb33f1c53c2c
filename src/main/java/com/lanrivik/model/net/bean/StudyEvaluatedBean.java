/*
 * Holds only the review response's numeric code and message, with no data field.
 */
package com.lanrivik.model.net.bean;

/**
 * Answer of a campus review.
 */
public class StudyEvaluatedBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
