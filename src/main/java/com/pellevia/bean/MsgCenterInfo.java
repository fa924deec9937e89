/*
 * Reply bean holding two message summaries, systempm and announcepm, each with a content string
 * and an add time.
 */
package com.pellevia.bean;

public class MsgCenterInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private SystempmBean systempm;
        private AnnouncepmBean announcepm;

        public SystempmBean getSystempm() {
            return systempm;
        }

        public AnnouncepmBean getAnnouncepm() {
            return announcepm;
        }

        public static class SystempmBean {
            private String content;
            private String add_time;

            public String getContent() {
                return content;
            }

            public String getAdd_time() {
                return add_time;
            }
        }

        /**
         * Adds nothing, so an announcepm entry has exactly the fields of a systempm entry; a new
         * field on SystempmBean appears in both.
         */
        public static class AnnouncepmBean extends SystempmBean {
        }
    }
}
