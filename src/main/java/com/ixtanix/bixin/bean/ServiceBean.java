/*
 * Result holding data.list of service entries. Each entry is serializable and has an explicit
 * no-arg constructor, a settable int id, a double fee, an int ltime and a server_name.
 */
package com.ixtanix.bixin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 司机提供的服务列表。
 */
public class ServiceBean extends BaseBean {

    private BeanData data;

    public BeanData getData() {
        return data;
    }

    public static class BeanData {
        private List<Info> list;

        public List<Info> getList() {
            return list;
        }

        public static class Info implements Serializable {
            private int id;
            /**
             * fee is a double, so sums of fees can pick up floating-point rounding; format it
             * before display.
             */
            private double fee;
            private int ltime;
            private String server_name;

            public Info() {
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public double getFee() {
                return fee;
            }

            public int getLtime() {
                return ltime;
            }

            public String getServer_name() {
                return server_name;
            }
        }
    }
}
