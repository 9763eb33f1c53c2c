/*
 * Maps the answer that gives an organisation's customer-service chat account. The app key sits
 * beside a nested relationship that holds the service user's id.
 */
package com.lanrivik.model.net.bean;

/**
 * 机构客服的聊天账号
 */
public class GetConsultationBean {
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
        private String appKey;
        private CustomerServiceRelationshipBean customerServiceRelationship;

        public String getAppKey() {
            return appKey;
        }

        public CustomerServiceRelationshipBean getCustomerServiceRelationship() {
            return customerServiceRelationship;
        }

        /**
         * Wraps only userId, an int that reads 0 when the answer leaves it out. Reach it through
         * getData().getCustomerServiceRelationship() after null checks on both steps.
         */
        public static class CustomerServiceRelationshipBean {
            private int userId;

            public int getUserId() {
                return userId;
            }
        }
    }
}
