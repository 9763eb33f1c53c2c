/*
 * Models a response whose data is a list of addresses with no wrapper object, each split into
 * province, city, district and a street line, plus contact and mobile.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * 收货地址列表
 */
public class ReceivingAddressBean {
    private int code;
    private String message;
    /**
     * The list sits at the top level, so getData() itself is the list to iterate.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int addressId;
        private String contact;
        private String mobile;
        private String province;
        private String city;
        private String district;
        private String address;
        /**
         * isDefault is an int, not a boolean, so test it by value; this class does not define
         * which values are used.
         */
        private int isDefault;

        public int getAddressId() {
            return addressId;
        }

        public String getContact() {
            return contact;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
        }

        public int getIsDefault() {
            return isDefault;
        }
    }
}
