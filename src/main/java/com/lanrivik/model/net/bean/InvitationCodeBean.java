/*
 * Maps the answer that carries the user's invitation code together with a name, both as Strings
 * under data.
 */
package com.lanrivik.model.net.bean;

/**
 * 邀请码
 */
public class InvitationCodeBean {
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
         * A String, so leading zeros or letters are kept as sent.
         */
        private String invitationCode;
        private String name;

        public String getInvitationCode() {
            return invitationCode;
        }

        public String getName() {
            return name;
        }
    }
}
