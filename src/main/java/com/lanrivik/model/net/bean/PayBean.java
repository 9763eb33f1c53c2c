/*
 * Carries a payment response whose nested DataBean has one field, orderString; when the input
 * lacks it, data or orderString stays null.
 */
package com.lanrivik.model.net.bean;

/**
 * 支付结果，支付宝支付时带订单串
 */
public class PayBean {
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
        private String orderString;

        public String getOrderString() {
            return orderString;
        }
    }
}
