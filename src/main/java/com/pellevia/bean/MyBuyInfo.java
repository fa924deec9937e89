package com.pellevia.bean;

import java.util.List;

public class MyBuyInfo {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<OrdersBean> orders;

        public List<OrdersBean> getOrders() {
            return orders;
        }

        public static class OrdersBean {
            private String status_str;
            private OrderGoodBean order_good;

            public String getStatus_str() {
                return status_str;
            }

            public OrderGoodBean getOrder_good() {
                return order_good;
            }

            public static class OrderGoodBean {
                private String order_id;
                private String goods_id;
                private String goods_image;
                private String goods_name;
                private String price;

                public String getOrder_id() {
                    return order_id;
                }

                public String getGoods_id() {
                    return goods_id;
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
            }
        }
    }
}
