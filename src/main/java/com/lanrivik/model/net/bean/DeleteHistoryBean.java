/*
 * Maps the answer to clearing the search history, which has only a status code and a message.
 */
package com.lanrivik.model.net.bean;

/**
 * 清空搜索历史
 */
public class DeleteHistoryBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
