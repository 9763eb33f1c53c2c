/*
 * Maps the list of all goods in overall-rank order. Its DataBean adds nothing to
 * GoodListBean.DataBean, so both lists read goods the same way.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * 全部商品的综合排序列表（每个商品的字段同 GoodListBean）
 */
public class GoodsSynthersisBean {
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

    public static class DataBean extends GoodListBean.DataBean {
    }
}
