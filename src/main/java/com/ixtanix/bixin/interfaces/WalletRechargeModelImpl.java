/*
 * Starts recharge payments of two kinds, aliPay and wx, through the same two-step chain: fetch the
 * server timestamp, then send it with userId, accessToken and the caller's JSON to the matching
 * payment call. Both chains run on the io scheduler and report to RechargeCallback on the main
 * thread, each kind through its own callback methods. Their Subscriptions are kept so
 * unsubscribeAll can stop both, and the wx chain also records its timestamp in wxPayTimestamp.
 */
package com.ixtanix.bixin.interfaces;

import android.util.Log;

import com.ixtanix.bixin.bean.AliPayBean;
import com.ixtanix.bixin.bean.TimeBean;
import com.ixtanix.bixin.bean.WXBean;
import com.ixtanix.bixin.ui.fragment.wallet.activity.recharge.RechargePresenter;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class WalletRechargeModelImpl implements WalletRechargeModel{

    /**
     * Only the newest request of each kind is held; a repeat call overwrites the field without
     * cancelling the earlier request.
     */
    Subscription aliPaySubscription;
    Subscription wxPaySubscription;
    /**
     * Set in fetchWXPay to the timestamp sent with the latest wx request; stays 0 until one
     * arrives.
     */
    private long wxPayTimestamp;
    @Override
    public void aliPayRecharge(final String userId,final String accessToken,final String json,final RechargePresenter.RechargeCallback rechargeCallback) {
        // Timestamp first, then the payment request that carries it; json is passed through as
        // given, with no checks here.
        aliPaySubscription= RetrofitClient.createService(ApiService.class).getTime()
                .flatMap( new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetchAliPay((TimeBean) o);
                    }

                    public rx.Observable<AliPayBean> fetchAliPay(TimeBean bean) {
                        // Example: a timestamp of 1700 is sent as "1700", followed by userId,
                        // accessToken and json in that order.
                        return  RetrofitClient.createService(ApiService.class).requestAliPay( bean.getData().getTimestamp() + "", userId,accessToken,json);
                    }
                } ).subscribeOn( Schedulers.io()).observeOn( AndroidSchedulers.mainThread() ).subscribe( new rx.Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        // This cast must match the AliPayBean type fetchAliPay requests.
                        onNextResult((AliPayBean) o);
                    }

                    @Override
                    public void onCompleted() {
                        rechargeCallback.onAliPayCompleted();
                    }
                    @Override
                    public void onError(Throwable e) {
                        // The Throwable goes to the callback before logging; logs in this class
                        // use the WalletModelImpl tag.
                        rechargeCallback.onAliPayError( e );
                        Log.e( "WalletModelImpl", e.toString() );
                    }

                    public void onNextResult(AliPayBean result) {
                        // Success is delivered once per response, ahead of onAliPayCompleted.
                        rechargeCallback.onAliPaySuccess(result);
                        Log.e( "WalletModelImpl", result.toString() );
                    }
                }
                ) ;
    }

    @Override
    public void wxPayRecharge(final String userId,final String accessToken,final String json,final RechargePresenter.RechargeCallback rechargeCallback) {
        // Same chain as aliPayRecharge except for the payment call, the WXBean result and the
        // onWXPay callbacks.
        wxPaySubscription=  RetrofitClient.createService(ApiService.class).getTime()
                .flatMap( new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetchWXPay((TimeBean) o);
                    }

                    public rx.Observable<WXBean> fetchWXPay(TimeBean bean) {
                        // Runs on the io scheduler inside flatMap, so the field is written off the
                        // main thread, before the payment request is built.
                        wxPayTimestamp = bean.getData().getTimestamp();
                        return  RetrofitClient.createService(ApiService.class).requestWXPay( bean.getData().getTimestamp() + "", userId,accessToken,json);
                    }
                } ).subscribeOn( Schedulers.io()).observeOn( AndroidSchedulers.mainThread() ).subscribe( new rx.Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        // This cast must match the WXBean type fetchWXPay requests.
                        onNextResult((WXBean) o);
                    }

                    @Override
                    public void onCompleted() {
                        // Reached only after a successful response; on failure onWXPayError runs
                        // instead.
                        rechargeCallback.onWXPayCompleted();
                    }
                    @Override
                    public void onError(Throwable e) {
                        rechargeCallback.onWXPayError( e );
                        Log.e( "WalletModelImpl", e.toString() );
                    }

                    public void onNextResult(WXBean result) {
                        rechargeCallback.onWXPaySuccess(result);
                        Log.e( "WalletModelImpl", result.toString() );
                    }
                }
                ) ;
    }

    /**
     * The null checks let this run before either recharge has started; each kind is cancelled
     * independently.
     */
    @Override
    public void unsubscribeAll() {
        if(aliPaySubscription !=null){
            aliPaySubscription.unsubscribe();
        }
        if(wxPaySubscription!=null){
            wxPaySubscription.unsubscribe();
        }
    }
}
