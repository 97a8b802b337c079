/*
 * Abstract recharge presenter plus the callback interface the model reports to. Each payment kind
 * has its own success, error and completion callback.
 */
package com.ixtanix.bixin.ui.fragment.wallet.activity.recharge;

import com.ixtanix.bixin.bean.AliPayBean;
import com.ixtanix.bixin.bean.WXBean;

/**
 * recharge presenter
 */
public abstract class RechargePresenter {
    /**
     * Each request takes the user id, the access token and a JSON body string.
     */
    abstract void requestAliPay(String id,String access_token,String body);
    abstract void requestWXPay(String id,String access_token,String body);
    abstract void createModel();
    abstract void releaseModel();

    public interface RechargeCallback {
        void onAliPaySuccess(AliPayBean bean);
        void onWXPaySuccess(WXBean bean);
        void onAliPayError(Throwable e);
        void onWXPayError(Throwable e);
        void onAliPayCompleted();
        void onWXPayCompleted();
    }
}
