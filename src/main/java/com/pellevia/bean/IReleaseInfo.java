/*
 * A reply whose data groups goods by year. my_goods is a list of year buckets, each with a year
 * String and its own goods list. Each GoodsListBean here holds an id, time, name, default image
 * and price, all Strings. It is a separate type from HomeListInfo's GoodsListBean.
 */
package com.pellevia.bean;

import java.util.List;

public class IReleaseInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MyGoodsBean> my_goods;

        public List<MyGoodsBean> getMy_goods() {
            return my_goods;
        }

        public static class MyGoodsBean {
            /**
             * year is a String label for its bucket; the buckets keep the order of the list as
             * received.
             */
            private String year;
            private List<GoodsListBean> goods_list;

            public String getYear() {
                return year;
            }

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public static class GoodsListBean {
                private String goods_id;
                private String add_time;
                private String goods_name;
                private String default_image;
                private String price;

                public String getGoods_id() {
                    return goods_id;
                }

                public String getAdd_time() {
                    return add_time;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getDefault_image() {
                    return default_image;
                }

                public String getPrice() {
                    return price;
                }
            }
        }
    }
}
