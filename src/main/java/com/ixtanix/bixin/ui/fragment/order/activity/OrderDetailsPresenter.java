/*
 * Declares what the detail screen can ask of its presenter: load, delete, cancel and release. The
 * nested callback interface lists the success, error and completion callbacks that the model
 * reports through for each of the three requests.
 */
package com.ixtanix.bixin.ui.fragment.order.activity;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.OrderDetailBean;

/**
 * The methods are package-private, so only classes in this package can call or override them.
 */
public  abstract  class OrderDetailsPresenter {


    abstract void release();

    abstract void loadOrderDetail(String orderId, String token);

    /**
     * orderJson is a JSON body such as {"orderId":"..."} built by the activity.
     */
    abstract void deleteOrder(String uid,String token,String orderJson);

    /**
     * Takes the same arguments as deleteOrder: user id, access token and a JSON body.
     */
    abstract void cancelOrder( String uid,String token,String orderJson);


    /**
     * Each request has its own success, error and completion method, so the three requests report
     * back separately.
     */
    public interface OrderDetailsCallback {

        void onDetailSuccess( OrderDetailBean bean);

        void onDetailError( Throwable e);

        void onDetailCompleted();


        void onDeleteSuccess(BaseBean bean);

        void onDeleteError( Throwable e);

        void onDeleteCompleted();



        void onCancelOrderSuccess(BaseBean bean);


        void onCancelOrderCompleted();

        void onCancelOrderError( Throwable e);

    }
}
