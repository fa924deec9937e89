/*
 * Reply bean listing stores; each store has an id, logo, name, region, a goods count string and a
 * list of goods thumbnails. StoreBean is also the base of the collected store entries in
 * MyAttentionLeftInfo, so changes to it reach that reply.
 */
package com.pellevia.bean;

import java.util.List;

public class WorkAreaRightInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<StoreBean> store;

        public List<StoreBean> getStore() {
            return store;
        }

        public static class StoreBean {
            private String store_id;
            private String store_logo;
            private String store_name;
            private String region_name;
            /**
             * A separate string, not derived from goods_list, so the count and the list length can
             * differ.
             */
            private String goods_count;
            private List<GoodsListBean> goods_list;

            public String getStore_id() {
                return store_id;
            }

            public String getStore_logo() {
                return store_logo;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getRegion_name() {
                return region_name;
            }

            public String getGoods_count() {
                return goods_count;
            }

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            /**
             * Each goods entry carries only a default_image string.
             */
            public static class GoodsListBean {
                private String default_image;

                public String getDefault_image() {
                    return default_image;
                }
            }
        }
    }
}
