/*
 * A reply whose data is a list of age_start and age_end pairs, both kept as Strings that a caller
 * must parse before comparing.
 */
package com.pellevia.bean;

import java.util.List;

public class AgeInfo extends ResultInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String age_start;
        private String age_end;

        public String getAge_start() {
            return age_start;
        }

        public String getAge_end() {
            return age_end;
        }
    }
}
