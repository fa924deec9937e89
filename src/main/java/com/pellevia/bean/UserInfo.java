/*
 * Reply bean with a user's nickname, description and portrait, plus five more strings for selling,
 * sold-out, bought, collected and attention entries.
 */
package com.pellevia.bean;

public class UserInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String description;
        private String portrait;
        /**
         * These five fields are strings, so any numeric use needs parsing and a null check; the
         * bean converts nothing.
         */
        private String sell_goods;
        private String out_goods;
        private String buy_goods;
        private String my_collect;
        private String my_attention;

        public String getNickname() {
            return nickname;
        }

        public String getDescription() {
            return description;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getSell_goods() {
            return sell_goods;
        }

        public String getOut_goods() {
            return out_goods;
        }

        public String getBuy_goods() {
            return buy_goods;
        }

        public String getMy_collect() {
            return my_collect;
        }

        public String getMy_attention() {
            return my_attention;
        }
    }
}
