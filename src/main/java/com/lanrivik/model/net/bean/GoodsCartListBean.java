/*
 * Maps the cart list and also serves as the state of the cart screen. The answer fills each
 * entry's goods fields, and num and selected also have setters so the app can change a count or a
 * tick in place. cartProperty is a list of PropertyListBean, while cartPropertys is a plain
 * String.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * 购物车列表
 */
public class GoodsCartListBean {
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
        private int goodsCartId;
        private int goodsId;
        private String goodsName;
        private String goodsImg;
        private double price;
        /**
         * Changed through setNum, so after a count edit this holds the local value rather than the
         * last one from the answer.
         */
        private int num;
        private List<PropertyListBean> cartProperty;
        private String cartPropertys;
        /**
         * Starts false when the answer omits it, so an entry stays unticked until
         * setSelected(true) is called.
         */
        private boolean selected;

        public int getGoodsCartId() {
            return goodsCartId;
        }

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

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public List<PropertyListBean> getCartProperty() {
            return cartProperty;
        }

        public String getCartPropertys() {
            return cartPropertys;
        }

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
