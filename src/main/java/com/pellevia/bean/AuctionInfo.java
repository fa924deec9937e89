/*
 * A reply holding three lists under data: slides, article and paimai_list. SlidesBean adds nothing
 * to HomeListInfo's AdsBean, so each slide carries the same ad fields as a home banner.
 * ArticleBean has only a title and an article_id.
 */
package com.pellevia.bean;

import java.util.List;

public class AuctionInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SlidesBean> slides;
        private List<ArticleBean> article;
        private List<PaimaiListBean> paimai_list;

        public List<SlidesBean> getSlides() {
            return slides;
        }

        public List<ArticleBean> getArticle() {
            return article;
        }

        public List<PaimaiListBean> getPaimai_list() {
            return paimai_list;
        }

        /**
         * Empty subclass; ad_logo, ad_link, item_id and the other ad fields come from AdsBean.
         */
        public static class SlidesBean extends HomeListInfo.DataBean.HeaderBean.AdsBean {
        }

        public static class ArticleBean {
            private String title;
            private String article_id;

            public String getTitle() {
                return title;
            }

            public String getArticle_id() {
                return article_id;
            }
        }

        /**
         * A separate type from HomeListInfo's PaimaiListBean, which has only paimai_image. This
         * one adds a title, price, times, a count and act_id.
         */
        public static class PaimaiListBean {
            private String paimai_image;
            private String act_title;
            private String start_price;
            private String end_time;
            /**
             * nowtime is an int while end_time and time are Strings, the same mix as in the detail
             * reply.
             */
            private int nowtime;
            private String pm_count;
            private String time;
            private String act_id;

            public String getPaimai_image() {
                return paimai_image;
            }

            public String getAct_title() {
                return act_title;
            }

            public String getStart_price() {
                return start_price;
            }

            public String getEnd_time() {
                return end_time;
            }

            public int getNowtime() {
                return nowtime;
            }

            public String getPm_count() {
                return pm_count;
            }

            public String getTime() {
                return time;
            }

            public String getAct_id() {
                return act_id;
            }
        }
    }
}
