/*
 * Three order requests for the signed-in user, each taking a JSON body: fetch the charge, submit
 * the order, and fetch WX pay info.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.fragment.order.activity.placeorder.PlaceOrderPresenter;

public interface PlaceOrderModel {
    void requestOrderCharge(String userId, String accessToken, String json, PlaceOrderPresenter.PlaceOrderCallback callback);

    void submitOrder(String userId, String accessToken, String json, PlaceOrderPresenter.PlaceOrderCallback callback);

    void requestWXPay(String userId, String accessToken, String json, PlaceOrderPresenter.PlaceOrderCallback callback);
}
