package com.lanrivik.model.net.bean;

/**
 * Answer of modifyGender.do (saving nickname, gender and avatar); data is the updated user.
 */
public class UdapteUserInfo {
    private int code;
    private String message;
    private AppUser.DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
