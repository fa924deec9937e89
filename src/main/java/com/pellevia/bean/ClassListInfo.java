package com.pellevia.bean;

public class ClassListInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** The same goods list as the home body's. */
    public static class DataBean extends HomeListInfo.DataBean.BodyBean {
    }
}
