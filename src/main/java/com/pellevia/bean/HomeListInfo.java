/*
 * A home-page reply in three parts under data: header, paimai and body. header holds one AdsBean
 * plus a list of SlidesBean, which adds no fields, so the single ad and the slides read alike.
 * paimai is a list of sections, each with its own list of image-only entries, and body holds the
 * goods list. AuctionInfo's slides, ClassListInfo's data and the image beans in GoodsDetailInfo
 * and AuctionDetailInfo extend beans here, so a field change here reaches those replies too.
 */
package com.pellevia.bean;

import java.util.List;

public class HomeListInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private HeaderBean header;
        private List<PaimaiBean> paimai;
        private BodyBean body;

        public HeaderBean getHeader() {
            return header;
        }

        public List<PaimaiBean> getPaimai() {
            return paimai;
        }

        public BodyBean getBody() {
            return body;
        }

        public static class HeaderBean {
            /**
             * ads is a single object, while slides is a list of the same shape.
             */
            private AdsBean ads;
            private List<SlidesBean> slides;

            public AdsBean getAds() {
                return ads;
            }

            public List<SlidesBean> getSlides() {
                return slides;
            }

            public static class AdsBean {
                private String ad_logo;
                private String ad_description;
                private String ad_status;
                private String item_id;
                private String ad_link;
                private String ad_id;

                public String getAd_logo() {
                    return ad_logo;
                }

                public String getAd_description() {
                    return ad_description;
                }

                public String getAd_status() {
                    return ad_status;
                }

                public String getItem_id() {
                    return item_id;
                }

                public String getAd_link() {
                    return ad_link;
                }

                public String getAd_id() {
                    return ad_id;
                }
            }

            /**
             * Empty subclass of AdsBean, so each slide has ad_logo, ad_link and the other ad
             * fields.
             */
            public static class SlidesBean extends AdsBean {
            }
        }

        public static class PaimaiBean {
            private String item_name;
            /**
             * item_count is a String, so counting with it needs a parse.
             */
            private String item_count;
            private String item_desc;
            private String item_type;
            private List<PaimaiListBean> paimai_list;

            public String getItem_name() {
                return item_name;
            }

            public String getItem_count() {
                return item_count;
            }

            public String getItem_desc() {
                return item_desc;
            }

            public String getItem_type() {
                return item_type;
            }

            public List<PaimaiListBean> getPaimai_list() {
                return paimai_list;
            }

            /**
             * Carries only paimai_image; AuctionInfo declares its own, richer PaimaiListBean.
             */
            public static class PaimaiListBean {
                private String paimai_image;

                public String getPaimai_image() {
                    return paimai_image;
                }
            }
        }

        public static class BodyBean {
            private List<GoodsListBean> goods_list;

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public static class GoodsListBean {
                private String store_logo;
                private String store_name;
                private String region_name;
                private String price;
                private String description;
                private String add_time;
                /**
                 * Here comments is a single String, unlike GoodsDetailInfo's list of comment
                 * beans.
                 */
                private String comments;
                /**
                 * Both the field and its getter, get_images(), start with an underscore.
                 */
                private List<ImagesBean> _images;
                private String goods_id;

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

                public String getGoods_id() {
                    return goods_id;
                }

                /**
                 * Base of the ImagesBean types in GoodsDetailInfo and AuctionDetailInfo; image_url
                 * is its one field.
                 */
                public static class ImagesBean {
                    private String image_url;

                    public String getImage_url() {
                        return image_url;
                    }
                }
            }
        }
    }
}
