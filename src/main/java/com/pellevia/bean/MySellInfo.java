package com.pellevia.bean;

import java.util.List;

public class MySellInfo {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GoodsBean> goods;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean {
            private String order_id;
            private String goods_image;
            private String goods_name;
            private String price;
            private String status;

            public String getOrder_id() {
                return order_id;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getPrice() {
                return price;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
