/*
 * Mirrors the deposit list as code, message and a DataBean holding ListBean rows. Each row carries
 * the id, amount and creation time as sent, plus a checked flag. The flag starts at 0 unless the
 * answer sets it, and setChecked changes it.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * Answer of VirtualBank/RollOutList.do: the deposits that can be moved out of the bank.
 */
public class BankOutBean {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            /**
             * money and createTime stay strings as the server formats them; nothing here parses
             * them.
             */
            private String money;
            private String createTime;
            /** Set by the screen: 1 when the row is picked. */
            private int checked;

            public int getId() {
                return id;
            }

            public String getMoney() {
                return money;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getChecked() {
                return checked;
            }

            public void setChecked(int checked) {
                this.checked = checked;
            }
        }
    }
}
