/*
 * Models a list response for recommended information, each entry pairing an int informationId with
 * a coverImg string; data is the list itself, not wrapped.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * 资讯推荐（轮播）
 */
public class RecommendInforBean {
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int informationId;
        private String coverImg;

        public int getInformationId() {
            return informationId;
        }

        public String getCoverImg() {
            return coverImg;
        }
    }
}
