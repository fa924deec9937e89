/*
 * A reply carrying one String, resignData, under data; both getters return null while unset.
 */
package com.pellevia.bean;

public class AliInfoBean extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String resignData;

        public String getResignData() {
            return resignData;
        }
    }
}
