/*
 * A reply with three parts under data: paimai, join_list and qa_info. Its image and question beans
 * add no fields of their own. ImagesBean reuses HomeListInfo's image_url, and QaInfoBean reuses
 * GoodsDetailInfo's comment fields, so both expose the same getters as those types.
 */
package com.pellevia.bean;

import java.util.List;

public class AuctionDetailInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PaimaiBean paimai;
        private List<JoinListBean> join_list;
        private List<QaInfoBean> qa_info;

        public PaimaiBean getPaimai() {
            return paimai;
        }

        public List<JoinListBean> getJoin_list() {
            return join_list;
        }

        public List<QaInfoBean> getQa_info() {
            return qa_info;
        }

        public static class PaimaiBean {
            private String store_logo;
            private String store_name;
            private String add_time;
            private String start_price;
            private String amplitude;
            private String end_time;
            /**
             * nowtime is an int while end_time and add_time are Strings, so comparing them needs a
             * parse first.
             */
            private int nowtime;
            /**
             * A boolean that defaults to false when unset; its getter follows the isIs_ naming.
             */
            private boolean is_collected;
            private String act_desc;
            private String member_name;
            private List<ImagesBean> _images;

            public String getStore_logo() {
                return store_logo;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getStart_price() {
                return start_price;
            }

            public String getAmplitude() {
                return amplitude;
            }

            public String getEnd_time() {
                return end_time;
            }

            public int getNowtime() {
                return nowtime;
            }

            public boolean isIs_collected() {
                return is_collected;
            }

            public String getAct_desc() {
                return act_desc;
            }

            public String getMember_name() {
                return member_name;
            }

            public List<ImagesBean> get_images() {
                return _images;
            }

            /**
             * Empty subclass: its only data is the inherited image_url, read with getImage_url().
             */
            public static class ImagesBean extends HomeListInfo.DataBean.BodyBean.GoodsListBean.ImagesBean {
            }
        }

        public static class JoinListBean {
            private String portrait;
            private String nickname;
            /**
             * price is a String, like start_price and amplitude above.
             */
            private String price;

            public String getPortrait() {
                return portrait;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPrice() {
                return price;
            }
        }

        /**
         * Empty subclass: nickname, question_content, portrait and time_post all come from
         * GoodsDetailInfo.DataBean.CommentsBean, so renaming one there changes this bean too.
         */
        public static class QaInfoBean extends GoodsDetailInfo.DataBean.CommentsBean {
        }
    }
}
