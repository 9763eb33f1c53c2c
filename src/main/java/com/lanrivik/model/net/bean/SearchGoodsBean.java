/*
 * Models a name search response whose data is a bare list of goods.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * 按名称搜索到的商品（每个商品的字段同 GoodListBean）
 */
public class SearchGoodsBean {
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

    /**
     * Adds nothing, so every entry has exactly GoodListBean.DataBean's members and can be used as
     * one.
     */
    public static class DataBean extends GoodListBean.DataBean {
    }
}
