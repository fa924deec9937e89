/*
 * A reply whose data is a list of jobs. Each job has a portrait, name, region, students,
 * description, add_time, job_id and its own list of course entries. Every value is a String,
 * students and course_color included, so any numeric or colour use needs a parse.
 */
package com.pellevia.bean;

import java.util.List;

public class CoverListInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<JobsBean> jobs;

        public List<JobsBean> getJobs() {
            return jobs;
        }

        public static class JobsBean {
            private String portrait;
            private String name;
            private String region_name;
            private String students;
            private String description;
            private String add_time;
            private List<CourseDataBean> course_data;
            private String job_id;

            public String getPortrait() {
                return portrait;
            }

            public String getName() {
                return name;
            }

            public String getRegion_name() {
                return region_name;
            }

            public String getStudents() {
                return students;
            }

            public String getDescription() {
                return description;
            }

            public String getAdd_time() {
                return add_time;
            }

            public List<CourseDataBean> getCourse_data() {
                return course_data;
            }

            public String getJob_id() {
                return job_id;
            }

            /**
             * Not the same type as CourseInfo's CoursesBean: this one has course_name and
             * course_color but no cid.
             */
            public static class CourseDataBean {
                private String course_name;
                private String course_color;

                public String getCourse_name() {
                    return course_name;
                }

                public String getCourse_color() {
                    return course_color;
                }
            }
        }
    }
}
