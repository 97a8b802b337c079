/*
 * Wraps a two-level payload, from the result to data to list. Each list entry is a serializable
 * record of strings, int flags and a server list. type and currentTime are the only settable
 * fields. Only the entries implement Serializable, not the outer result or the middle DataBean.
 */
package com.ixtanix.bixin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页司机列表。type 为请求的列表类型（0 附近、1 最新、2 推荐，-1 全部），currentTime 为服务器时间，
 * 二者由客户端在收到结果后填入。
 */
public class MainDataBean extends BaseBean {

    private DataBean data;
    /**
     * Stays 0 until setType is called, and 0 is also the code for one list type, so an unset value
     * cannot be told apart from that type.
     */
    private int type;
    /**
     * Null until setCurrentTime is called.
     */
    private String currentTime;

    public DataBean getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public static class DataBean {
        /**
         * Reaching an entry takes getData().getList(); either step returns null if that level was
         * never assigned.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String id;
            private String nickname;
            private String icon;
            private String sex;
            private String km;
            private String charge;
            private String c_status;
            /**
             * isjob, islike and num read 0 when never assigned.
             */
            private int isjob;
            private int islike;
            private int num;
            private List<String> server;

            public String getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getIcon() {
                return icon;
            }

            public String getSex() {
                return sex;
            }

            public String getKm() {
                return km;
            }

            public String getCharge() {
                return charge;
            }

            public String getC_status() {
                return c_status;
            }

            public int getIsjob() {
                return isjob;
            }

            public int getIslike() {
                return islike;
            }

            public int getNum() {
                return num;
            }

            public List<String> getServer() {
                return server;
            }
        }
    }
}
