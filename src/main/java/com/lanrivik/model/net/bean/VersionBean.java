/*
 * Carries a version reply: a code and a message, plus a nested DataBean holding the versionNumber
 * and versionUrl strings. getData returns null if data was never set.
 */
package com.lanrivik.model.net.bean;

/**
 * 版本更新
 */
public class VersionBean {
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
        private String versionNumber;
        private String versionUrl;

        public String getVersionNumber() {
            return versionNumber;
        }

        public String getVersionUrl() {
            return versionUrl;
        }
    }
}
