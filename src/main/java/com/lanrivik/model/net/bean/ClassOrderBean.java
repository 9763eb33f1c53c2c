/*
 * Mirrors the class order answer as code, message and a DataBean with two parts. classOrderList1
 * is the single order with its image, class, campus, buyer name, price and address. userWalletDto
 * holds the wallet's study and cash balances. Either part is null when its JSON object is missing.
 */
package com.lanrivik.model.net.bean;

/**
 * 课程订单及钱包余额
 */
public class ClassOrderBean {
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
         * This field is a single object, not a list, and its name must match the JSON key exactly.
         */
        private ClassOrderList1Bean classOrderList1;
        private UserWalletDtoBean userWalletDto;

        public ClassOrderList1Bean getClassOrderList1() {
            return classOrderList1;
        }

        public UserWalletDtoBean getUserWalletDto() {
            return userWalletDto;
        }

        public static class ClassOrderList1Bean {
            private String orderNo;
            private String classImg;
            private String className;
            private String campusName;
            private String userName;
            private double orderPrice;
            private String classAddress;

            public String getOrderNo() {
                return orderNo;
            }

            public String getClassImg() {
                return classImg;
            }

            public String getClassName() {
                return className;
            }

            public String getCampusName() {
                return campusName;
            }

            public String getUserName() {
                return userName;
            }

            public double getOrderPrice() {
                return orderPrice;
            }

            public String getClassAddress() {
                return classAddress;
            }
        }

        /**
         * Both balances are doubles and carry no currency unit here. A value such as 0.1 has no
         * exact binary form, so comparisons with orderPrice can be off by a tiny amount.
         */
        public static class UserWalletDtoBean {
            private double sumStudy;
            private double cash;

            public double getSumStudy() {
                return sumStudy;
            }

            public double getCash() {
                return cash;
            }
        }
    }
}
