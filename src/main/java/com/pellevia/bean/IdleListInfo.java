/*
 * Reply bean whose data and slide types both extend nested types of HomeListInfo, so any change to
 * those types reshapes this reply as well.
 */
package com.pellevia.bean;

import java.util.List;

public class IdleListInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** The home body's goods list, plus the slides. */
    public static class DataBean extends HomeListInfo.DataBean.BodyBean {
        private List<SlidesBean> slides;

        public List<SlidesBean> getSlides() {
            return slides;
        }

        public static class SlidesBean extends HomeListInfo.DataBean.HeaderBean.AdsBean {
        }
    }
}
