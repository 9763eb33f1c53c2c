/*
 * Models a response listing courses: code, message and a DataBean whose classInfoList holds one
 * ClassInfoListBean per course. Each entry pairs a numeric classId and classPrice with text fields
 * and a list of start times.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * 机构开设的课程
 */
public class OpenCourseBean {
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
        private List<ClassInfoListBean> classInfoList;

        public List<ClassInfoListBean> getClassInfoList() {
            return classInfoList;
        }

        public static class ClassInfoListBean {
            private int classId;
            private String className;
            private String classSpe;
            private String teacherName;
            /**
             * classTypeId is a String although classId is an int, so compare it with equals, not
             * ==.
             */
            private String classTypeId;
            /**
             * refund is plain text; this class does not interpret its values.
             */
            private String refund;
            private double classPrice;
            /**
             * Start times arrive as strings in a list; an entry without any may hold either a null
             * or an empty list, so callers check both.
             */
            private List<String> starttime;
            private String serviceMobile;

            public int getClassId() {
                return classId;
            }

            public String getClassName() {
                return className;
            }

            public String getClassSpe() {
                return classSpe;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getClassTypeId() {
                return classTypeId;
            }

            public String getRefund() {
                return refund;
            }

            public double getClassPrice() {
                return classPrice;
            }

            public List<String> getStarttime() {
                return starttime;
            }

            public String getServiceMobile() {
                return serviceMobile;
            }
        }
    }
}
