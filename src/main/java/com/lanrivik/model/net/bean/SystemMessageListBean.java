/*
 * Models a message list under data.list; each entry holds a title, content text and a long
 * createTime.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * 系统消息列表
 */
public class SystemMessageListBean {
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
         * The list stays null, not empty, when absent.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String title;
            private String content;
            /**
             * createTime is a long and reads 0 when absent, so a missing time looks like the value
             * zero rather than null.
             */
            private long createTime;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
