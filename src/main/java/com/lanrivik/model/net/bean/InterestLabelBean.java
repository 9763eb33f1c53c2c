/*
 * Maps three levels of course classifications: DataBean holds ClassificationListBeanX entries,
 * which in turn hold ClassificationListBean labels. Only the lowest level exposes its id and a
 * checked flag with a setter, so a tick is stored there and the ids readable from outside are
 * those of that level.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * Answer of getInterestLabel.do: a page of top-level course classifications, each with two more
 * levels below. userInterest.do answers in the same envelope, without data.
 */
public class InterestLabelBean {
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Read from the answer but exposed by no getter; only the name and the sublist can be read
         * at this level.
         */
        private int classificationId;
        private String classificationName;
        /**
         * The middle level as a nested list; null when the answer sends none, so check before
         * iterating.
         */
        private List<ClassificationListBeanX> classificationList;

        public String getClassificationName() {
            return classificationName;
        }

        public List<ClassificationListBeanX> getClassificationList() {
            return classificationList;
        }

        public static class ClassificationListBeanX {
            /**
             * As at the top level, the id stays private at the middle level.
             */
            private int classificationId;
            private String classificationName;
            private List<ClassificationListBean> classificationList;

            public String getClassificationName() {
                return classificationName;
            }

            public List<ClassificationListBean> getClassificationList() {
                return classificationList;
            }

            /**
             * The lowest level. getChecked and setChecked wrap a plain boolean that starts false
             * for every label.
             */
            public static class ClassificationListBean {
                private int classificationId;
                private String classificationName;
                /** Whether the label is ticked in LableAdpter; set on the app side only. */
                private boolean checked;

                public int getClassificationId() {
                    return classificationId;
                }

                public String getClassificationName() {
                    return classificationName;
                }

                public boolean getChecked() {
                    return checked;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }
            }
        }
    }
}
