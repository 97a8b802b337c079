/*
 * Result holding one token record. Unlike most beans here, data and every field of the record have
 * setters, so an instance can be built or changed locally. UserBean keeps a whole TokenBean of
 * this type.
 */
package com.ixtanix.bixin.bean;

/**
 * 融云 token 及用户的 ry_id、备注。
 */
public class TokenBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole record; anyone still holding the old DataBean keeps seeing the old
     * values.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String token;
        private String ry_id;
        private String remark;
        private String nickname;
        private String icon;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getRy_id() {
            return ry_id;
        }

        public void setRy_id(String ry_id) {
            this.ry_id = ry_id;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
