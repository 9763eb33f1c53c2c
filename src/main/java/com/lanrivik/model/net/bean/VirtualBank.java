/*
 * Carries a bank reply: a code and a message, plus a DataBean with two balances and a list of
 * record beans. Each record gives its currency type, its operation type, an amount and two long
 * times, all read through getters. The code here only reads these fields, so they stay null or
 * zero unless something sets them.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * Answer of VirtualBank/virtualBankList.do: the coins held in the bank and one page of its records.
 */
public class VirtualBank {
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
         * Both balances are strings, so callers must parse them before doing any arithmetic.
         */
        private String buyBlance;
        private String studyBlance;
        private List<VirtualBankListBean> virtualBankList;

        public String getBuyBlance() {
            return buyBlance;
        }

        public String getStudyBlance() {
            return studyBlance;
        }

        public List<VirtualBankListBean> getVirtualBankList() {
            return virtualBankList;
        }

        public static class VirtualBankListBean {
            /** 1 shop coins, 2 study coins. */
            private int currenayType;
            /** 1 moved in, 2 moved out. */
            private int operType;
            /**
             * The amount is a string like the balances, not a number.
             */
            private String money;
            /**
             * Both times are plain longs; this class does not convert or check them.
             */
            private long createTime;
            private long expireTime;

            public int getCurrenayType() {
                return currenayType;
            }

            public int getOperType() {
                return operType;
            }

            public String getMoney() {
                return money;
            }

            public long getCreateTime() {
                return createTime;
            }

            public long getExpireTime() {
                return expireTime;
            }
        }
    }
}
