/*
 * Models a response whose data is a bare list of string pairs, specName with specValue, kept in
 * list order.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * 商品的规格与包装
 */
public class SpecificationPackagingBean {
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Duplicate names are not merged; two rows with the same specName both stay in the list.
         */
        private String specName;
        private String specValue;

        public String getSpecName() {
            return specName;
        }

        public String getSpecValue() {
            return specValue;
        }
    }
}
