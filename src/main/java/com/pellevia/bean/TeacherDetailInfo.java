/*
 * Reply bean with one job record and a comment list. The job holds identity and profile strings, a
 * students string, a collected flag and a list of course entries with id, name and color. Each
 * comment reuses MakeDetailInfo's comment type without change.
 */
package com.pellevia.bean;

import java.util.List;

public class TeacherDetailInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private JobBean job;
        private List<CommentsBean> comments;

        public JobBean getJob() {
            return job;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        public static class JobBean {
            private String job_id;
            private String portrait;
            private String name;
            private String add_time;
            private String students;
            private String description;
            /**
             * Primitive boolean, so a reply without it reads as not collected.
             */
            private boolean collected;
            private List<CourseDataBean> course_data;

            public String getJob_id() {
                return job_id;
            }

            public String getPortrait() {
                return portrait;
            }

            public String getName() {
                return name;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getStudents() {
                return students;
            }

            public String getDescription() {
                return description;
            }

            public boolean isCollected() {
                return collected;
            }

            public List<CourseDataBean> getCourse_data() {
                return course_data;
            }

            /**
             * A course tag whose cid, course_name and course_color are all strings; the color text
             * is not checked or converted here, so whoever draws it must handle a bad or missing
             * value.
             */
            public static class CourseDataBean {
                private String cid;
                private String course_name;
                private String course_color;

                public String getCid() {
                    return cid;
                }

                public String getCourse_name() {
                    return course_name;
                }

                public String getCourse_color() {
                    return course_color;
                }
            }
        }

        /**
         * Adds nothing, so portrait, nickname, comment and add_time, along with their setters,
         * come from MakeDetailInfo's comment type.
         */
        public static class CommentsBean extends MakeDetailInfo.DataBean.MediumBean.CommentsBean {
        }
    }
}
