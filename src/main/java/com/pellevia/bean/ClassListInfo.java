package com.pellevia.bean;

public class ClassListInfo {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /** The same goods list as the home body's. */
    public static class DataBean extends HomeListInfo.DataBean.BodyBean {
    }
}
