/*
 * Carries a WeChat login reply: the base code plus a data object with the user's id, phone,
 * nickname, icon, token and sex. Both the outer and the nested class implement Serializable, so
 * the whole object can go into an Intent extra; a new field of a non-serializable type would make
 * writing it fail.
 */
package com.ixtanix.bixin.bean;

import java.io.Serializable;

/**
 * 微信登录结果（code 1011）。phone 为空表示还未绑定手机号，整个对象随 Intent 传给注册页。
 */
public class WxLoginSuccess extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String phone;
        private String nickname;
        private String icon;
        private String access_token;
        private String sex;

        public String getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getNickname() {
            return nickname;
        }

        public String getIcon() {
            return icon;
        }

        public String getAccess_token() {
            return access_token;
        }

        public String getSex() {
            return sex;
        }

        /**
         * Sex is the only field with a setter, so it alone can be changed after the reply is
         * parsed.
         */
        public void setSex(String sex) {
            this.sex = sex;
        }
    }
}
