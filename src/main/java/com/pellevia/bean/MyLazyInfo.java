/*
 * Reply bean whose data part is a list of my_dates entries, each holding an apply id, project
 * name, nickname, tel and time text as strings, plus an overtime flag.
 */
package com.pellevia.bean;

import java.util.List;

public class MyLazyInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MyDatesBean> my_dates;

        public List<MyDatesBean> getMy_dates() {
            return my_dates;
        }

        public static class MyDatesBean {
            private String apply_id;
            private String project_name;
            private String nickname;
            private String tel;
            private String time_str;
            /**
             * Primitive boolean, so it reads false unless set; the getter keeps the field's is_
             * prefix, which yields the doubled name isIs_overtime.
             */
            private boolean is_overtime;

            public String getApply_id() {
                return apply_id;
            }

            public String getProject_name() {
                return project_name;
            }

            public String getNickname() {
                return nickname;
            }

            public String getTel() {
                return tel;
            }

            public String getTime_str() {
                return time_str;
            }

            public boolean isIs_overtime() {
                return is_overtime;
            }
        }
    }
}
