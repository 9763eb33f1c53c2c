/*
 * Maps one page of the user's mall orders: each order carries its id and number, its time, a
 * numeric status, a bill number and the goods bought. Callers walk getData() for the orders and
 * getGoods() for the lines of each order.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * One page of the user's mall orders in one status.
 */
public class GoodOrderListBean {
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
        /**
         * order_id is the numeric key, while order_no is a separate String number.
         */
        private int order_id;
        private String order_no;
        private String add_time;
        /**
         * An int status code whose meanings are not defined here; an absent value reads 0.
         */
        private int order_status;
        private String bill_no;
        private List<GoodsBean> goods;

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getAdd_time() {
            return add_time;
        }

        public int getOrder_status() {
            return order_status;
        }

        public String getBill_no() {
            return bill_no;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        /**
         * One bought item of the order, with id, name, image, a price as a double and buy_num as
         * an int count.
         */
        public static class GoodsBean {
            private int goods_id;
            private String goods_name;
            private String goods_img;
            private double goods_price;
            private int buy_num;

            public int getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public double getGoods_price() {
                return goods_price;
            }

            public int getBuy_num() {
                return buy_num;
            }
        }
    }
}
