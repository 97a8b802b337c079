/*
 * Connects OrderFragment's callback interface to the order model. loadOrders passes the request on
 * with this object as the callback, and each result goes unchanged to the view. initModel must run
 * before loadOrders.
 */
package com.ixtanix.bixin.ui.fragment.order;

import com.ixtanix.bixin.bean.OrderBean;
import com.ixtanix.bixin.interfaces.OrderModel;
import com.ixtanix.bixin.interfaces.OrderModelImpl;
import com.ixtanix.bixin.interfaces.OrderInfoCallback;

public class OrderPresenterImpl extends OrderPresenter implements OrderPresenter.OrderCallback{

    private OrderInfoCallback mView;

    private OrderModel mModel;

    public OrderPresenterImpl(OrderInfoCallback view){
        mView = view;
    }
    @Override
    public void onSuccess(OrderBean bean) {
        mView.onOrderInfoSuccess(bean);
    }

    @Override
    public void onError(Throwable e) {
        mView.onErr(e);

    }

    @Override
    public void onComplete() {
        mView.onCompleted();
    }

    @Override
    void loadOrders(String userId, String accessToken, String jsonString) {
        mModel.loadOrders(userId,accessToken,jsonString,this);
    }

    @Override
    void initModel() {
        mModel = new OrderModelImpl();
    }

    @Override
    void destroy() {
        // Calling destroy before initModel finds no model and does nothing.
        if(mModel!=null){
            mModel.unsubscribe();
        }
    }
}
