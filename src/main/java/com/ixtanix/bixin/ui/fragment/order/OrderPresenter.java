/*
 * Base for the order presenter: model setup, loading one page of orders from a JSON body,
 * teardown, and the three results that OrderCallback reports.
 */
package com.ixtanix.bixin.ui.fragment.order;

import com.ixtanix.bixin.bean.OrderBean;

public abstract class OrderPresenter {

    public interface OrderCallback{
        void onSuccess(OrderBean bean);
        void onError(Throwable e);
        void onComplete();
    }

    abstract void initModel();

    abstract void loadOrders(String userId,String accessToken,String jsonString);

    abstract void destroy();
}
