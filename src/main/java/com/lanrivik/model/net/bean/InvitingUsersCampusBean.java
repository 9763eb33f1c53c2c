/*
 * Maps the user's invitation figures: the amounts as doubles and the counts of invited users and
 * campuses as ints, all under data.
 */
package com.lanrivik.model.net.bean;

/**
 * Answer of classOrder/invitingUsersCampus.do: the figures of my invitations.
 */
public class InvitingUsersCampusBean {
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
         * The three amounts are doubles, and nothing here checks that the used and not-returned
         * amounts add up to cumulativeTotal.
         */
        private double cumulativeTotal;
        /**
         * An int count; an absent value reads 0.
         */
        private int userCount;
        private double hasBeenUsedAllNum;
        private int campusCount;
        private double notReturnedAllNum;

        public double getCumulativeTotal() {
            return cumulativeTotal;
        }

        public int getUserCount() {
            return userCount;
        }

        public double getHasBeenUsedAllNum() {
            return hasBeenUsedAllNum;
        }

        public int getCampusCount() {
            return campusCount;
        }

        public double getNotReturnedAllNum() {
            return notReturnedAllNum;
        }
    }
}
