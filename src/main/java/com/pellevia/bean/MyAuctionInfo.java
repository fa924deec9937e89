/*
 * Reply bean with a paimai_list whose entries add nothing to AuctionInfo's nested PaimaiListBean,
 * so the two lists share one field layout.
 */
package com.pellevia.bean;

import java.util.List;

public class MyAuctionInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PaimaiListBean> paimai_list;

        public List<PaimaiListBean> getPaimai_list() {
            return paimai_list;
        }

        public static class PaimaiListBean extends AuctionInfo.DataBean.PaimaiListBean {
        }
    }
}
