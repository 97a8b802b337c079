package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.fragment.order.activity.OrderDetailsPresenter;

public interface OrderModel {

    public void requestOrderList(String phoneNumber, String customerId, OrderDetailsPresenter.OrderDetailsCallback callback);

    public void requestOrderDetail(String phoneNumber, String customerId, String refuellingOrderNoId, OrderDetailsPresenter.OrderDetailsCallback callback);

    public void requestOrderDetailAlt(String phoneNumber, String customerId, String refuellingOrderNoId, OrderDetailsPresenter.OrderDetailsCallback callback);

    public void release();
}
