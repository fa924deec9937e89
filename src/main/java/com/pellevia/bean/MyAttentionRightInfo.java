/*
 * Reply bean listing collected courses; each entry adds nothing to the jobs entry type nested in
 * CoverListInfo, so any change there changes this reply too.
 */
package com.pellevia.bean;

import java.util.List;

public class MyAttentionRightInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CollectCoursesBean> collect_courses;

        public List<CollectCoursesBean> getCollect_courses() {
            return collect_courses;
        }

        public static class CollectCoursesBean extends CoverListInfo.DataBean.JobsBean {
        }
    }
}
