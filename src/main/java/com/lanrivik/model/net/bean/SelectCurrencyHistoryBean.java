/*
 * Models a list of share-coin trades reached through data.plist.list, so each of those three
 * levels can be null. Each ListBean row combines the trade's id and number, money, three int codes
 * (type, buyType, status), content text, userName and relevancyUserId, two long timestamps, and
 * the party's id, name and mobile.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * 共享币交易列表
 */
public class SelectCurrencyHistoryBean {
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
        private PlistBean plist;

        public PlistBean getPlist() {
            return plist;
        }

        public static class PlistBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                /**
                 * currencyTradingId is an int while currencyTradingNo is a String; they are
                 * separate fields, and this class derives neither from the other.
                 */
                private int currencyTradingId;
                private String currencyTradingNo;
                /**
                 * money is a double, so 0.1 + 0.2 sums to 0.30000000000000004; totals over many
                 * rows can drift from the exact decimal sum.
                 */
                private double money;
                /**
                 * type, buyType and status are plain ints; this class defines no constants for
                 * them, so any code comparing them uses bare numbers.
                 */
                private int type;
                private int buyType;
                private int status;
                private String content;
                private String userName;
                /**
                 * relevancyUserId is a String, like partyUserId, so compare ids with equals rather
                 * than ==.
                 */
                private String relevancyUserId;
                private long createTime;
                /** When the trade last changed (linked, completed, closed). */
                private long updateTime;
                /** The other side of the trade as seen by the asking user ("" while nobody joined). */
                private String partyUserId;
                private String partyName;
                private String partyMobile;

                public int getCurrencyTradingId() {
                    return currencyTradingId;
                }

                public String getCurrencyTradingNo() {
                    return currencyTradingNo;
                }

                public double getMoney() {
                    return money;
                }

                public int getType() {
                    return type;
                }

                public int getBuyType() {
                    return buyType;
                }

                public int getStatus() {
                    return status;
                }

                public String getContent() {
                    return content;
                }

                public String getUserName() {
                    return userName;
                }

                public String getRelevancyUserId() {
                    return relevancyUserId;
                }

                public long getCreateTime() {
                    return createTime;
                }

                public long getUpdateTime() {
                    return updateTime;
                }

                public String getPartyUserId() {
                    return partyUserId;
                }

                public String getPartyName() {
                    return partyName;
                }

                public String getPartyMobile() {
                    return partyMobile;
                }
            }
        }
    }
}
