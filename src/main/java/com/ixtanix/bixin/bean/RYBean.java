/*
 * Result holding one contact record of six read-only strings: id, uid, remark, nickname, icon and
 * charge.
 */
package com.ixtanix.bixin.bean;

/**
 * 融云聊天对象的资料（备注、昵称、头像、起步价）。
 */
public class RYBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String uid;
        private String remark;
        private String nickname;
        private String icon;
        /**
         * charge is a string here, as in GenerationDetailBean, so numeric use needs parsing.
         */
        private String charge;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getRemark() {
            return remark;
        }

        public String getNickname() {
            return nickname;
        }

        public String getIcon() {
            return icon;
        }

        public String getCharge() {
            return charge;
        }
    }
}
