/*
 * Mirrors the user answer as a status code, a message and a nested DataBean with the profile.
 * DataBean has setters only for the token and the profile text fields. userId, the IM password and
 * the real-name status can only come from the parsed answer.
 */
package com.lanrivik.model.net.bean;

/**
 * The logged-in user: the answer of login.do, jSmscodeLogin.do and getUserInfo.do, and the shape
 * that SharedPreferenceUtils keeps between runs.
 */
public class AppUser {
    private int code;
    private String message;
    /**
     * This is null when the answer has no data object.
     */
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

    /**
     * Static nested, so a DataBean stands on its own without an AppUser; UserController caches it
     * by itself.
     */
    public static class DataBean {
        private String token;
        private int userId;
        /** The IM password that JMessageClient.login takes. */
        private String password;
        private String mobile;
        private String name;
        private String headImage;
        private String gender;
        private String personalizedSignature;
        private String birthday;
        /** Real-name check: -1 none, 0 pending, 1 passed, 2 rejected. */
        private int seriousStatus;

        /**
         * The empty constructor leaves strings null and userId and seriousStatus at 0. A missing
         * seriousStatus therefore reads as pending, not as none.
         */
        public DataBean() {
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getUserId() {
            return userId;
        }

        public String getPassword() {
            return password;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getPersonalizedSignature() {
            return personalizedSignature;
        }

        public void setPersonalizedSignature(String personalizedSignature) {
            this.personalizedSignature = personalizedSignature;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getSeriousStatus() {
            return seriousStatus;
        }
    }
}
