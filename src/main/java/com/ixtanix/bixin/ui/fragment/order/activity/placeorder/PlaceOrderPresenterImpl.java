package com.ixtanix.bixin.ui.fragment.order.activity.placeorder;

import android.text.TextUtils;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.PleaceOrderChargeBean;
import com.ixtanix.bixin.bean.WXBean;
import com.ixtanix.bixin.interfaces.PlaceOrderModel;
import com.ixtanix.bixin.interfaces.PlaceOrderModelImpl;
import com.ixtanix.bixin.interfaces.PlaceOrderView;

public class PlaceOrderPresenterImpl extends PlaceOrderPresenter implements PlaceOrderPresenter.PlaceOrderCallback {
    private PlaceOrderModel service;
    private PlaceOrderView view;


    public PlaceOrderPresenterImpl(PlaceOrderView view) {
        this.view = view;
        service = new PlaceOrderModelImpl();
    }


    @Override
    void placeOrder(String id, String accessToken, String post) {
        service.submitOrder(id, accessToken, post, this);
    }

    @Override
    void getOrderCharge(String id, String accessToken, String post) {
        service.requestOrderCharge(id, accessToken, post, this);
    }

    @Override
    boolean checkOrderInfo(String... info) {
        boolean isSuccess = false;
        for (String i : info) {
            if (TextUtils.isEmpty(i)) {
                view.showToast("请填写完整订单信息");
                return isSuccess;
            }
        }
        isSuccess = true;
        return isSuccess;
    }

    @Override
    void payOrder(String id, String accessToken, String post) {
        service.requestWXPay(id, accessToken, post, this);
    }

    @Override
    public void onRequestSuccess(BaseBean httpBean) {
        view.onSuccess(httpBean);
    }

    @Override
    public void onRequestError(Throwable e) {
        view.Error(e);
    }

    @Override
    public void onRequestCompleted() {
        view.onCompleted();
    }

    @Override
    public void onChargeReceived(PleaceOrderChargeBean mBean) {
        view.onOrderChargeSuccess(mBean);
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
        view.onWXPayError();
    }

    @Override
    public void onWXOrderReceived(WXBean wxBean) {
        view.onWXPaySuccess(wxBean);
    }
}
