package com.pellevia.bean;

import java.util.List;

public class MyAuctionInfo {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PaimaiListBean> paimai_list;

        public List<PaimaiListBean> getPaimai_list() {
            return paimai_list;
        }

        public static class PaimaiListBean {
            private String act_id;
            private String paimai_image;
            private String act_title;
            private String start_price;
            private String time;

            public String getAct_id() {
                return act_id;
            }

            public String getPaimai_image() {
                return paimai_image;
            }

            public String getAct_title() {
                return act_title;
            }

            public String getStart_price() {
                return start_price;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
