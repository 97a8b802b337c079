/*
 * Result carrying the server time twice, as a long timestamp and as a time string; nothing here
 * checks that the two agree.
 */
package com.ixtanix.bixin.bean;

/**
 * 服务器时间，后续请求都带上这个时间戳。
 */
public class TimeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long timestamp;
        private String time;

        public long getTimestamp() {
            return timestamp;
        }

        public String getTime() {
            return time;
        }
    }
}
