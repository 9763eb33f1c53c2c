/*
 * Holds a search response whose data is a list of campus entries placed directly at the top level,
 * with no count field and no wrapper object. Each entry holds identity, name, cover, contact,
 * coordinates, score, popularity and distance. Callers iterate getData() and read each entry.
 * Several fields use different Java types from the same-named fields in the other campus beans.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

public class OrgSearchBean {

    private int code;
    private String message;
    /**
     * A bare list, unlike the wrapped data objects elsewhere, so its size is the only count
     * available. It is null until setData runs.
     */
    private List<DataBean> data;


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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }



    public static class DataBean {

        /**
         * Defaults to 0 when unset. The class assigns no meaning to its values.
         */
        private int identification;
        private int commentNum;
        /**
         * An int here, so a fractional score cannot be held; the other campus beans keep
         * averageScore as a String.
         */
        private int averageScore;
        private int popularity;
        private int campusId;
        private int adminId;
        private String campusName;
        private String campusCover;
        /**
         * Doubles defaulting to 0.0, so an entry whose coordinates were never set reads as 0.0,
         * 0.0 and cannot be told apart from a real point there.
         */
        private double campusLongitude;
        private double campusLatitude;
        private String campusMobile;
        /**
         * A String here but an int in the other campus beans, so numeric sorting by distance needs
         * parsing first.
         */
        private String distance;

        public int getIdentification() {
            return identification;
        }

        public void setIdentification(int identification) {
            this.identification = identification;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }


        public String getCampusName() {
            return campusName;
        }

        public void setCampusName(String campusName) {
            this.campusName = campusName;
        }

        public int getPopularity() {
            return popularity;
        }

        public void setPopularity(int popularity) {
            this.popularity = popularity;
        }

        public String getCampusMobile() {
            return campusMobile;
        }

        public void setCampusMobile(String campusMobile) {
            this.campusMobile = campusMobile;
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

        public double getCampusLongitude() {
            return campusLongitude;
        }

        public void setCampusLongitude(double campusLongitude) {
            this.campusLongitude = campusLongitude;
        }

        public double getCampusLatitude() {
            return campusLatitude;
        }

        public void setCampusLatitude(double campusLatitude) {
            this.campusLatitude = campusLatitude;
        }

        public String getCampusCover() {
            return campusCover;
        }

        public void setCampusCover(String campusCover) {
            this.campusCover = campusCover;
        }

        /**
         * Returns the stored int unchanged, 0 when never set.
         */
        public int getAverageScore() {
            return averageScore;
        }

        public void setAverageScore(int averageScore) {
            this.averageScore = averageScore;
        }

    }
}
