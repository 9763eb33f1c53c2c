/*
 * Models a list of live and recorded sessions under data.list; each entry holds a name, an image,
 * a lecturer, a start time and an int type.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * 直播和录播列表
 */
public class TranscribeInfoListBean {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String transcribeName;
            private String transcribeImg;
            private String lecturer;
            /**
             * startTime is a String here, not a long, so ordering entries by time needs parsing
             * first.
             */
            private String startTime;
            /**
             * type is a plain int with no constants here, so code that tells entries apart
             * compares raw numbers.
             */
            private int type;

            public String getTranscribeName() {
                return transcribeName;
            }

            public String getTranscribeImg() {
                return transcribeImg;
            }

            public String getLecturer() {
                return lecturer;
            }

            public String getStartTime() {
                return startTime;
            }

            public int getType() {
                return type;
            }
        }
    }
}
