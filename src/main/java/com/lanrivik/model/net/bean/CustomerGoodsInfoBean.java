/*
 * Maps the answer about one goods order: a code and a message, then data with the ordered goods
 * and the order's invoice and after-sales state. Callers go from getData() to getGoodsAll() and
 * then to each GoodsAllBean. Only getters exist, so nothing here changes a loaded answer.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * A goods order's goods and after-sales state (strings, "-1" = none).
 */
public class CustomerGoodsInfoBean {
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

    /**
     * All four state fields are Strings, so a test for none must use equals, as in
     * "-1".equals(getAfterSaleId()), because == compares references.
     */
    public static class DataBean {
        private List<GoodsAllBean> goodsAll;
        private String invoiceStatus;
        private String afterType;
        private String afterStatue;
        private String afterSaleId;

        public List<GoodsAllBean> getGoodsAll() {
            return goodsAll;
        }

        public String getInvoiceStatus() {
            return invoiceStatus;
        }

        public String getAfterType() {
            return afterType;
        }

        public String getAfterStatue() {
            return afterStatue;
        }

        public String getAfterSaleId() {
            return afterSaleId;
        }

        /**
         * One ordered item, with its name and image as Strings, its price as a double and its
         * count as an int.
         */
        public static class GoodsAllBean {
            private String goodsName;
            private String goodsImg;
            private double goodsPrice;
            private int goodsNum;

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public double getGoodsPrice() {
                return goodsPrice;
            }

            public int getGoodsNum() {
                return goodsNum;
            }
        }
    }
}
