/*
 * Reply bean listing collected stores; each entry adds nothing to WorkAreaRightInfo's StoreBean,
 * so it has exactly that type's store fields and goods thumbnails.
 */
package com.pellevia.bean;

import java.util.List;

public class MyAttentionLeftInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CollectStoreBean> collect_store;

        public List<CollectStoreBean> getCollect_store() {
            return collect_store;
        }

        public static class CollectStoreBean extends WorkAreaRightInfo.DataBean.StoreBean {
        }
    }
}
