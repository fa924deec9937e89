/*
 * Reply bean for one detail page, split into three sections beside a collected flag. The top
 * section holds name, price, age, timing, address and slide images; the medium section holds a
 * detail text and a comment list; the bottom section holds projects, each with date entries and
 * hour entries. All values except the flag are strings, so prices and times reach the caller
 * unparsed. TeacherDetailInfo reuses the comment type, so a change to it reaches both replies.
 */
package com.pellevia.bean;

import java.util.List;

public class MakeDetailInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Primitive boolean, so it stays false unless set; a reply that omits it reads the same as
         * an explicit false.
         */
        private boolean collected;
        /**
         * Each section is a separate object and stays null until filled, so check it before
         * reading its fields.
         */
        private TopBean top;
        private MediumBean medium;
        private BottomBean bottom;

        public boolean isCollected() {
            return collected;
        }

        public TopBean getTop() {
            return top;
        }

        public MediumBean getMedium() {
            return medium;
        }

        public BottomBean getBottom() {
            return bottom;
        }

        public static class TopBean {
            private String date_name;
            private String date_price;
            private String age;
            private String start_time;
            private String end_time;
            private String address;
            /**
             * Slide image list; each entry wraps a single url string, and the getter hands back
             * the stored list itself rather than a copy.
             */
            private List<DateSlidesBean> date_slides;

            public String getDate_name() {
                return date_name;
            }

            public String getDate_price() {
                return date_price;
            }

            public String getAge() {
                return age;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getAddress() {
                return address;
            }

            public List<DateSlidesBean> getDate_slides() {
                return date_slides;
            }

            public static class DateSlidesBean {
                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }

        public static class MediumBean {
            private String date_detail;
            /**
             * Comments come as objects with author details, unlike SearchInfo, whose comments
             * field is a single string.
             */
            private List<CommentsBean> comments;

            public String getDate_detail() {
                return date_detail;
            }

            public List<CommentsBean> getComments() {
                return comments;
            }

            /**
             * Unlike most beans here this type has setters, so comment entries can be built or
             * edited in code as well as read.
             */
            public static class CommentsBean {
                private String portrait;
                private String nickname;
                private String comment;
                private String add_time;

                public String getPortrait() {
                    return portrait;
                }

                public void setPortrait(String portrait) {
                    this.portrait = portrait;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getComment() {
                    return comment;
                }

                public void setComment(String comment) {
                    this.comment = comment;
                }

                public String getAdd_time() {
                    return add_time;
                }

                public void setAdd_time(String add_time) {
                    this.add_time = add_time;
                }
            }
        }

        public static class BottomBean {
            private List<ProjectsBean> projects;

            public List<ProjectsBean> getProjects() {
                return projects;
            }

            /**
             * One project: a name plus two independent lists, project_time with dated entries and
             * hour_time with hour entries; nothing in these classes links an hour entry to a date
             * entry.
             */
            public static class ProjectsBean {
                private String project_name;
                private List<ProjectTimeBean> project_time;
                private List<HourTimeBean> hour_time;

                public String getProject_name() {
                    return project_name;
                }

                public List<ProjectTimeBean> getProject_time() {
                    return project_time;
                }

                public List<HourTimeBean> getHour_time() {
                    return hour_time;
                }

                /**
                 * Pairs a timestamp string with a time_id; neither is parsed or checked here.
                 */
                public static class ProjectTimeBean {
                    private String timestamp;
                    private String time_id;

                    public String getTimestamp() {
                        return timestamp;
                    }

                    public String getTime_id() {
                        return time_id;
                    }
                }

                /**
                 * Holds hours and value as two strings, with no conversion between them.
                 */
                public static class HourTimeBean {
                    private String hours;
                    private String value;

                    public String getHours() {
                        return hours;
                    }

                    public String getValue() {
                        return value;
                    }
                }
            }
        }
    }
}
