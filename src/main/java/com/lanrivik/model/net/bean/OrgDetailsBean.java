/*
 * Holds the response for a single campus: an int code, a message and a data object. The data
 * object pairs one detailed campus record with an int follow flag and a list of image entries.
 * Callers read getData() and then getCampusDto(), getIsNotFollow() or getBannerInfoList(). Any of
 * these objects or lists can be null until its setter runs. The detailed record has more fields
 * than the list entries in the other campus beans, including address parts, a total score, a
 * follow count and status fields, and some shared names use different Java types.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

public class OrgDetailsBean {

    private int code;
    private String message;
    /**
     * Null until setData is called, so getData() must be null-checked before reaching campusDto or
     * bannerInfoList.
     */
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
         * A single nested record rather than a list, so this response describes one campus at a
         * time.
         */
        private CampusDtoBean campusDto;
        /**
         * An int, not a boolean, so the getter returns the raw number. Any reading of it as a
         * yes/no is left to callers, and it defaults to 0 when unset.
         */
        private int isNotFollow;
        /**
         * Returned by reference and may be null or empty, so code that iterates it should check
         * both cases.
         */
        private List<BannerInfoListBean> bannerInfoList;

        public CampusDtoBean getCampusDto() {
            return campusDto;
        }

        public void setCampusDto(CampusDtoBean campusDto) {
            this.campusDto = campusDto;
        }

        public int getIsNotFollow() {
            return isNotFollow;
        }

        public void setIsNotFollow(int isNotFollow) {
            this.isNotFollow = isNotFollow;
        }

        public List<BannerInfoListBean> getBannerInfoList() {
            return bannerInfoList;
        }

        public void setBannerInfoList(List<BannerInfoListBean> bannerInfoList) {
            this.bannerInfoList = bannerInfoList;
        }

        /**
         * One image entry, linked to a campus through campusId and to a parameter through
         * campusParameterId. The bean does not check that campusId matches campusDto's campusId.
         */
        public static class BannerInfoListBean {
            private int campusParameterId;
            private int campusId;
            /**
             * A numeric category held as given. The class assigns no meaning to any value.
             */
            private int imageType;
            private long createTime;
            private String campusImage;
            /**
             * Defaults to 0. Callers filtering images by status see unset entries as status 0.
             */
            private int status;

            public int getCampusParameterId() {
                return campusParameterId;
            }

            public void setCampusParameterId(int campusParameterId) {
                this.campusParameterId = campusParameterId;
            }

            public int getCampusId() {
                return campusId;
            }

            public void setCampusId(int campusId) {
                this.campusId = campusId;
            }

            public String getCampusImage() {
                return campusImage;
            }

            public void setCampusImage(String campusImage) {
                this.campusImage = campusImage;
            }


            public int getImageType() {
                return imageType;
            }

            public void setImageType(int imageType) {
                this.imageType = imageType;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        /**
         * The detailed campus record. Every field is read and written only through its own plain
         * accessor pair, so no setter affects another field.
         */
        public static class CampusDtoBean {
            /**
             * Separate from campusProfile below: setCampusAProfile and setCampusProfile write
             * different fields, so a value set through one is not returned by the other's getter.
             */
            private String campusAProfile;
            private String averageScore;
            private int popularity;
            private int commentNum;
            private int adminId;
            private int campusId;
            private String campusName;
            private String campusCover;
            private String campusLongitude;
            private String campusLatitude;
            private String campusMobile;
            private String campusServiceMobile;
            /**
             * A double, while averageScore is a String, and neither is derived from the other or
             * from commentNum.
             */
            private double totalScore;
            /**
             * Set directly and never recounted from isNotFollow, so following or unfollowing
             * elsewhere does not change it unless setFollowCount is called.
             */
            private int followCount;
            /**
             * Province, city and district are stored apart from campusRegion and are not combined
             * into it or split from it.
             */
            private String province;
            private String city;
            private String district;
            private String campusRegion;
            /**
             * An int status for the campus, distinct from the status on each image entry. The
             * class gives no meaning to its values.
             */
            private int status;
            /**
             * Held as a plain int with no range check, so any value passed to the setter is kept
             * as given.
             */
            private int withdrawalsType;
            /**
             * Both times are longs defaulting to 0. Nothing checks that endTime is after
             * createTime.
             */
            private long createTime;
            private long endTime;

            /**
             * Declared after the other fields, but it is a normal field whose accessors appear
             * first in the class.
             */
            private String campusProfile;

            public String getCampusProfile() {
                return campusProfile;
            }

            public void setCampusProfile(String campusProfile) {
                this.campusProfile = campusProfile;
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

            /**
             * Reads campusAProfile, not campusProfile, so callers must pick the getter that
             * matches the field actually filled.
             */
            public String getCampusAProfile() {
                return campusAProfile;
            }

            public void setCampusAProfile(String campusAProfile) {
                this.campusAProfile = campusAProfile;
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

            public String getCampusServiceMobile() {
                return campusServiceMobile;
            }

            public void setCampusServiceMobile(String campusServiceMobile) {
                this.campusServiceMobile = campusServiceMobile;
            }

            /**
             * Returns the stored double as is, 0.0 when never set. No rounding or averaging
             * happens here.
             */
            public double getTotalScore() {
                return totalScore;
            }

            public void setTotalScore(double totalScore) {
                this.totalScore = totalScore;
            }

            public int getFollowCount() {
                return followCount;
            }

            public void setFollowCount(int followCount) {
                this.followCount = followCount;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getDistrict() {
                return district;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public String getCampusRegion() {
                return campusRegion;
            }

            public void setCampusRegion(String campusRegion) {
                this.campusRegion = campusRegion;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getWithdrawalsType() {
                return withdrawalsType;
            }

            public void setWithdrawalsType(int withdrawalsType) {
                this.withdrawalsType = withdrawalsType;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public long getEndTime() {
                return endTime;
            }

            /**
             * Overwrites endTime without comparing it to createTime.
             */
            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }
        }
    }
}
