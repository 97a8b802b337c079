/*
 * Result holding one price record: an hourly charge, a balance and a nested reduction. charge and
 * reduction can be replaced through setters, while money is read-only.
 */
package com.ixtanix.bixin.bean;

/**
 * 下单前的计价：每小时费用、可用优惠和余额。
 */
public class PleaceOrderChargeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double charge;
        private double money;
        /**
         * Null until assigned, so check it before calling getReduction().getMoney().
         */
        private Reduction reduction;

        public double getCharge() {
            return charge;
        }

        public void setCharge(double charge) {
            this.charge = charge;
        }

        public double getMoney() {
            return money;
        }

        public Reduction getReduction() {
            return reduction;
        }

        public void setReduction(Reduction reduction) {
            this.reduction = reduction;
        }

        /**
         * 立减优惠；没有优惠时为空对象（金额 0）。
         */
        public static class Reduction {
            private String id;
            private double money;

            /**
             * The only constructor, taking no arguments; a new instance has id null and money 0.0.
             */
            public Reduction() {
            }

            public String getId() {
                return id;
            }

            public double getMoney() {
                return money;
            }
        }
    }
}
