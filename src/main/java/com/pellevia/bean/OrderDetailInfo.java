/*
 * Reply bean for one order, split into four parts: order_info with ids, status, pay time and
 * shipping fields; order_goods with image, name and price; order_extm, which reuses the address
 * type from AddListInfo; and an express list. OrderGoodsBean is the base of the goods entries in
 * MyBuyInfo and MySellInfo, so its three fields appear in those replies too.
 */
package com.pellevia.bean;

import java.util.List;

public class OrderDetailInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private OrderInfoBean order_info;
        private OrderGoodsBean order_goods;
        private OrderExtmBean order_extm;
        /**
         * Not the same field as OrderInfoBean.express, which is a single string; this one is a
         * list of strings.
         */
        private List<String> express;

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public OrderGoodsBean getOrder_goods() {
            return order_goods;
        }

        public OrderExtmBean getOrder_extm() {
            return order_extm;
        }

        public List<String> getExpress() {
            return express;
        }

        public static class OrderInfoBean {
            private String order_id;
            private String order_sn;
            /**
             * status and status_str are kept as separate fields; nothing here derives one from the
             * other, so both come through exactly as set.
             */
            private String status;
            private String status_str;
            private String pay_time;
            private String express;
            private String invoice_no;

            public String getOrder_id() {
                return order_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getStatus() {
                return status;
            }

            public String getStatus_str() {
                return status_str;
            }

            public String getPay_time() {
                return pay_time;
            }

            public String getExpress() {
                return express;
            }

            public String getInvoice_no() {
                return invoice_no;
            }
        }

        /**
         * Changing a field here also changes MyBuyInfo.OrderGoodBean and MySellInfo.GoodsBean,
         * since both extend this type.
         */
        public static class OrderGoodsBean {
            private String goods_image;
            private String goods_name;
            private String price;

            public String getGoods_image() {
                return goods_image;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getPrice() {
                return price;
            }
        }

        public static class OrderExtmBean extends AddListInfo.DataBean.AddressBean {
        }
    }
}
