/*
 * Loads the user's orders, filtered by a JSON body, after first fetching the server time and
 * sending it with the request. Network work runs on the io scheduler, and OrderCallback is called
 * on the Android main thread. The Subscription of the latest load is kept so that unsubscribe can
 * stop it and suppress its remaining callbacks.
 */
package com.ixtanix.bixin.interfaces;

import android.util.Log;

import com.ixtanix.bixin.bean.OrderBean;
import com.ixtanix.bixin.bean.TimeBean;
import com.ixtanix.bixin.ui.fragment.order.OrderPresenter;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class OrderModelImpl implements OrderModel {

    /**
     * Only the latest load is held; a second loadOrders overwrites it, leaving any earlier load
     * running.
     */
    rx.Subscription orderSubscription;

    public OrderModelImpl() {
    }

    @Override
    public void loadOrders(final String userId, final String accessToken, final String json, final OrderPresenter.OrderCallback callback) {
        orderSubscription = RetrofitClient.createService(ApiService.class)
                .getTime()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return requestWithTimestamp((TimeBean) o);
                    }

                    public rx.Observable<OrderBean> requestWithTimestamp(TimeBean tb) {
                        // The timestamp is sent as a decimal string, and json carries
                        // the filter.
                        return RetrofitClient.createService(ApiService.class).getOrders(tb.getData().getTimestamp() + "", userId, accessToken, json);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((OrderBean) o);
                    }

                    // Only one of onComplete and onError ends each load.
                    @Override
                    public void onCompleted() {
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("OrderModelImpl", e.toString());
                        callback.onError(e);
                    }

                    public void handleResult(OrderBean orderBean) {
                        // Runs once per successful load, before onComplete.
                        callback.onSuccess(orderBean);
                        Log.e("OrderModelImpl", orderBean.toString());
                    }
                });
    }

    @Override
    public void unsubscribe() {
        // Null until the first loadOrders, hence the check.
        if (orderSubscription != null) orderSubscription.unsubscribe();
    }
}
