/*
 * Mirrors the list of goods reviews: code, message and one DataBean per review with the reviewer's
 * name and avatar, a star rating, the text and the time.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * 商品评价列表
 */
public class CommodityEvaluateBean {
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
        private String userName;
        private String headImage;
        /**
         * star is an int and defaults to 0 when absent, which looks the same as a zero-star
         * review.
         */
        private int star;
        private String evaluate;
        /**
         * addTime is kept as the server's string, unparsed.
         */
        private String addTime;

        public String getUserName() {
            return userName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public int getStar() {
            return star;
        }

        public String getEvaluate() {
            return evaluate;
        }

        public String getAddTime() {
            return addTime;
        }
    }
}
