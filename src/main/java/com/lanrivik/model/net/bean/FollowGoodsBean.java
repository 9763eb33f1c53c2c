/*
 * Maps the answer listing the goods the user has followed: a code and a message, then data as a
 * list with each good's id, name, image and price.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * 收藏的商品
 */
public class FollowGoodsBean {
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
     * One followed good. goodsId is an int and stays 0 when the answer omits it.
     */
    public static class DataBean {
        private int goodsId;
        private String goodsName;
        private String goodsImg;
        private double price;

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
    }
}
