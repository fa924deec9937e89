/*
 * Reply bean whose data part is a list of entries, each pairing a date_logo string with a date_id
 * string, carried beside the inherited status and message.
 */
package com.pellevia.bean;

import java.util.List;

public class MakeListInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DateListBean> date_list;

        public List<DateListBean> getDate_list() {
            return date_list;
        }

        public static class DateListBean {
            private String date_logo;
            private String date_id;

            public String getDate_logo() {
                return date_logo;
            }

            public String getDate_id() {
                return date_id;
            }
        }
    }
}
