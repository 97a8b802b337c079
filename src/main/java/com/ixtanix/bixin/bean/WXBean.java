/*
 * Result holding one record of six read-only strings; its timestamp is a string, unlike the long
 * timestamp in TimeBean.
 */
package com.ixtanix.bixin.bean;

/**
 * 微信支付下单结果，用来组装 PayReq。
 */
public class WXBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * sign is stored exactly as received, and nothing here checks it against the other fields.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
