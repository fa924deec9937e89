package com.pellevia.bean;

public class AliInfoBean {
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
        private String resignData;

        public String getResignData() {
            return resignData;
        }
    }
}
