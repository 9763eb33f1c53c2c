/*
 * Mirrors the invoice form's answer as code, message and one DataBean with the order number,
 * creation time and price.
 */
package com.lanrivik.model.net.bean;

/**
 * A class order as the invoice form shows it.
 */
public class ClassInvoiceListBean {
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
         * The time is a long number, not a formatted string, so whoever shows it has to format it.
         */
        private long createTime;
        private double orderPrice;

        public String getOrderNo() {
            return orderNo;
        }

        public long getCreateTime() {
            return createTime;
        }

        public double getOrderPrice() {
            return orderPrice;
        }
    }
}
