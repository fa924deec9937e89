/*
 * A reply nesting one h5url String two levels down, under data and then article. A reader must
 * null-check getData() and getArticle() before reaching it.
 */
package com.pellevia.bean;

public class AuctionAnnInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ArticleBean article;

        public ArticleBean getArticle() {
            return article;
        }

        public static class ArticleBean {
            private String h5url;

            public String getH5url() {
                return h5url;
            }
        }
    }
}
