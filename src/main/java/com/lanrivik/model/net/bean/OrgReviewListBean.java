/*
 * Models a campus review response. DataBean holds CampusAppraiseListBean with the review entries,
 * an overall totalScore and appraiseCount, and CampusAppraiseBean with four category scores.
 * Reviews are reached through data.campusAppraiseList.list, so each of those levels can be null
 * when its object is missing.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * 机构评价列表及评分
 */
public class OrgReviewListBean {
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
        private CampusAppraiseListBean campusAppraiseList;
        /**
         * totalScore is a double while each review's score and every category score are Strings,
         * so showing them together needs Double.parseDouble; for example "4.5" parses to 4.5, and
         * a null string throws NullPointerException.
         */
        private double totalScore;
        /**
         * appraiseCount is a separate field and is not computed from list.size(), so the two can
         * differ when the list holds only some of the reviews.
         */
        private int appraiseCount;
        private CampusAppraiseBean campusAppraise;

        public CampusAppraiseListBean getCampusAppraiseList() {
            return campusAppraiseList;
        }

        public double getTotalScore() {
            return totalScore;
        }

        public int getAppraiseCount() {
            return appraiseCount;
        }

        public CampusAppraiseBean getCampusAppraise() {
            return campusAppraise;
        }

        public static class CampusAppraiseListBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private String userName;
                private String className;
                private String content;
                private String score;
                /**
                 * createTime is a long here, unlike the String createTime in the after-sale beans.
                 */
                private long createTime;

                public String getUserName() {
                    return userName;
                }

                public String getClassName() {
                    return className;
                }

                public String getContent() {
                    return content;
                }

                public String getScore() {
                    return score;
                }

                public long getCreateTime() {
                    return createTime;
                }
            }
        }

        public static class CampusAppraiseBean {
            private String environmentalScore;
            private String teacherScore;
            private String serviceScore;
            private String effectScore;

            public String getEnvironmentalScore() {
                return environmentalScore;
            }

            public String getTeacherScore() {
                return teacherScore;
            }

            public String getServiceScore() {
                return serviceScore;
            }

            public String getEffectScore() {
                return effectScore;
            }
        }
    }
}
