/*
 * Mirrors the second-level goods categories in the same shape as the top-level list: code, message
 * and id-name pairs. getData is null, not empty, when the answer has no array.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * 商品二级分类
 */
public class ClassifyPropertyListBean {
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
        private int goodsClassifyId;
        private String goodsClassifyName;

        public int getGoodsClassifyId() {
            return goodsClassifyId;
        }

        public String getGoodsClassifyName() {
            return goodsClassifyName;
        }
    }
}
