/*
 * Reply bean whose data part carries a token string and a location object beside the inherited
 * status and message.
 */
package com.pellevia.bean;

public class LoginResultInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private LocationBean location;

        public String getToken() {
            return token;
        }

        public LocationBean getLocation() {
            return location;
        }

        /**
         * Both coordinates stay as strings, so callers that need numbers must parse them and
         * handle null or malformed text themselves.
         */
        public static class LocationBean {
            private String lat;
            private String lng;

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }
        }
    }
}
