/*
 * Carries a balance reply: a code and a message, plus a nested DataBean whose three double amounts
 * are cash, sumShop and sumStudy. getData returns null whenever data was never set.
 */
package com.lanrivik.model.net.bean;

/**
 * 用户余额、商城币、学习币
 */
public class UserBalanceBean {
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
         * The amounts are doubles, so sums of them can carry binary rounding error.
         */
        private double cash;
        private double sumShop;
        private double sumStudy;

        public double getCash() {
            return cash;
        }

        public double getSumShop() {
            return sumShop;
        }

        public double getSumStudy() {
            return sumStudy;
        }
    }
}
