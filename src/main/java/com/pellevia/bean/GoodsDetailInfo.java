/*
 * A reply with three parts under data: goods, store_data and comments. GoodsBean carries a spec
 * id, description, collected flag and images. StoreDataBean carries the store's logo, name, time
 * and price. AuctionDetailInfo reuses CommentsBean for its qa_info, and GoodsBean.ImagesBean adds
 * nothing to HomeListInfo's image bean.
 */
package com.pellevia.bean;

import java.util.List;

public class GoodsDetailInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private GoodsBean goods;
        private StoreDataBean store_data;
        private List<CommentsBean> comments;

        public GoodsBean getGoods() {
            return goods;
        }

        public StoreDataBean getStore_data() {
            return store_data;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        public static class GoodsBean {
            private String spec_id;
            private String description;
            /**
             * A boolean that defaults to false, so a reply without it reads as not collected.
             */
            private boolean is_collected;
            private List<ImagesBean> _images;

            public String getSpec_id() {
                return spec_id;
            }

            public String getDescription() {
                return description;
            }

            public boolean isIs_collected() {
                return is_collected;
            }

            public List<ImagesBean> get_images() {
                return _images;
            }

            /**
             * Empty subclass; the only data is the inherited image_url.
             */
            public static class ImagesBean extends HomeListInfo.DataBean.BodyBean.GoodsListBean.ImagesBean {
            }
        }

        public static class StoreDataBean {
            private String store_logo;
            private String store_name;
            private String add_time;
            /**
             * Here the price sits on the store part, not on GoodsBean.
             */
            private String price;

            public String getStore_logo() {
                return store_logo;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getPrice() {
                return price;
            }
        }

        /**
         * Its four fields are shared with AuctionDetailInfo.QaInfoBean through inheritance, so
         * adding or renaming one here changes both.
         */
        public static class CommentsBean {
            private String nickname;
            private String question_content;
            private String portrait;
            private String time_post;

            public String getNickname() {
                return nickname;
            }

            public String getQuestion_content() {
                return question_content;
            }

            public String getPortrait() {
                return portrait;
            }

            public String getTime_post() {
                return time_post;
            }
        }
    }
}
