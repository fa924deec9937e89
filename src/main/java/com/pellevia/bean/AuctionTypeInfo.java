package com.pellevia.bean;

import java.util.List;

public class AuctionTypeInfo {
    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends ClassInfo.DataBean.CategoriesBean {
    }
}
