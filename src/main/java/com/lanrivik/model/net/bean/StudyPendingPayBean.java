/*
 * Models a list of class orders under data.classOrderList; each row carries the order id and
 * number, class id and name, user name, campus id and name, class address, order price and a long
 * createTime.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * One page of the user's class orders in one status.
 */
public class StudyPendingPayBean {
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
        private List<ClassOrderListBean> classOrderList;

        public List<ClassOrderListBean> getClassOrderList() {
            return classOrderList;
        }

        public static class ClassOrderListBean {
            /**
             * classOrderId, classId and campusId are ints and orderNo is a String, so an id read
             * here compares with == but the order number needs equals.
             */
            private int classOrderId;
            private String orderNo;
            private int classId;
            private String userName;
            private String className;
            private int campusId;
            private String campusName;
            private String classAddress;
            /**
             * orderPrice is a double; adding prices of 0.1 and 0.2 gives 0.30000000000000004, so
             * sums show extra digits unless rounded.
             */
            private double orderPrice;
            /**
             * createTime is a long, unlike the String time fields in the mall order beans.
             */
            private long createTime;

            public int getClassOrderId() {
                return classOrderId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public int getClassId() {
                return classId;
            }

            public String getUserName() {
                return userName;
            }

            public String getClassName() {
                return className;
            }

            public int getCampusId() {
                return campusId;
            }

            public String getCampusName() {
                return campusName;
            }

            public String getClassAddress() {
                return classAddress;
            }

            public double getOrderPrice() {
                return orderPrice;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
