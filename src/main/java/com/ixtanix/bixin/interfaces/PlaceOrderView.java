/*
 * View contract for placing an order: hooks for the charge result, the order submit result and the
 * WX pay result, each with success, completion and error, plus a toast.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.PleaceOrderChargeBean;
import com.ixtanix.bixin.bean.WXBean;

public interface PlaceOrderView {
    void onOrderChargeSuccess(PleaceOrderChargeBean pleaceOrderChargeBean);

    void onOrderChargeCompleted();

    void orderChargeError(Throwable e);

    void onSuccess(BaseBean baseBean);

    void onCompleted();

    void onError(Throwable e);

    void showToast(String tip);

    void onWXPaySuccess(WXBean wxBean);

    void onWXPayError();

    void onWXPayCompleted();
}
