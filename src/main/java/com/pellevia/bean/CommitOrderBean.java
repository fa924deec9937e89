/*
 * A reply whose only content is an order_id, reached through data and then order_info. Either link
 * is null until filled, so a reader checks both.
 */
package com.pellevia.bean;

public class CommitOrderBean extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private OrderInfoBean order_info;

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public static class OrderInfoBean {
            private String order_id;

            public String getOrder_id() {
                return order_id;
            }
        }
    }
}
