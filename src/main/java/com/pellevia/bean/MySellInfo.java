/*
 * Reply bean listing goods that extend the order detail's goods type (image, name, price) with an
 * order id and a raw status string; MyBuyInfo instead carries a status_str text per order.
 */
package com.pellevia.bean;

import java.util.List;

public class MySellInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GoodsBean> goods;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean extends OrderDetailInfo.DataBean.OrderGoodsBean {
            private String order_id;
            private String status;

            public String getOrder_id() {
                return order_id;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
