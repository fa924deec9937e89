package com.pellevia.bean;

import java.util.List;

public class MyCollectLeftListInfo {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CollectGoodsBean> collect_goods;

        public List<CollectGoodsBean> getCollect_goods() {
            return collect_goods;
        }

        public static class CollectGoodsBean {
            private String goods_id;
            private String store_id;
            private String store_logo;
            private String store_name;
            private String region_name;
            private String price;
            private String description;
            private String add_time;
            private String comments;
            private List<ImagesBean> _images;

            public String getGoods_id() {
                return goods_id;
            }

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

            public String getPrice() {
                return price;
            }

            public String getDescription() {
                return description;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getComments() {
                return comments;
            }

            public List<ImagesBean> get_images() {
                return _images;
            }

            public static class ImagesBean {
                private String image_url;

                public String getImage_url() {
                    return image_url;
                }
            }
        }
    }
}
