/*
 * Holds a response whose data carries a total count and a list of campus entries, each with
 * identity, contact, location, rating, popularity and timing fields. Access runs from getData() to
 * getCampusDtoList() and then to each entry's getters; data and the list stay null until set. The
 * entry type has the same fields and Java types as the campus entry in IndexOrgBean, but the two
 * are separate classes, so one cannot be passed where the other is expected without copying each
 * field.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

public class FollowOrgBean {
    /**
     * Defaults to 0 when never set. The bean stores the status code but does not interpret it.
     */
    private int code;
    private DataBean data;
    private String message;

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
         * Set apart from campusDtoList, so nothing here ties it to campusDtoList.size(). Code that
         * needs the number of entries actually held should read the list's size.
         */
        private int sumCount;
        /**
         * Stored and returned by reference, so changes made through the list from getCampusDtoList
         * are seen by every holder of this bean.
         */
        private List<CampusDtoListBean> campusDtoList;

        public int getSumCount() {
            return sumCount;
        }

        public void setSumCount(int sumCount) {
            this.sumCount = sumCount;
        }

        public List<CampusDtoListBean> getCampusDtoList() {
            return campusDtoList;
        }

        public void setCampusDtoList(List<CampusDtoListBean> campusDtoList) {
            this.campusDtoList = campusDtoList;
        }

        public static class CampusDtoListBean {

            /**
             * An int here, but OrgSearchBean stores distance as a String, so moving the value
             * between the two needs a conversion.
             */
            private int distance;
            private String campusProfile;
            private int campusId;
            private int adminId;
            private String campusName;
            private String campusCover;
            /**
             * Both coordinates are strings. Parsing them, for example with Double.parseDouble, is
             * left to the caller and throws NumberFormatException for text that is not a number,
             * or NullPointerException when the field was never set.
             */
            private String campusLongitude;
            private String campusLatitude;
            private String campusMobile;
            private String campusRegion;
            /**
             * A long here, unlike the String createTime in FineDetailBean. This class does not fix
             * a unit, and nothing checks that endTime comes after it.
             */
            private long createTime;
            private String campusServiceMobile;
            /**
             * A String, so sorting entries by score means parsing first; comparing the raw strings
             * puts "10" before "9".
             */
            private String averageScore;
            private int popularity;
            private int commentNum;
            private long endTime;
            /**
             * Defaults to 0 when absent. The class gives no meaning to any particular value.
             */
            private int identification;

            /**
             * Its getter and setter come first, ahead of the accessors for the earlier-declared
             * fields. Accessor order has no effect on behavior.
             */
            public int getIdentification() {
                return identification;
            }

            public void setIdentification(int identification) {
                this.identification = identification;
            }

            public String getCampusServiceMobile() {
                return campusServiceMobile;
            }

            public void setCampusServiceMobile(String campusServiceMobile) {
                this.campusServiceMobile = campusServiceMobile;
            }

            public int getCampusId() {
                return campusId;
            }

            public void setCampusId(int campusId) {
                this.campusId = campusId;
            }

            public int getAdminId() {
                return adminId;
            }

            public void setAdminId(int adminId) {
                this.adminId = adminId;
            }

            public String getCampusName() {
                return campusName;
            }

            public void setCampusName(String campusName) {
                this.campusName = campusName;
            }

            public String getCampusCover() {
                return campusCover;
            }

            public void setCampusCover(String campusCover) {
                this.campusCover = campusCover;
            }

            public String getCampusLongitude() {
                return campusLongitude;
            }

            public void setCampusLongitude(String campusLongitude) {
                this.campusLongitude = campusLongitude;
            }

            public String getCampusLatitude() {
                return campusLatitude;
            }

            public void setCampusLatitude(String campusLatitude) {
                this.campusLatitude = campusLatitude;
            }

            public String getCampusMobile() {
                return campusMobile;
            }

            public void setCampusMobile(String campusMobile) {
                this.campusMobile = campusMobile;
            }

            public String getCampusRegion() {
                return campusRegion;
            }

            public void setCampusRegion(String campusRegion) {
                this.campusRegion = campusRegion;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }


            public String getCampusProfile() {
                return campusProfile;
            }

            public void setCampusProfile(String campusProfile) {
                this.campusProfile = campusProfile;
            }

            public int getDistance() {
                return distance;
            }

            public void setDistance(int distance) {
                this.distance = distance;
            }


            public String getAverageScore() {
                return averageScore;
            }

            public void setAverageScore(String averageScore) {
                this.averageScore = averageScore;
            }

            public int getPopularity() {
                return popularity;
            }

            public void setPopularity(int popularity) {
                this.popularity = popularity;
            }

            public int getCommentNum() {
                return commentNum;
            }

            public void setCommentNum(int commentNum) {
                this.commentNum = commentNum;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }
        }
    }
}
