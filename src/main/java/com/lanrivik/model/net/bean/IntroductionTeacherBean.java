/*
 * Maps an organisation's teaching staff: data wraps a single list of teachers, each with an image,
 * a name and the courses taught as Strings.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * 机构师资
 */
public class IntroductionTeacherBean {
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
         * The only field in data, so read the teachers as getData().getTeacherInfoDtos().
         */
        private List<TeacherInfoDtosBean> teacherInfoDtos;

        public List<TeacherInfoDtosBean> getTeacherInfoDtos() {
            return teacherInfoDtos;
        }

        public static class TeacherInfoDtosBean {
            private String teacherImage;
            private String teacherName;
            /**
             * Course names as plain Strings; a teacher may have several, and the list is null if
             * omitted.
             */
            private List<String> teacherCourse;

            public String getTeacherImage() {
                return teacherImage;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public List<String> getTeacherCourse() {
                return teacherCourse;
            }
        }
    }
}
