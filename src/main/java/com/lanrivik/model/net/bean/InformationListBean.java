/*
 * Maps a page of the news list. Each entry carries an id, title, cover image, source, and read and
 * like counts, which is fewer fields than InformationDetailBean has.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * 资讯列表
 */
public class InformationListBean {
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
         * The int key of an entry; it reads 0 if the answer leaves it out.
         */
        private int informationId;
        private String title;
        private String coverImg;
        private String source;
        /**
         * These counts are ints, with the same names as in InformationDetailBean.
         */
        private int readCount;
        private int bestCount;

        public int getInformationId() {
            return informationId;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public String getSource() {
            return source;
        }

        public int getReadCount() {
            return readCount;
        }

        public int getBestCount() {
            return bestCount;
        }
    }
}
