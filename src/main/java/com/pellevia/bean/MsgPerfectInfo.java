/*
 * Reply bean with profile strings (store name, age, birthday, gender) and a list of hobbies, each
 * carrying an id, a name and a status.
 */
package com.pellevia.bean;

import java.util.List;

public class MsgPerfectInfo extends ResultInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String store_name;
        private String age;
        private String birthday;
        private String gender;
        private List<HobbiesBean> hobbies;

        public String getStore_name() {
            return store_name;
        }

        public String getAge() {
            return age;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getGender() {
            return gender;
        }

        public List<HobbiesBean> getHobbies() {
            return hobbies;
        }

        /**
         * Status is the only field with a setter, so a caller can change a hobby's status in place
         * on the list from getHobbies, which is the stored list itself and not a copy.
         */
        public static class HobbiesBean {
            private String hobby_id;
            private String hobby_name;
            private String status;

            public String getHobby_id() {
                return hobby_id;
            }

            public String getHobby_name() {
                return hobby_name;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
