package com.pellevia.bean;

public class HomeMsgInfo {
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
        private String new_msg;

        public String getNew_msg() {
            return new_msg;
        }
    }
}
