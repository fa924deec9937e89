/*
 * Reply bean whose data part holds a version string, a title, a message and a URL.
 */
package com.pellevia.bean;

public class VersionInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A string, so comparing it with the installed version needs the caller's own parsing;
         * comparing as plain text would order "10" before "9".
         */
        private String app_version;
        private String app_version_title;
        private String app_version_mess;
        private String app_version_url;

        public String getApp_version() {
            return app_version;
        }

        public String getApp_version_title() {
            return app_version_title;
        }

        public String getApp_version_mess() {
            return app_version_mess;
        }

        public String getApp_version_url() {
            return app_version_url;
        }
    }
}
