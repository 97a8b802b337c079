package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.fragment.order.activity.OrderDetailsPresenter;

public interface OrderModel {

    public void requestOrderList(String orderId, String accessToken, OrderDetailsPresenter.OrderDetailsCallback callback);

    public void requestOrderDetail(String userId, String accessToken, String json, OrderDetailsPresenter.OrderDetailsCallback callback);

    public void requestOrderDetailAlt(String userId, String accessToken, String json, OrderDetailsPresenter.OrderDetailsCallback callback);

    public void release();
}
