/*
 * Maps the detail of one news item: title, source, creation time, read and like counts, and
 * whether the user liked it.
 */
package com.lanrivik.model.net.bean;

/**
 * 资讯详情
 */
public class InformationDetailBean {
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
        private String title;
        private String source;
        /**
         * A String, shown as sent rather than parsed as a date.
         */
        private String createTime;
        private int readCount;
        /**
         * A count of likes; best only says whether this user is one of them.
         */
        private int bestCount;
        /** "是" when the user has liked it, "否" otherwise */
        private String best;

        public String getTitle() {
            return title;
        }

        public String getSource() {
            return source;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getReadCount() {
            return readCount;
        }

        public int getBestCount() {
            return bestCount;
        }

        /**
         * Test with "是".equals(getBest()), which also copes with a null value.
         */
        public String getBest() {
            return best;
        }
    }
}
