/*
 * Loads an order's detail, deletes an order and cancels an order. Each is an RxJava chain that
 * fetches the server time, sends the real request with that time as a decimal string, works on the
 * io scheduler and reports on the Android main thread. Each method stores its Subscription in its
 * own field, and release unsubscribes all three, after which no more callbacks fire for those
 * requests. The three requests report through separate method groups on OrderDetailsCallback, so
 * they can run at the same time with one callback. Results and errors are also written to the log.
 */
package com.ixtanix.bixin.interfaces;

import android.util.Log;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.OrderDetailBean;
import com.ixtanix.bixin.bean.TimeBean;
import com.ixtanix.bixin.ui.fragment.order.activity.OrderDetailsPresenter;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class OrderDetailModelImpl implements OrderDetailModel {

    /**
     * Holds only the most recent detail load. Calling requestOrderDetail again overwrites it, so
     * release cancels only that latest load.
     */
    rx.Subscription orderDetailSubscription;
    /**
     * Latest deleteOrder request; an earlier one still running is no longer reachable from
     * release.
     */
    rx.Subscription deleteSubscription;
    /**
     * Latest cancelOrder request, under the same overwrite rule.
     */
    rx.Subscription cancelSubscription;

    /**
     * Creates no subscriptions; all three fields start null.
     */
    public OrderDetailModelImpl() {
    }

    @Override
    public void requestOrderDetail(final String orderId, final String accessToken, final OrderDetailsPresenter.OrderDetailsCallback callback) {
        orderDetailSubscription = RetrofitClient.createService(ApiService.class)
                .getTime()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return requestWithTimestamp((TimeBean) o);
                    }

                    public rx.Observable<OrderDetailBean> requestWithTimestamp(TimeBean tb) {
                        // The detail request takes orderId and accessToken, with no userId.
                        return RetrofitClient.createService(ApiService.class).getOrderDetail(tb.getData().getTimestamp() + "", orderId, accessToken);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((OrderDetailBean) o);
                    }

                    @Override
                    public void onCompleted() {
                        callback.onDetailCompleted();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logs the error before passing it on, so the log line appears even if the
                        // callback throws.
                        Log.e("OrderDetailModelImpl", e.toString());
                        callback.onDetailError(e);
                    }

                    public void handleResult(OrderDetailBean orderDetailBean) {
                        // Runs once per successful load, before onDetailCompleted.
                        callback.onDetailSuccess(orderDetailBean);
                        Log.e("OrderDetailModelImpl", orderDetailBean.toString());

                    }
                });
    }

    @Override
    public void deleteOrder(final String userId, final String accessToken, final String json, final OrderDetailsPresenter.OrderDetailsCallback callback) {
        deleteSubscription = RetrofitClient.createService(ApiService.class)
                .getTime()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return requestWithTimestamp((TimeBean) o);
                    }

                    public rx.Observable<BaseBean> requestWithTimestamp(TimeBean tb) {
                        // userId, accessToken and json follow the timestamp; json is passed
                        // through unchanged.
                        return RetrofitClient.createService(ApiService.class).deleteOrder(tb.getData().getTimestamp() + "", userId, accessToken, json);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseBean) o);
                    }

                    @Override
                    public void onCompleted() {
                        // Only one of onDeleteCompleted and onDeleteError ends each delete.
                        callback.onDeleteCompleted();

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("deleteOrderDetail", e.toString());
                        callback.onDeleteError(e);
                    }

                    public void handleResult(BaseBean baseBean) {
                        callback.onDeleteSuccess(baseBean);
                        Log.e("deleteOrderDetail", baseBean.toString());

                    }
                });
    }

    @Override
    public void cancelOrder(final String userId, final String accessToken, final String json, final OrderDetailsPresenter.OrderDetailsCallback callback) {
        cancelSubscription = RetrofitClient.createService(ApiService.class)
                .getTime()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return requestWithTimestamp((TimeBean) o);
                    }

                    public rx.Observable<BaseBean> requestWithTimestamp(TimeBean tb) {
                        return RetrofitClient.createService(ApiService.class).cancelOrder(tb.getData().getTimestamp() + "", userId, accessToken, json);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseBean) o);
                    }

                    @Override
                    public void onCompleted() {
                        // Only one of onCancelOrderCompleted and onCancelOrderError ends each
                        // cancel.
                        callback.onCancelOrderCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("cancelOrder", e.toString());
                        callback.onCancelOrderError(e);
                    }

                    public void handleResult(BaseBean baseBean) {
                        callback.onCancelOrderSuccess(baseBean);
                        Log.e("cancelOrder", baseBean.toString());

                    }
                });
    }

    @Override
    public void release() {
        // Each field stays null until its method is first called, hence the checks. Unsubscribing
        // a finished request has no effect, so release can also be called more than once.
        if (orderDetailSubscription != null) orderDetailSubscription.unsubscribe();
        if (deleteSubscription != null) deleteSubscription.unsubscribe();
        if (cancelSubscription != null) cancelSubscription.unsubscribe();

    }
}
