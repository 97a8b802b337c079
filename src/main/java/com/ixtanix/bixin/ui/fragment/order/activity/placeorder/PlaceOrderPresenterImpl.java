/*
 * Connects the order screen to PlaceOrderModelImpl. Each request is passed to the model with this
 * presenter as callback, and each callback is sent straight to the matching PlaceOrderView method.
 * Only checkOrderInfo works locally, without the model.
 */
package com.ixtanix.bixin.ui.fragment.order.activity.placeorder;

import android.text.TextUtils;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.PleaceOrderChargeBean;
import com.ixtanix.bixin.bean.WXBean;
import com.ixtanix.bixin.interfaces.PlaceOrderModel;
import com.ixtanix.bixin.interfaces.PlaceOrderModelImpl;
import com.ixtanix.bixin.interfaces.PlaceOrderView;

public class PlaceOrderPresenterImpl extends PlaceOrderPresenter implements PlaceOrderPresenter.PlaceOrderCallback {
    private PlaceOrderModel model;
    private PlaceOrderView view;


    /**
     * The model is created here, so each presenter owns its own PlaceOrderModelImpl.
     */
    public PlaceOrderPresenterImpl(PlaceOrderView view) {
        this.view = view;
        model = new PlaceOrderModelImpl();
    }


    @Override
    void placeOrder(String id, String accessToken, String post) {
        model.submitOrder(id, accessToken, post, this);
    }

    @Override
    void getOrderCharge(String id, String accessToken, String post) {
        model.requestOrderCharge(id, accessToken, post, this);
    }

    @Override
    boolean checkOrderInfo(String... info) {
        for (String value : info) {
            if (TextUtils.isEmpty(value)) {
                view.showToast("请填写完整订单信息");
                return false;
            }
        }
        return true;
    }

    @Override
    void payOrder(String id, String accessToken, String post) {
        model.requestWXPay(id, accessToken, post, this);
    }

    @Override
    public void onRequestSuccess(BaseBean httpBean) {
        view.onSuccess(httpBean);
    }

    @Override
    public void onRequestError(Throwable e) {
        view.onError(e);
    }

    @Override
    public void onRequestCompleted() {
        view.onCompleted();
    }

    @Override
    public void onChargeReceived(PleaceOrderChargeBean bean) {
        view.onOrderChargeSuccess(bean);
    }

    @Override
    public void onChargeError(Throwable e) {
        view.orderChargeError(e);
    }

    @Override
    public void onChargeCompleted() {
        view.onOrderChargeCompleted();
    }

    @Override
    public void onPayCompleted() {
        view.onWXPayCompleted();
    }

    @Override
    public void onPayError(Throwable e) {
        // The Throwable is not passed on; the view only learns that payment failed.
        view.onWXPayError();
    }

    @Override
    public void onWXOrderReceived(WXBean wxBean) {
        view.onWXPaySuccess(wxBean);
    }
}
