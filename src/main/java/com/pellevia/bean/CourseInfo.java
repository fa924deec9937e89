/*
 * A reply whose data is a list of courses, each with a cid and a course_name as Strings. The
 * getters return null for anything not filled.
 */
package com.pellevia.bean;

import java.util.List;

public class CourseInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CoursesBean> courses;

        public List<CoursesBean> getCourses() {
            return courses;
        }

        public static class CoursesBean {
            private String cid;
            private String course_name;

            public String getCid() {
                return cid;
            }

            public String getCourse_name() {
                return course_name;
            }
        }
    }
}
