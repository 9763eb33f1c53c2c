/*
 * Maps the review figures for a good: the favourable rating as a String, and the counts of good,
 * medium and bad reviews as ints.
 */
package com.lanrivik.model.net.bean;

/**
 * 商品评价统计：好评度与好、中、差评数
 */
public class GoodsStatisticsBean {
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
         * Nothing here derives this value from the three counts below; it is taken from the answer
         * as sent.
         */
        private String haopingdu;
        private int haopin;
        private int zhongping;
        private int chaping;

        public String getHaopingdu() {
            return haopingdu;
        }

        public int getHaopin() {
            return haopin;
        }

        public int getZhongping() {
            return zhongping;
        }

        public int getChaping() {
            return chaping;
        }
    }
}
