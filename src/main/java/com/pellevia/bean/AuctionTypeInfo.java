/*
 * A reply whose data is a bare list of categories, each with ClassInfo's cate_logo, cate_name and
 * cate_id.
 */
package com.pellevia.bean;

import java.util.List;

public class AuctionTypeInfo extends ResultInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends ClassInfo.DataBean.CategoriesBean {
    }
}
