/*
 * Reply bean listing orders, each with a status text and one order_good that extends the order
 * detail's goods type (image, name, price).
 */
package com.pellevia.bean;

import java.util.List;

public class MyBuyInfo extends ResultInfo {
    private DataBean data;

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

            /**
             * Adds two strings the base lacks: the order id, which the detail reply keeps in
             * OrderInfoBean instead, and a goods id, which that reply does not carry at all.
             */
            public static class OrderGoodBean extends OrderDetailInfo.DataBean.OrderGoodsBean {
                private String order_id;
                private String goods_id;

                public String getOrder_id() {
                    return order_id;
                }

                public String getGoods_id() {
                    return goods_id;
                }
            }
        }
    }
}
