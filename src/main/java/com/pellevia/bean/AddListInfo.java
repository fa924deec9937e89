/*
 * Holds a reply whose data carries a list of addresses. Nothing in these classes assigns the
 * fields, so each getter returns null until something fills them from outside.
 */
package com.pellevia.bean;

import java.io.Serializable;
import java.util.List;

public class AddListInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AddressBean> address;

        public List<AddressBean> getAddress() {
            return address;
        }

        /**
         * Only this inner bean is Serializable; DataBean and AddListInfo are not. ConfirmMsgInfo's
         * DefaultAddressBean inherits both its fields and this interface.
         */
        public static class AddressBean implements Serializable {
            private String addr_id;
            private String consignee;
            private String phone_mob;
            private String region_name;
            private String address;
            /**
             * is_default is a String, not a boolean, so a check must compare text.
             */
            private String is_default;
            private String region_id;

            public String getAddr_id() {
                return addr_id;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getPhone_mob() {
                return phone_mob;
            }

            public String getRegion_name() {
                return region_name;
            }

            public String getAddress() {
                return address;
            }

            public String getIs_default() {
                return is_default;
            }

            public String getRegion_id() {
                return region_id;
            }
        }
    }
}
