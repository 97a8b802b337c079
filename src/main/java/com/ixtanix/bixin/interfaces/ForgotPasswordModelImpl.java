/*
 * Resets a password with two chained requests: a server timestamp is fetched, then flatMap passes
 * it with the caller's JSON to the reset call. Both requests run on the io scheduler, and every
 * callback fires on the Android main thread.
 */
package com.ixtanix.bixin.interfaces;

import android.util.Log;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.TimeBean;
import com.ixtanix.bixin.ui.login.forgot.ForgotPresenter;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ForgotPasswordModelImpl implements ForgotPasswordModel{
    /**
     * Assigned each time a reset starts, replacing the previous handle without unsubscribing it.
     */
    private Subscription forgotPasswordSubscription;
    @Override
    public void requestForgotPassword(final String json, final ForgotPresenter.ForgotCallback forgotCallback) {
        // Timestamp first; its value goes with the JSON {phone, password} into the reset request.
        forgotPasswordSubscription= RetrofitClient.createService(ApiService.class).getTime(  )
        .flatMap( new Func1() {
    @Override
    public Object call(Object o) {
        return fetchForgotPassword((TimeBean) o);
    }

    public rx.Observable<BaseBean> fetchForgotPassword(TimeBean bean) {
        Log.e( "bean", bean.toString() );
        // The long timestamp becomes a string by concatenation with "", so 1500 is sent as "1500".
        return  RetrofitClient.createService(ApiService.class).forgotPassword( bean.getData().getTimestamp() + "", json);
    }
} ).subscribeOn( Schedulers.io()).observeOn( AndroidSchedulers.mainThread() ).subscribe( new rx.Subscriber() {
    @Override
    public void onNext(Object o) {
        // This cast must match the BaseBean type fetchForgotPassword requests.
        onNextResult((BaseBean) o);
    }

    @Override
    public void onCompleted() {
        Log.e( "ForgotPasswordModelImpl", "onCompleted" );
        forgotCallback .onComplete();
    }
    @Override
    public void onError(Throwable e) {
        Log.e( "ForgotPasswordModelImpl", "onError" );
        Log.e( "bean", e.toString() );
        e.printStackTrace();
        // Only a no-argument failure reaches the caller; the Throwable is logged and printed here
        // and goes no further.
        forgotCallback .onFailure();
    }

    public void onNextResult(BaseBean baseBean) {
        Log.e( "ForgotPasswordModelImpl", "onNext" );
        // Runs once per response, before onCompleted.
        forgotCallback .onSuccess(baseBean);
    }
}
    ) ;
}

    }
