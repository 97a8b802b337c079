/*
 * Adds one order string to the shared code-and-message result; toString prints both the code and
 * the string.
 */
package com.ixtanix.bixin.bean;

/**
 * 支付宝充值：data 为交给 PayTask.payV2 的订单串。
 */
public class AliPayBean extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AliPayBean{code=" + getCode() + ", data=" + data + "}";
    }
}
