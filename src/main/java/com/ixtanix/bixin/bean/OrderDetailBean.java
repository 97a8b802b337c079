/*
 * Result holding one order detail record of twelve strings, all read-only through getters. Flags
 * such as is_eval and state are strings too, so checks on them use string equality, not numeric
 * tests.
 */
package com.ixtanix.bixin.bean;

/**
 * 订单详情。
 */
public class OrderDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        /**
         * The field is null when never assigned, so put the literal first when comparing with
         * equals to avoid a NullPointerException.
         */
        private String is_eval;
        private String nickname;
        private String icon;
        private String state;
        private String receive;
        /**
         * pay_money is a string, unlike the double amounts in PleaceOrderChargeBean, so it needs
         * parsing before any arithmetic.
         */
        private String pay_money;
        private String driving;
        private String dispatch;
        private String order_num;
        private String violate;
        private String driver_id;

        public String getId() {
            return id;
        }

        public String getIs_eval() {
            return is_eval;
        }

        public String getNickname() {
            return nickname;
        }

        public String getIcon() {
            return icon;
        }

        public String getState() {
            return state;
        }

        public String getReceive() {
            return receive;
        }

        public String getPay_money() {
            return pay_money;
        }

        public String getDriving() {
            return driving;
        }

        public String getDispatch() {
            return dispatch;
        }

        public String getOrder_num() {
            return order_num;
        }

        public String getViolate() {
            return violate;
        }

        public String getDriver_id() {
            return driver_id;
        }
    }
}
