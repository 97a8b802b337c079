package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.fragment.order.activity.placeorder.PlaceOrderPresenter;

/**
 * Payment steps for one order number, all reporting through the same PlaceOrderCallback.
 */
public interface PlaceOrderModel {
    void requestOrderCharge(String token, String userId, String orderNo, PlaceOrderPresenter.PlaceOrderCallback callback);

    void submitOrder(String token, String userId, String orderNo, PlaceOrderPresenter.PlaceOrderCallback callback);

    void requestWXPay(String token, String userId, String orderNo, PlaceOrderPresenter.PlaceOrderCallback callback);
}
