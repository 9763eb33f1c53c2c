/*
 * Models a course detail response: DataBean holds one ClassInfoBean with the course fields and a
 * list of TbClassImgListBean, each carrying one imgUrl. The course fields mostly match
 * OpenCourseBean's entries but add classAddress and classPlaces and omit classId, so the two are
 * separate types that cannot be swapped.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * 课程详情
 */
public class SignUpBean {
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
        private ClassInfoBean classInfo;
        /**
         * Images sit beside classInfo, not inside it, so a course whose image list is null still
         * has its text fields.
         */
        private List<TbClassImgListBean> tbClassImgList;

        public ClassInfoBean getClassInfo() {
            return classInfo;
        }

        public List<TbClassImgListBean> getTbClassImgList() {
            return tbClassImgList;
        }

        public static class ClassInfoBean {
            private String className;
            private double classPrice;
            private String classAddress;
            private String classSpe;
            private String teacherName;
            /**
             * classPlaces is an int; a missing value reads as 0, the same as a course with no
             * places.
             */
            private int classPlaces;
            private String refund;
            private String serviceMobile;
            /**
             * classTypeId is a String here too, so compare it with equals.
             */
            private String classTypeId;
            /**
             * starttime is a list of strings, so one course can carry several start times.
             */
            private List<String> starttime;

            public String getClassName() {
                return className;
            }

            public double getClassPrice() {
                return classPrice;
            }

            public String getClassAddress() {
                return classAddress;
            }

            public String getClassSpe() {
                return classSpe;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public int getClassPlaces() {
                return classPlaces;
            }

            public String getRefund() {
                return refund;
            }

            public String getServiceMobile() {
                return serviceMobile;
            }

            public String getClassTypeId() {
                return classTypeId;
            }

            public List<String> getStarttime() {
                return starttime;
            }
        }

        public static class TbClassImgListBean {
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
