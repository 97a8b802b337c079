/*
 * Places an order in three server requests: requestOrderCharge fetches the charge, submitOrder
 * submits the order and requestWXPay fetches pay info. Each method first fetches the server time,
 * runs on the io scheduler and calls PlaceOrderCallback on the Android main thread. The three use
 * separate callback groups (charge, request and pay), so one callback object can follow all of
 * them. The methods do not call each other, so any order between them is up to the caller. Only
 * the pay request keeps its Subscription and records the timestamp it used.
 */
package com.ixtanix.bixin.interfaces;

import android.util.Log;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.PleaceOrderChargeBean;
import com.ixtanix.bixin.bean.TimeBean;
import com.ixtanix.bixin.bean.WXBean;
import com.ixtanix.bixin.ui.fragment.order.activity.placeorder.PlaceOrderPresenter;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class PlaceOrderModelImpl implements PlaceOrderModel {

    /**
     * Subscription of the latest requestWXPay call; each call overwrites it.
     */
    rx.Subscription wxPaySubscription;
    /**
     * Server timestamp used by the latest requestWXPay call. It is written on the io thread inside
     * flatMap before the pay request is built, and stays 0 until the first pay request gets the
     * time.
     */
    private long lastTimestamp;

    /**
     * Starts no request; both fields keep their defaults until requestWXPay runs.
     */
    public PlaceOrderModelImpl() {
    }

    @Override
    public void requestOrderCharge(final String userId, final String accessToken, final String json, final PlaceOrderPresenter.PlaceOrderCallback callback) {
        RetrofitClient.createService(ApiService.class)
                .getTime()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return requestWithTimestamp((TimeBean) o);
                    }

                    public rx.Observable<PleaceOrderChargeBean> requestWithTimestamp(TimeBean tb) {
                        // The server timestamp goes out as a decimal string ahead of userId, accessToken
                        // and json.
                        return RetrofitClient.createService(ApiService.class).getOrderCharge(tb.getData().getTimestamp() + "", userId, accessToken, json);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((PleaceOrderChargeBean) o);
                    }

                    // Only one of onChargeCompleted and onChargeError runs per request.
                    @Override
                    public void onCompleted() {
                        callback.onChargeCompleted();

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onChargeError(e);
                    }

                    public void handleResult(PleaceOrderChargeBean serviceBean) {
                        // Runs once per successful charge request, before onChargeCompleted; the
                        // bean is logged after the callback.
                        callback.onChargeReceived(serviceBean);
                        Log.e("PlaceOrderModelImpl", serviceBean.toString());
                    }
                });
    }

    @Override
    public void submitOrder(final String userId, final String accessToken, final String json, final PlaceOrderPresenter.PlaceOrderCallback callback) {
        RetrofitClient.createService(ApiService.class)
                .getTime()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return requestWithTimestamp((TimeBean) o);
                    }

                    public rx.Observable<BaseBean> requestWithTimestamp(TimeBean tb) {
                        return RetrofitClient.createService(ApiService.class).submitOrder(tb.getData().getTimestamp() + "", userId, accessToken, json);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseBean) o);
                    }

                    // Only one of onRequestCompleted and onRequestError ends each submit.
                    @Override
                    public void onCompleted() {
                        callback.onRequestCompleted();

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onRequestError(e);
                    }

                    public void handleResult(BaseBean serviceBean) {
                        callback.onRequestSuccess(serviceBean);
                        Log.e("PlaceOrderModelImpl", serviceBean.toString());
                    }
                });
    }

    @Override
    public void requestWXPay(final String userId, final String accessToken, final String json, final PlaceOrderPresenter.PlaceOrderCallback callback) {
        wxPaySubscription = RetrofitClient.createService(ApiService.class)
                .getTime()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return requestWithTimestamp((TimeBean) o);
                    }

                    public rx.Observable<WXBean> requestWithTimestamp(TimeBean tb) {
                        // Stored before the request is built, so lastTimestamp is set even if the
                        // pay request then fails.
                        lastTimestamp = tb.getData().getTimestamp();
                        return RetrofitClient.createService(ApiService.class).getWXPayInfo(tb.getData().getTimestamp() + "", userId, accessToken, json);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        // Runs once per successful pay request, before onPayCompleted.
                        handleResult((WXBean) o);
                    }

                    @Override
                    public void onCompleted() {
                        callback.onPayCompleted();
                    }

                    // Only one of onPayCompleted and onPayError ends each request.
                    @Override
                    public void onError(Throwable e) {
                        callback.onPayError(e);
                        Log.e("WalletModelImpl", e.toString());
                    }

                    public void handleResult(WXBean serviceBean) {
                        callback.onWXOrderReceived(serviceBean);
                        Log.e("WalletModelImpl", serviceBean.toString());
                    }
                });
    }


}
