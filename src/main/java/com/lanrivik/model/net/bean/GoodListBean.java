/*
 * Maps the goods list under one category: a code, a message and a list of goods with id, name,
 * image, price, sales and a favourable-rating value.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * 分类下的商品列表
 */
public class GoodListBean {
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
     * This is also the base of GoodsSynthersisBean.DataBean, so a field added here shows up in
     * that sorted list too.
     */
    public static class DataBean {
        private int goodsId;
        private String goodsName;
        private String goodsImg;
        private double price;
        private int salesVolume;
        /**
         * Kept as a String, so it is shown as sent and not parsed into a number.
         */
        private String haopingdu;

        public int getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public double getPrice() {
            return price;
        }

        public int getSalesVolume() {
            return salesVolume;
        }

        public String getHaopingdu() {
            return haopingdu;
        }
    }
}
