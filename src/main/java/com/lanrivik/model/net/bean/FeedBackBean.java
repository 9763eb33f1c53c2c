/*
 * Maps a status code and a message. The data field has no getter, so only code and message can be
 * read from outside.
 */
package com.lanrivik.model.net.bean;

/**
 * Answer of feedback/getFeedback.do.
 */
public class FeedBackBean {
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
