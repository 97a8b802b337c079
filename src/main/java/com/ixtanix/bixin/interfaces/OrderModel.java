/*
 * Contract for loading a user's orders and reporting results through an OrderPresenter callback.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.fragment.order.OrderPresenter;

public interface OrderModel {
    void loadOrders(String userId, String accessToken, String json, OrderPresenter.OrderCallback callback);

    void unsubscribe();

}
