/*
 * Reply bean whose data part is a list of messages, each with an add time, title and content
 * string; the list getter returns the stored list itself, so changes made through it alter the
 * bean.
 */
package com.pellevia.bean;

import java.util.List;

public class MsgDetailListInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MessagesBean> messages;

        public List<MessagesBean> getMessages() {
            return messages;
        }

        public static class MessagesBean {
            private String add_time;
            private String title;
            private String content;

            public String getAdd_time() {
                return add_time;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
