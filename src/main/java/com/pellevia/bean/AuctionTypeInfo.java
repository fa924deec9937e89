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

    public static class DataBean {
        private String cate_name;
        private String cate_id;

        public String getCate_name() {
            return cate_name;
        }

        public String getCate_id() {
            return cate_id;
        }
    }
}
