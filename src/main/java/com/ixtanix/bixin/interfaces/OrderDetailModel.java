/*
 * Contract for the order detail data source. Fetching takes the order id and token, while delete
 * and cancel take the user id, token and a JSON body. All three report to an OrderDetailsCallback,
 * and release is a separate call.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.fragment.order.activity.OrderDetailsPresenter;

public interface OrderDetailModel {

    public void requestOrderDetail(String orderId, String accessToken, OrderDetailsPresenter.OrderDetailsCallback callback);

    public void deleteOrder(String userId, String accessToken, String json, OrderDetailsPresenter.OrderDetailsCallback callback);

    public void cancelOrder(String userId, String accessToken, String json, OrderDetailsPresenter.OrderDetailsCallback callback);

    public void release();
}
