/*
 * Sits between the detail activity and the order model. The constructor stores the activity's
 * callback and creates the model, and each request method hands the model this object as the
 * callback.
 */
package com.ixtanix.bixin.ui.fragment.order.activity;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.OrderDetailBean;
import com.ixtanix.bixin.interfaces.OrderDetailCallback;
import com.ixtanix.bixin.interfaces.OrderDetailModelImpl;
import com.ixtanix.bixin.interfaces.OrderDetailModel;

/**
 * Passes model results straight to the view. Callback names differ between the two, e.g.
 * onDetailError goes to onError and onDeleteError goes to deleteError.
 */
public class OrderDetailsPresenterImpl  extends OrderDetailsPresenter implements OrderDetailsPresenter.OrderDetailsCallback {



    /**
     * The activity, which receives every forwarded result.
     */
    private OrderDetailCallback view;

    /**
     * Created in the constructor and released through release.
     */
    private OrderDetailModel model;
    public OrderDetailsPresenterImpl(OrderDetailCallback view) {
        this.view=view;
        this.model = new OrderDetailModelImpl();
    }

    /**
     * The detail load goes through requestOrderDetail, delete through deleteOrder and cancel
     * through cancelOrder. All of their callbacks arrive on this object.
     */
    @Override
    void loadOrderDetail(String orderId, String token) {
        // Passing this presenter makes the model's results arrive in the callback methods below.
        model.requestOrderDetail(orderId, token, this);
    }

    @Override
    void deleteOrder(String uid, String token, String orderJson) {

        model.deleteOrder(uid, token, orderJson, this);
    }

    @Override
    void cancelOrder(String uid, String token, String orderJson) {
        model.cancelOrder(uid, token, orderJson, this);
    }



    @Override
    void release() {
        if (model != null) {
            model.release();
        }
    }

    @Override
    public void onDetailSuccess(OrderDetailBean bean) {
        // Each callback below forwards its result to the view with no checks or changes.
        view.onSuccess(bean);
    }

    @Override
    public void onDetailError(Throwable e) {
        view.onError(e);
    }

    @Override
    public void onDetailCompleted() {
    view.onCompleted();
    }

    @Override
    public void onDeleteSuccess(BaseBean bean) {
        view.onDeleteSuccess(bean);
    }

    @Override
    public void onDeleteError(Throwable e) {
        view.deleteError(e);
    }

    @Override
    public void onDeleteCompleted() {
        view.onDeleteCompleted();
    }

    @Override
    public void onCancelOrderSuccess(BaseBean bean) {
        view.onCancelOrderSuccess(bean);
    }

    @Override
    public void onCancelOrderCompleted() {
        view.onCancelOrderCompleted();
    }

    @Override
    public void onCancelOrderError(Throwable e) {
        view.onCancelOrderError(e);
    }
}
