/*
 * Holds a response made of an int status code, a message string and a nested data object, which
 * carries a list of per-record entries with counts, amounts, a creation time and a detail text.
 * Callers reach the records through getData() and then getRebirthList(). Either step can yield
 * null, because nothing here initializes data or the list.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

public class FineDetailBean {

    private int code;
    private String message;
    /**
     * Stays null until setData runs, so calling getData().getRebirthList() on an unset bean throws
     * a NullPointerException.
     */
    private DataBean data;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }



    public static class DataBean {
        /**
         * The getter returns this same list object, not a copy, so adding to or removing from the
         * returned list changes the bean's contents.
         */
        private List<RebirthListBean> rebirthList;

        public List<RebirthListBean> getRebirthList() {
            return rebirthList;
        }

        public void setRebirthList(List<RebirthListBean> rebirthList) {
            this.rebirthList = rebirthList;
        }

        public static class RebirthListBean {

            /**
             * Each count is an int and each matching amount is a double, and every value is set on
             * its own, so nothing keeps notReturned consistent with notReturnedNum or hasBeenUsed
             * with hasBeenUsedNum.
             */
            private int notReturned;
            private double notReturnedNum;
            private int hasBeenUsed;
            private double hasBeenUsedNum;
            /**
             * Kept as a String here, while the campus beans in this package store createTime as a
             * long, so comparing times across them needs a conversion first.
             */
            private String createTime;
            private String detailInfor;
            /**
             * Not computed from the counts or amounts. It returns whatever was last passed to
             * setTotalAll, or 0.0 if that setter never ran.
             */
            private double totalAll;

            public int getNotReturned() {
                return notReturned;
            }

            public void setNotReturned(int notReturned) {
                this.notReturned = notReturned;
            }

            public double getNotReturnedNum() {
                return notReturnedNum;
            }

            public void setNotReturnedNum(double notReturnedNum) {
                this.notReturnedNum = notReturnedNum;
            }

            public int getHasBeenUsed() {
                return hasBeenUsed;
            }

            public void setHasBeenUsed(int hasBeenUsed) {
                this.hasBeenUsed = hasBeenUsed;
            }

            public double getHasBeenUsedNum() {
                return hasBeenUsedNum;
            }

            public void setHasBeenUsedNum(double hasBeenUsedNum) {
                this.hasBeenUsedNum = hasBeenUsedNum;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getDetailInfor() {
                return detailInfor;
            }

            public void setDetailInfor(String detailInfor) {
                this.detailInfor = detailInfor;
            }

            public double getTotalAll() {
                return totalAll;
            }

            public void setTotalAll(double totalAll) {
                this.totalAll = totalAll;
            }
        }
    }
}
