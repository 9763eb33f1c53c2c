/*
 * Maps the home page answer in one object: getData() holds top and middle banner image ids, a list
 * of dynamic text lines, four site-wide counts, nearby campuses and goods. Each list element has
 * its own nested holder, and the two banner holders have the same single field. Only getters
 * exist, so a loaded answer stays as it was read.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * 首页数据
 */
public class IndexBean {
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
        private List<BannerInfoListBean> bannerInfoList;
        private List<BannerMiddleListBean> bannerMiddleList;
        /**
         * Plain Strings with no holder class around them.
         */
        private List<String> dynamicList;
        /**
         * A single object rather than a list, holding the four totals.
         */
        private HomeCountsBean homeCounts;
        private List<CampusListBean> campusList;
        private List<TbGoodsListBean> tbGoodsList;

        public List<BannerInfoListBean> getBannerInfoList() {
            return bannerInfoList;
        }

        public List<BannerMiddleListBean> getBannerMiddleList() {
            return bannerMiddleList;
        }

        public List<String> getDynamicList() {
            return dynamicList;
        }

        public HomeCountsBean getHomeCounts() {
            return homeCounts;
        }

        public List<CampusListBean> getCampusList() {
            return campusList;
        }

        public List<TbGoodsListBean> getTbGoodsList() {
            return tbGoodsList;
        }

        /**
         * Holds only an image id String. BannerMiddleListBean has the same shape but is a separate
         * type, so the two lists cannot be swapped without converting.
         */
        public static class BannerInfoListBean {
            private String imageId;

            public String getImageId() {
                return imageId;
            }
        }

        public static class BannerMiddleListBean {
            private String imageId;

            public String getImageId() {
                return imageId;
            }
        }

        /**
         * Four int totals for campuses, users, courses and goods; an absent one reads 0.
         */
        public static class HomeCountsBean {
            private int campusNum;
            private int userNum;
            private int coursesNum;
            private int goodsNum;

            public int getCampusNum() {
                return campusNum;
            }

            public int getUserNum() {
                return userNum;
            }

            public int getCoursesNum() {
                return coursesNum;
            }

            public int getGoodsNum() {
                return goodsNum;
            }
        }

        /**
         * One campus card. distance is an int and averageScore a String, so neither is rounded or
         * parsed here.
         */
        public static class CampusListBean {
            private int campusId;
            /**
             * An int whose values are not defined here; an absent value reads 0.
             */
            private int identification;
            private String campusName;
            private String campusCover;
            private String campusAProfile;
            private int distance;
            private String averageScore;
            /**
             * Names of the campus's classes; null when the answer omits them.
             */
            private List<String> classesNameList;

            public int getCampusId() {
                return campusId;
            }

            public int getIdentification() {
                return identification;
            }

            public String getCampusName() {
                return campusName;
            }

            public String getCampusCover() {
                return campusCover;
            }

            public String getCampusAProfile() {
                return campusAProfile;
            }

            public int getDistance() {
                return distance;
            }

            public String getAverageScore() {
                return averageScore;
            }

            public List<String> getClassesNameList() {
                return classesNameList;
            }
        }

        /**
         * One good on the home page. Unlike GoodListBean.DataBean, it names the price goodsPrice
         * and has no rating field.
         */
        public static class TbGoodsListBean {
            private int goodsId;
            private String goodsName;
            private String goodsImg;
            private double goodsPrice;
            private int salesVolume;

            public int getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public double getGoodsPrice() {
                return goodsPrice;
            }

            public int getSalesVolume() {
                return salesVolume;
            }
        }
    }
}
