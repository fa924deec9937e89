/*
 * Reply bean with one store header and its goods list: the store gives logo, name, a gender flag,
 * collect and sale strings and a collected flag, and each good gives a default image, name, price
 * and add time.
 */
package com.pellevia.bean;

import java.util.List;

public class SmallWriterInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private StoreBean store;
        private List<GoodsBean> goods;

        public StoreBean getStore() {
            return store;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class StoreBean {
            private String store_logo;
            private String store_name;
            /**
             * A boolean, so gender has only two states here, unlike the string gender in
             * MsgPerfectInfo.
             */
            private boolean gender;
            /**
             * collects and sales arrive as strings, so any numeric use needs parsing and a guard
             * against null.
             */
            private String collects;
            private String sales;
            /**
             * Primitive, so it reads false when unset; the getter's doubled "is" comes from the
             * field's own is_ prefix.
             */
            private boolean is_collected;

            public String getStore_logo() {
                return store_logo;
            }

            public String getStore_name() {
                return store_name;
            }

            public boolean isGender() {
                return gender;
            }

            public String getCollects() {
                return collects;
            }

            public String getSales() {
                return sales;
            }

            public boolean isIs_collected() {
                return is_collected;
            }
        }

        public static class GoodsBean {
            private String default_image;
            private String goods_name;
            private String price;
            private String add_time;

            public String getDefault_image() {
                return default_image;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getPrice() {
                return price;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}
