/*
 * Holds the answer to creating an order: a status code, a message and, inside data, the number the
 * new order received.
 */
package com.lanrivik.model.net.bean;

/**
 * 生成的订单
 */
public class CreateOrderBean {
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
        private String order_no;

        public String getOrder_no() {
            return order_no;
        }
    }
}
