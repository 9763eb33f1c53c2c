package com.lanrivik.model.net.bean;

/**
 * Answer of the image upload.
 */
public class UploadImageBean {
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
        /** Full URL of the stored image. */
        private String fullName;

        public String getFullName() {
            return fullName;
        }
    }
}
