/*
 * Reply bean whose data part is a goods list; each entry carries goods, store and region details,
 * a price and add time, a comments string and an image list. WorkAreaLeftInfo extends this class
 * without change, so edits here reach that reply as well.
 */
package com.pellevia.bean;

import java.util.List;

public class SearchInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GoodsListBean> goods_list;

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public static class GoodsListBean {
            private String goods_id;
            private String goods_name;
            private String store_logo;
            private String store_name;
            private String region_name;
            private String price;
            private String add_time;
            /**
             * A single string holding no comment objects, unlike the comment list in
             * MakeDetailInfo.
             */
            private String comments;
            /**
             * The leading underscore carries over to the getter, get_images; each image entry adds
             * nothing to the home list goods entry's image type.
             */
            private List<ImagesBean> _images;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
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

            public String getAdd_time() {
                return add_time;
            }

            public String getComments() {
                return comments;
            }

            public List<ImagesBean> get_images() {
                return _images;
            }

            public static class ImagesBean extends HomeListInfo.DataBean.BodyBean.GoodsListBean.ImagesBean {
            }
        }
    }
}
