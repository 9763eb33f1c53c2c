/*
 * Mirrors a class order's after-sales answer as code, message and one DataBean. The DataBean holds
 * the order, class, campus, teacher and price, plus three status strings for the service, invoice
 * and complaint. The statuses and serviceId are strings, so they are compared as text, not as
 * numbers.
 */
package com.lanrivik.model.net.bean;

/**
 * A class order's after-sales state (statuses are strings, "-1" = none).
 */
public class ClassCustomerServiceBean {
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
        private String serviceState;
        private String invoiceStatus;
        private String complaintStatus;
        private String serviceId;
        /**
         * type is the only numeric code here, and its values are not interpreted in this class.
         */
        private int type;
        /**
         * The price is a double, so sums can carry binary rounding; for example 0.1 + 0.2 gives
         * 0.30000000000000004.
         */
        private double orderPrice;
        /**
         * The field name must match the JSON key exactly, lowercase t included, for the value to
         * be filled.
         */
        private String starttime;
        private String teacherName;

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

        public String getServiceState() {
            return serviceState;
        }

        public String getInvoiceStatus() {
            return invoiceStatus;
        }

        public String getComplaintStatus() {
            return complaintStatus;
        }

        public String getServiceId() {
            return serviceId;
        }

        public int getType() {
            return type;
        }

        public double getOrderPrice() {
            return orderPrice;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getTeacherName() {
            return teacherName;
        }
    }
}
