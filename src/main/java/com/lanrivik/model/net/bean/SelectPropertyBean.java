/*
 * Models a goods item's selectable properties: maxPrice and minPrice, an image, a scokeSum count,
 * a list of property names and a list of value lists. proList holds ProListBean entries of index
 * and pro_name, and proValueList holds inner lists of ProValueListBean, each entry with pro_id,
 * index and pro_value.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * 商品的属性及可选值
 */
public class SelectPropertyBean {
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
        private double maxPrice;
        private double minPrice;
        private String goodsImg;
        /**
         * scokeSum is an int and reads 0 when absent, the same as a real zero.
         */
        private int scokeSum;
        private List<ProListBean> proList;
        /**
         * Both ProListBean and ProValueListBean carry an int index; this class does not pair them,
         * so any code that groups values under names matches them by index or by list position
         * itself.
         */
        private List<List<ProValueListBean>> proValueList;

        public double getMaxPrice() {
            return maxPrice;
        }

        public double getMinPrice() {
            return minPrice;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public int getScokeSum() {
            return scokeSum;
        }

        public List<ProListBean> getProList() {
            return proList;
        }

        public List<List<ProValueListBean>> getProValueList() {
            return proValueList;
        }

        public static class ProListBean {
            private int index;
            private String pro_name;

            public int getIndex() {
                return index;
            }

            public String getPro_name() {
                return pro_name;
            }
        }

        public static class ProValueListBean {
            private int pro_id;
            private int index;
            private String pro_value;

            public int getPro_id() {
                return pro_id;
            }

            public int getIndex() {
                return index;
            }

            public String getPro_value() {
                return pro_value;
            }
        }
    }
}
