package com.pellevia.bean;

public class MyWallInfo {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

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
