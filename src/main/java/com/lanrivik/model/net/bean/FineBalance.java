/*
 * Maps a wallet answer into nested holders: getData() gives the totals, the list of months and a
 * list of entry lists. The entries for the i-th month sit at getWalletCheckinoutLists().get(i), so
 * read both lists with the same index.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * Answer of integral/fineBalance.do: a balance (cash, shop or study coins), its frozen part, and
 * one page of months with each month's entries (walletCheckinoutLists is parallel to the months).
 */
public class FineBalance {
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
        private double balance;
        private double frozenMoney;
        private List<MonthlyDonsumptionListBean> monthlyDonsumptionList;
        /**
         * The outer index matches monthlyDonsumptionList, so the entries for month 0 are get(0). A
         * null outer list means the answer sent no entries.
         */
        private List<List<WalletCheckinoutListsBean>> walletCheckinoutLists;

        public double getBalance() {
            return balance;
        }

        public double getFrozenMoney() {
            return frozenMoney;
        }

        public List<MonthlyDonsumptionListBean> getMonthlyDonsumptionList() {
            return monthlyDonsumptionList;
        }

        public List<List<WalletCheckinoutListsBean>> getWalletCheckinoutLists() {
            return walletCheckinoutLists;
        }

        /**
         * One month's totals: datatime labels the month, and expenditure and income are doubles.
         * Sums such as 0.1 + 0.2 can therefore show as 0.30000000000000004 unless formatted.
         */
        public static class MonthlyDonsumptionListBean {
            private String datatime;
            private double expenditure;
            private double income;

            public String getDatatime() {
                return datatime;
            }

            public double getExpenditure() {
                return expenditure;
            }

            public double getIncome() {
                return income;
            }
        }

        /**
         * One wallet entry: order_price is the amount and type gives its direction. For example,
         * type 1 with 20.0 is an income of 20.0.
         */
        public static class WalletCheckinoutListsBean {
            /** 1 is income, anything else expenditure. */
            private int type;
            private double order_price;
            private String create_time;
            private String order_content;

            public int getType() {
                return type;
            }

            public double getOrder_price() {
                return order_price;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getOrder_content() {
                return order_content;
            }
        }
    }
}
