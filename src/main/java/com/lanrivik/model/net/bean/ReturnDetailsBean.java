/*
 * Models one after-sale record for a goods order: the goods involved, the request text, the refund
 * amount, the creation time, the order number and an int afterStatus.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * A goods order's refund or return and its progress.
 */
public class ReturnDetailsBean {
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
         * Entries use the nested GoodsAllBean, an empty subclass, so each can be passed wherever
         * CustomerGoodsInfoBean.DataBean.GoodsAllBean is expected, but not the reverse.
         */
        private List<GoodsAllBean> goodsAll;
        private String afterSaleContent;
        /**
         * refundAmount and createTime are Strings here, so arithmetic or date sorting needs
         * parsing first.
         */
        private String refundAmount;
        private String createTime;
        private String orderNo;
        private int afterStatus;

        public List<GoodsAllBean> getGoodsAll() {
            return goodsAll;
        }

        public String getAfterSaleContent() {
            return afterSaleContent;
        }

        public String getRefundAmount() {
            return refundAmount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getAfterStatus() {
            return afterStatus;
        }

        /** The same fields as CustomerGoodsInfoBean's goods. */
        public static class GoodsAllBean extends CustomerGoodsInfoBean.DataBean.GoodsAllBean {
        }
    }
}
