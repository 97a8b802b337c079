/*
 * Presenter for the recharge screen. It forwards each order request, with user id, token and JSON
 * body, to a WalletRechargeModelImpl and passes itself as the callback. Every model result is then
 * relayed unchanged to the WalletPayView. createModel must be called before any request, and
 * releaseModel when the view goes away.
 */
package com.ixtanix.bixin.ui.fragment.wallet.activity.recharge;

import com.ixtanix.bixin.bean.AliPayBean;
import com.ixtanix.bixin.bean.WXBean;
import com.ixtanix.bixin.interfaces.WalletPayView;
import com.ixtanix.bixin.interfaces.WalletRechargeModel;
import com.ixtanix.bixin.interfaces.WalletRechargeModelImpl;

public class GoRechargePresenter extends RechargePresenter implements RechargePresenter.RechargeCallback {
    private WalletPayView view;
    private WalletRechargeModel model;

    public GoRechargePresenter(WalletPayView view) {
        this.view = view;
    }

    @Override
    void requestAliPay(String id, String access_token, String body) {
        // model is null until createModel runs, so calling this first throws a
        // NullPointerException.
        model.aliPayRecharge(id, access_token, body, this);
    }

    @Override
    void requestWXPay(String id, String access_token, String body) {
        model.wxPayRecharge(id, access_token, body, this);
    }

    @Override
    void createModel() {
        model = new WalletRechargeModelImpl();
    }

    @Override
    void releaseModel() {
        // Works even if createModel never ran, because the null check skips the unsubscribe.
        if (model != null){
            model.unsubscribeAll();
        }
    }

    @Override
    public void onAliPaySuccess(AliPayBean bean) {
        view.onAliPaySuccess(bean);
    }

    @Override
    public void onAliPayError(Throwable e) {
        view.onAliPayError(e);
    }

    @Override
    public void onAliPayCompleted() {
        view.onAliPayCompleted();
    }

    @Override
    public void onWXPaySuccess(WXBean bean) {
        view.onWXPaySuccess(bean);
    }

    @Override
    public void onWXPayError(Throwable e) {
        view.onWXPayError(e);
    }

    @Override
    public void onWXPayCompleted() {
        view.onWXPayCompleted();
    }
}
