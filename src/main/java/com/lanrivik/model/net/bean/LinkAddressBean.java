/*
 * Carries a response with a numeric code, a message and a nested DataBean whose only field is the
 * page url.
 */
package com.lanrivik.model.net.bean;

/**
 * Answer of userInfo/getMallIndexList.do: the address of a web page.
 */
public class LinkAddressBean {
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
        // No setter exists, so data stays null unless something fills the field reflectively;
        // check it before calling getUrl().
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
