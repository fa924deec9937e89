/*
 * Reply bean whose data part holds a single string, epay, returned unparsed.
 */
package com.pellevia.bean;

public class MyWallInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String epay;

        public String getEpay() {
            return epay;
        }
    }
}
