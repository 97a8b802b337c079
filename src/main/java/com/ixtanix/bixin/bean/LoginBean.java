/*
 * Result holding one login record of six read-only strings, reached through getData; every field
 * stays null until assigned.
 */
package com.ixtanix.bixin.bean;

/**
 * 登录结果：用户 id、access_token 和资料；state 为空表示资料未完善。
 */
public class LoginBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        /**
         * The token is read-only here, and UserBean has its own setAccess_token, so copying the
         * token across is left to the caller.
         */
        private String access_token;
        private String nickname;
        private String icon;
        private String phone;
        private String state;

        public String getId() {
            return id;
        }

        public String getAccess_token() {
            return access_token;
        }

        public String getNickname() {
            return nickname;
        }

        public String getIcon() {
            return icon;
        }

        public String getPhone() {
            return phone;
        }

        public String getState() {
            return state;
        }
    }
}
