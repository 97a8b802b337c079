/*
 * Receives recharge outcomes for the aliPay and wx kinds: a kind-specific bean on success, the
 * Throwable on error, and completion.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.bean.AliPayBean;
import com.ixtanix.bixin.bean.WXBean;

public interface WalletPayView {
    void onAliPaySuccess(AliPayBean aliPayBean);
    void onAliPayCompleted();
    void onAliPayError(Throwable throwable);
    void onWXPaySuccess(WXBean wxBean);
    void onWXPayCompleted();
    void onWXPayError(Throwable throwable);
}
