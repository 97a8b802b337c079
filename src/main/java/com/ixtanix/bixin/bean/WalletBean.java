/*
 * Maps a wallet reply into the code from the base class and a nested data holder whose money field
 * carries the balance as text.
 */
package com.ixtanix.bixin.bean;

/**
 * 钱包余额：code 1005 时 data.money 为余额文本。
 */
public class WalletBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String money;

        public String getMoney() {
            return money;
        }
    }

    @Override
    public String toString() {
        // A reply without a data object prints money=null instead of throwing.
        return "WalletBean{code=" + getCode() + ", money=" + (data == null ? null : data.money) + "}";
    }
}
