/*
 * Maps the detail answer for one good: images, name, introduction, property names, price, stock,
 * sales and judge, all under a data list.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * 商品详情（data 是只含一个商品的列表）
 */
public class GoodsDetailsBean {
    private int code;
    private String message;
    /**
     * Read the good as getData().get(0). A null or empty list means no good came back, and get(0)
     * would then fail.
     */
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
        private List<String> goodsImgs;
        private String goodsName;
        private String goodsIntroduce;
        /**
         * Holds property names only; no values sit beside them.
         */
        private List<String> propertyName;
        private double price;
        /**
         * scoke is an int, so 0 stands for both an empty stock and a missing value.
         */
        private int scoke;
        private int sales_volume;
        private int judge;

        public List<String> getGoodsImgs() {
            return goodsImgs;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsIntroduce() {
            return goodsIntroduce;
        }

        public List<String> getPropertyName() {
            return propertyName;
        }

        public double getPrice() {
            return price;
        }

        public int getScoke() {
            return scoke;
        }

        public int getSales_volume() {
            return sales_volume;
        }

        public int getJudge() {
            return judge;
        }
    }
}
