/*
 * Starts aliPay or wx recharges for a user and access token with a JSON body; unsubscribeAll
 * cancels both kinds of request.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.fragment.wallet.activity.recharge.RechargePresenter;

public interface WalletRechargeModel {
    void aliPayRecharge(String userId,String accessToken,String json,RechargePresenter.RechargeCallback rechargeCallback);
    void wxPayRecharge(String userId,String accessToken,String json,RechargePresenter.RechargeCallback rechargeCallback);
    void unsubscribeAll();
}
