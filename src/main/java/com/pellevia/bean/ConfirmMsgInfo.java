/*
 * A reply with three parts under data: a default address, a spec and a money String.
 * DefaultAddressBean has no fields of its own, so it carries AddListInfo's address fields and is
 * Serializable through AddressBean.
 */
package com.pellevia.bean;

public class ConfirmMsgInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private DefaultAddressBean default_address;
        private SpecInfoBean spec_info;
        private String money;

        public DefaultAddressBean getDefault_address() {
            return default_address;
        }

        public SpecInfoBean getSpec_info() {
            return spec_info;
        }

        /**
         * money is a String; any sum or numeric display needs a parse first.
         */
        public String getMoney() {
            return money;
        }

        /** The same address as the address list's, so a picked one can stand in its place. */
        public static class DefaultAddressBean extends AddListInfo.DataBean.AddressBean {
        }

        public static class SpecInfoBean {
            private String spec_id;
            private String store_name;
            private String goods_name;
            private String price;
            private String default_image;

            public String getSpec_id() {
                return spec_id;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getGoods_name() {
                return goods_name;
            }

            /**
             * price is also a String, like money.
             */
            public String getPrice() {
                return price;
            }

            public String getDefault_image() {
                return default_image;
            }
        }
    }
}
