/*
 * Models the mall home response: code and message at the top, and a DataBean holding three lists,
 * one of image ids and two of goods summaries. The two goods types repeat id, name, image and
 * price, and only RexiaoBean adds salesVolume. Nothing here sets the fields, so any list that is
 * absent from the parsed input stays null rather than empty.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * 商城首页：轮播(tupian)、热销(rexiao)、最新(zuixin)
 */
public class MallHomeBean {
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
         * Check each list for null before iterating; this class does not turn a missing list into
         * an empty one.
         */
        private List<TupianBean> tupian;
        private List<RexiaoBean> rexiao;
        private List<ZuixinBean> zuixin;

        public List<TupianBean> getTupian() {
            return tupian;
        }

        public List<RexiaoBean> getRexiao() {
            return rexiao;
        }

        public List<ZuixinBean> getZuixin() {
            return zuixin;
        }

        public static class TupianBean {
            private String imageId;

            public String getImageId() {
                return imageId;
            }
        }

        /**
         * RexiaoBean and ZuixinBean share no supertype, so one adapter can't take both lists
         * without converting one of them.
         */
        public static class RexiaoBean {
            private int goodsId;
            private String goodsName;
            private String goodsImg;
            /**
             * Price is a double, so a value such as 19.9 is kept as the nearest binary number and
             * may print with extra digits unless formatted.
             */
            private double price;
            private int salesVolume;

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

            public int getSalesVolume() {
                return salesVolume;
            }
        }

        public static class ZuixinBean {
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
}
