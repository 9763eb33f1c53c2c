/*
 * Maps one page of invited users: data wraps a list whose entries hold a mobile number and an
 * invite date.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * Answer of classOrder/invitingUsersList.do: one page of the users I invited.
 */
public class InvitationRecordBean {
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
            private String userMobile;
            /**
             * A long rather than a String, so it must be converted before display; its unit is not
             * stated here.
             */
            private long inviteDate;

            public String getUserMobile() {
                return userMobile;
            }

            public long getInviteDate() {
                return inviteDate;
            }
        }
    }
}
