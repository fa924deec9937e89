/*
 * A reply holding a two-level region tree. Each DataBean has a region_id, a region_name and its
 * children, which hold only an id and a name, with no further level below. CityExAdapter shows the
 * top level as groups and the children as rows.
 */
package com.pellevia.bean;

import java.util.List;

public class CityInfo extends ResultInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String region_id;
        private String region_name;
        private List<ChildrenBean> children;

        public String getRegion_id() {
            return region_id;
        }

        public String getRegion_name() {
            return region_name;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean {
            private String region_id;
            private String region_name;

            public String getRegion_id() {
                return region_id;
            }

            public String getRegion_name() {
                return region_name;
            }
        }
    }
}
