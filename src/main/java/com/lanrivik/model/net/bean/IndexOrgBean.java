/*
 * Holds a response whose data carries a total count and a list of campus entries with identity,
 * contact, location, score, popularity and time fields. Callers go through getData(), then
 * getCampusList(), then the entry getters. Unset objects and lists stay null and unset numbers
 * stay 0. The entry repeats the field set of FollowOrgBean's entry under another class name, so
 * each file's accessors must be kept in step by hand when a field changes.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

public class IndexOrgBean {

    /**
     * Set only through setCode and defaults to 0. Nothing in this class checks it against the
     * message or the presence of data.
     */
    private int code;
    private String message;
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
         * Independent of campusList: setting one never updates the other, so it can differ from
         * campusList.size().
         */
        private int sumCount;
        /**
         * Returned without copying, so a caller that edits the list returned by getCampusList
         * edits the bean's own list.
         */
        private List<CampusListBean> campusList;

        public int getSumCount() {
            return sumCount;
        }

        public void setSumCount(int sumCount) {
            this.sumCount = sumCount;
        }

        public List<CampusListBean> getCampusList() {
            return campusList;
        }

        public void setCampusList(List<CampusListBean> campusList) {
            this.campusList = campusList;
        }

        public static class CampusListBean {
            /**
             * Free text held as given. The bean neither trims it nor checks its length.
             */
            private String campusProfile;
            private int popularity;
            private int commentNum;
            /**
             * Stored apart from createTime with no ordering check, so an entry may carry an
             * endTime earlier than its createTime.
             */
            private long endTime;
            private int campusId;
            private int adminId;
            private String campusName;
            private int identification;
            /**
             * Kept as an unchecked string, so it may be null or empty when the entry was built
             * without it.
             */
            private String campusCover;
            /**
             * Longitude and latitude are strings here but doubles in OrgSearchBean. Copying
             * between the two needs parsing one way and formatting the other.
             */
            private String campusLongitude;
            private String campusLatitude;
            private String campusMobile;
            private String campusRegion;
            /**
             * A long; both time fields default to 0 when unset, so a 0 cannot be told apart from a
             * missing value.
             */
            private long createTime;
            private String campusServiceMobile;
            /**
             * A String here but an int in OrgSearchBean, so a value such as "4.5" from this bean
             * cannot be stored there without losing the fraction.
             */
            private String averageScore;
            /**
             * An int distance, defaulting to 0, which cannot be told apart from an entry with no
             * distance set.
             */
            private int distance;


            /**
             * Accessors follow their own order, not the field order, so find a field's getter and
             * setter by name.
             */
            public String getCampusServiceMobile() {
                return campusServiceMobile;
            }

            public void setCampusServiceMobile(String campusServiceMobile) {
                this.campusServiceMobile = campusServiceMobile;
            }

            public int getIdentification() {
                return identification;
            }

            public void setIdentification(int identification) {
                this.identification = identification;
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

            /**
             * Overwrites endTime with no check against createTime or the current time.
             */
            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }
        }
    }
}
