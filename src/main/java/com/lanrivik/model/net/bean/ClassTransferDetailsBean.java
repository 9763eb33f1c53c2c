/*
 * Mirrors the refund or complaint answer as code, message and one DataBean. The DataBean holds the
 * order, class, campus and address, the user's comments, when the request was filed, a service
 * code and its state.
 */
package com.lanrivik.model.net.bean;

/**
 * A class order's refund (or complaint) and its progress.
 */
public class ClassTransferDetailsBean {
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
        private String orderNo;
        private String className;
        private String campusName;
        private String classAddress;
        private String comments;
        /**
         * createDate and state stay strings exactly as sent; nothing here parses or maps them.
         */
        private String createDate;
        /**
         * serviceCode is a string, so any leading zeros in it survive.
         */
        private String serviceCode;
        private String state;

        public String getOrderNo() {
            return orderNo;
        }

        public String getClassName() {
            return className;
        }

        public String getCampusName() {
            return campusName;
        }

        public String getClassAddress() {
            return classAddress;
        }

        public String getComments() {
            return comments;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getServiceCode() {
            return serviceCode;
        }

        public String getState() {
            return state;
        }
    }
}
