/*
 * Result holding a list of order records. Each record is serializable and read-only except state,
 * the one field with a setter, so a held record's state can be changed in place.
 */
package com.ixtanix.bixin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表。
 */
public class OrderBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        /**
         * setState replaces the string on this object only; the setter sends nothing back to the
         * server.
         */
        private String state;
        private String ry_id;
        private String nickname;
        private String remark;
        private String icon;
        private String service;
        /**
         * Start and end addresses are plain strings; no coordinates are carried.
         */
        private String start_address;
        private String end_address;

        public String getId() {
            return id;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getRy_id() {
            return ry_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRemark() {
            return remark;
        }

        public String getIcon() {
            return icon;
        }

        public String getService() {
            return service;
        }

        public String getStart_address() {
            return start_address;
        }

        public String getEnd_address() {
            return end_address;
        }
    }
}
