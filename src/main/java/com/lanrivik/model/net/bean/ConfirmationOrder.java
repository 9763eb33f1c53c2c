/*
 * Mirrors what the order confirmation screen loads: code, message and a DataBean with the default
 * delivery address and two wallet balances. The address is one nested object and is null when the
 * answer has no address object. The balances are strings as sent, so they must be parsed before
 * any arithmetic.
 */
package com.lanrivik.model.net.bean;

/**
 * 确认订单：默认收货地址与余额、易购币
 */
public class ConfirmationOrder {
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
        private AddressInfoBean addressInfo;
        /**
         * Both balances are strings here, unlike the double balances in ClassOrderBean.
         */
        private String userWalletShopping;
        private String userWalletCash;

        public AddressInfoBean getAddressInfo() {
            return addressInfo;
        }

        public String getUserWalletShopping() {
            return userWalletShopping;
        }

        public String getUserWalletCash() {
            return userWalletCash;
        }

        public static class AddressInfoBean {
            /**
             * addressId defaults to 0 when the answer leaves it out.
             */
            private int addressId;
            private String contact;
            private String mobile;
            private String province;
            private String city;
            private String district;
            private String address;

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
        }
    }
}
