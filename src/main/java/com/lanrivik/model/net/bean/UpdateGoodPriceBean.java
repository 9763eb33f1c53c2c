/*
 * Carries the response for a chosen variant: a DataBean with a double price and an int scoke.
 */
package com.lanrivik.model.net.bean;

/**
 * 所选规格（SKU）的价格和库存
 */
public class UpdateGoodPriceBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double price;
        /**
         * scoke reads 0 when absent, the same as a real zero.
         */
        private int scoke;

        public double getPrice() {
            return price;
        }

        public int getScoke() {
            return scoke;
        }
    }
}
