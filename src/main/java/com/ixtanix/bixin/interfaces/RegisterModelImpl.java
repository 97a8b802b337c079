/*
 * Runs two server calls, plain registration and wx registration. Each is a timestamp fetch chained
 * through flatMap into the call that carries the timestamp and the caller's JSON. Requests run on
 * the io scheduler, and RegisterCallback is called on the main thread with the typed result, the
 * Throwable on failure, or completion. The two Subscriptions are kept in fields so unsubscribeAll
 * can stop pending deliveries.
 */
package com.ixtanix.bixin.interfaces;

import android.util.Log;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.RegisterBean;
import com.ixtanix.bixin.bean.TimeBean;
import com.ixtanix.bixin.ui.login.register.registerchild.RegisterPresenter;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class RegisterModelImpl implements RegisterModel {

    /**
     * Each field holds only the newest request of its kind; starting another overwrites it without
     * cancelling the old one.
     */
    private Subscription registerSubscription;
    private Subscription wxRegisterSubscription;
    public RegisterModelImpl() {
    }

    @Override
    public void register(final String registerJson, final RegisterPresenter.RegisterCallback registerCallback) {
        // Timestamp first, then registration with it and the register JSON.
        registerSubscription=RetrofitClient.createService(ApiService.class).getTime(  )
                .flatMap( new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetchRegister((TimeBean) o);
                    }

                    public rx.Observable<RegisterBean> fetchRegister(TimeBean bean) {
                        Log.e( "bean", bean.toString() );
                        return   RetrofitClient.createService(ApiService.class).register( bean.getData().getTimestamp() + "",registerJson);
                    }
                } ).subscribeOn( Schedulers.io()).observeOn( AndroidSchedulers.mainThread() ).subscribe( new rx.Subscriber() {
            @Override
            public void onNext(Object o) {
                // This cast must match the RegisterBean type fetchRegister requests.
                onNextResult((RegisterBean) o);
            }

            @Override
            public void onCompleted() {
                registerCallback.onRegisterComplete();
            }
            @Override
            public void onError(Throwable e) {
                // The callback gets the Throwable before the stack trace is printed, so a callback
                // that throws keeps the trace from printing.
                registerCallback.onRegisterFailed( e );
                e.printStackTrace();
            }

            public void onNextResult(RegisterBean baseBean) {
                registerCallback.onRegisterSuccess( baseBean);
            }
        }
        ) ;
    }

    @Override
    public void wxRegister(final String wxRegisterJson, final RegisterPresenter.RegisterCallback registerCallback) {
        // Mirrors register but calls wxRegister, expects a BaseBean rather than a RegisterBean,
        // and reports through the onWxRegister callbacks.
        wxRegisterSubscription= RetrofitClient.createService(ApiService.class).getTime(  )
                .flatMap( new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetchWxRegister((TimeBean) o);
                    }

                    public rx.Observable<BaseBean> fetchWxRegister(TimeBean bean) {
                        Log.e( "bean", bean.toString() );
                        // Example: a timestamp of 42 is sent as "42", with wxRegisterJson
                        // unchanged.
                        return   RetrofitClient.createService(ApiService.class).wxRegister( bean.getData().getTimestamp() + "",wxRegisterJson);
                    }
                } ).subscribeOn( Schedulers.io()).observeOn( AndroidSchedulers.mainThread() ).subscribe( new rx.Subscriber() {
            @Override
            public void onNext(Object o) {
                // This cast must match the BaseBean type fetchWxRegister requests.
                onNextResult((BaseBean) o);
            }

            @Override
            public void onCompleted() {
                // Runs only after a successful response; a failed request ends at onError instead.
                registerCallback.onWxRegisterComplete();
            }
            @Override
            public void onError(Throwable e) {
                registerCallback.onWxRegisterFailed( e );
                e.printStackTrace();
            }

            public void onNextResult(BaseBean baseBean) {
                registerCallback.onWxRegisterSuccess( baseBean);
            }
        }
        ) ;
    }

    /**
     * Each kind is checked for null separately, so cancelling works whether none, one or both
     * requests have started.
     */
    @Override
    public void unsubscribeAll() {
        if(registerSubscription!=null){
            registerSubscription.unsubscribe();
        }
            if(wxRegisterSubscription!=null){
                wxRegisterSubscription.unsubscribe();
            }
    }
}
