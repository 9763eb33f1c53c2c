/*
 * Models one mall order: order number, add time, recipient name, phone and full address, the two
 * balances cash and sumShop, and the ordered goods. Field names use underscores, so the getters
 * follow them, as in getOrder_no and getGoods_price.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * A mall order's details, with the user's cash and shopping-coin balances.
 */
public class ShopOrderDtailsBean {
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
        /**
         * order_no and add_time are Strings here, so the time is kept as given and not parsed.
         */
        private String order_no;
        private String add_time;
        private String addr_user;
        private String addr_tel;
        private String address_all;
        /**
         * cash and sumShop are doubles that read 0.0 when absent, which cannot be told apart from
         * a real zero balance.
         */
        private double cash;
        private double sumShop;
        private List<GoodsBean> goods;

        public String getOrder_no() {
            return order_no;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getAddr_user() {
            return addr_user;
        }

        public String getAddr_tel() {
            return addr_tel;
        }

        public String getAddress_all() {
            return address_all;
        }

        public double getCash() {
            return cash;
        }

        public double getSumShop() {
            return sumShop;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean {
            private int goods_id;
            private String goods_name;
            private String goods_img;
            /**
             * The class holds no total; any product of goods_price and buy_num, such as 12.5 * 3 =
             * 37.5, is computed in double arithmetic by the caller.
             */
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
