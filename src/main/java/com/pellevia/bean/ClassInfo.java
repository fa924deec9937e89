/*
 * A reply whose data holds a list of categories, each with a logo, name and id, all as Strings.
 * AuctionTypeInfo.DataBean extends CategoriesBean, so changing a field here changes both replies'
 * beans.
 */
package com.pellevia.bean;

import java.util.List;

public class ClassInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CategoriesBean> categories;

        public List<CategoriesBean> getCategories() {
            return categories;
        }

        public static class CategoriesBean {
            private String cate_logo;
            private String cate_name;
            private String cate_id;

            public String getCate_logo() {
                return cate_logo;
            }

            public String getCate_name() {
                return cate_name;
            }

            public String getCate_id() {
                return cate_id;
            }
        }
    }
}
