/*
 * Reply bean whose data part is a list of order entries, each pairing an order_key with an
 * order_name, both strings; the list getter returns the stored list itself.
 */
package com.pellevia.bean;

import java.util.List;

public class SortInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<OrderBean> order;

        public List<OrderBean> getOrder() {
            return order;
        }

        public static class OrderBean {
            private String order_key;
            private String order_name;

            public String getOrder_key() {
                return order_key;
            }

            public String getOrder_name() {
                return order_name;
            }
        }
    }
}
