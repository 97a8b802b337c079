package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.fragment.order.OrderPresenter;

/**
 * Loads orders filtered by status. unsubscribe cancels the latest load.
 */
public interface OrderModel2 {
    void loadOrders(String token, String subscriberId, String orderStatus, OrderPresenter.OrderCallback callback);

    void unsubscribe();

}
