/*
 * Carries a share response whose DataBean groups four strings: the link url, a title, an image and
 * the content text.
 */
package com.lanrivik.model.net.bean;

/**
 * 分享链接
 */
public class ShareUrlBean {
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
         * All four are Strings with no defaults here, so any that is absent stays null.
         */
        private String url;
        private String shareTitle;
        private String shareImg;
        private String shareContent;

        public String getUrl() {
            return url;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareImg() {
            return shareImg;
        }

        public String getShareContent() {
            return shareContent;
        }
    }
}
