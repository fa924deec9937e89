/*
 * A reply carrying one String, new_msg, under data; both getters return null while unset.
 */
package com.pellevia.bean;

public class HomeMsgInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String new_msg;

        public String getNew_msg() {
            return new_msg;
        }
    }
}
