/*
 * Callback for an order info load: its bean, completion or error.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.bean.OrderBean;

public interface OrderInfoCallback {
    void onCompleted();

    void onErr(Throwable e);

    void onOrderInfoSuccess(OrderBean orderBean);
}
