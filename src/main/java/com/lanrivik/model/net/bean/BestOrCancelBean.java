/*
 * Holds the answer to liking or unliking a news item: a status code, a message and untyped data.
 */
package com.lanrivik.model.net.bean;

/**
 * 资讯点赞/取消点赞
 */
public class BestOrCancelBean {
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
