/*
 * Reply bean listing collected goods; each entry extends the goods entry type of the home list
 * body, keeping every inherited field, and adds store_id as a string.
 */
package com.pellevia.bean;

import java.util.List;

public class MyCollectLeftListInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CollectGoodsBean> collect_goods;

        public List<CollectGoodsBean> getCollect_goods() {
            return collect_goods;
        }

        public static class CollectGoodsBean extends HomeListInfo.DataBean.BodyBean.GoodsListBean {
            private String store_id;

            public String getStore_id() {
                return store_id;
            }
        }
    }
}
