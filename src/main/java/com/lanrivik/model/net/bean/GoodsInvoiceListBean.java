/*
 * Maps the goods order shown on the invoice form: the order number, the time added and the goods
 * total, under data.
 */
package com.lanrivik.model.net.bean;

/**
 * A goods order as the invoice form shows it.
 */
public class GoodsInvoiceListBean {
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
        private String orderNo;
        /**
         * A String, shown as sent.
         */
        private String addTime;
        /**
         * A double, so format it for display; an absent total reads 0.0.
         */
        private double goodsTotal;

        public String getOrderNo() {
            return orderNo;
        }

        public String getAddTime() {
            return addTime;
        }

        public double getGoodsTotal() {
            return goodsTotal;
        }
    }
}
