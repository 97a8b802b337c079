/*
 * Performs login and token requests against ApiService. Each one is a timestamp fetch chained by
 * flatMap into the real call, runs on the io scheduler and delivers its results on the main
 * thread. Each request keeps its Subscription in a field, so unsubscribeAll can cancel whatever is
 * still running. Results go to the LoginCallback methods that match the request, login or token.
 */
package com.ixtanix.bixin.interfaces;

import android.util.Log;

import com.ixtanix.bixin.bean.LoginBean;
import com.ixtanix.bixin.bean.TimeBean;
import com.ixtanix.bixin.bean.TokenBean;
import com.ixtanix.bixin.ui.login.LoginPresenter;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class LoginModelImpl implements LoginModel{

    /**
     * Holds only the most recent subscription of each request kind; a second call replaces the
     * first without cancelling it.
     */
    Subscription loginSubscription;
    Subscription tokenSubscription;

    @Override
    public void requestLogin(final String loginJson, final LoginPresenter.LoginCallback loginCallback) {
        // Timestamp first, then the login request with it and the login JSON.
        loginSubscription = RetrofitClient.createService(ApiService.class).getTime(  )
        .flatMap( new Func1() {
    @Override
    public Object call(Object o) {
        return fetchLogin((TimeBean) o);
    }

    public rx.Observable<LoginBean> fetchLogin(TimeBean bean) {
        Log.e( "bean", bean.toString() );
        return  RetrofitClient.createService(ApiService.class).login( bean.getData().getTimestamp() + "", loginJson);
    }
} ).subscribeOn( Schedulers.io()).observeOn( AndroidSchedulers.mainThread() ).subscribe( new rx.Subscriber() {
    @Override
    public void onNext(Object o) {
        // This cast must match the LoginBean type fetchLogin requests.
        onNextResult((LoginBean) o);
    }

    @Override
    public void onCompleted() {
        Log.e( "LoginActivityModelImpl", "onCompleted" );
        loginCallback .onLoginComplete();
    }
    @Override
    public void onError(Throwable e) {
        Log.e( "LoginActivityModelImpl", "onError" );
        Log.e( "bean", e.toString() );
        e.printStackTrace();
        // On failure only onLoginFailed runs: Rx ends a stream with onError or onCompleted, never
        // both, so onLoginComplete is skipped.
        loginCallback .onLoginFailed();
    }

    public void onNextResult(LoginBean baseBean) {
        Log.e( "LoginActivityModelImpl", "onNext" );
        loginCallback .onLoginSuccess( baseBean);
    }
}
    ) ;
}



    /**
     * Can be called before any request, because the null checks skip kinds never started.
     * Cancelling stops further callbacks for that request.
     */
    @Override
    public void unsubscribeAll() {
        if(loginSubscription!=null){
            loginSubscription.unsubscribe();
        }
        if(tokenSubscription!=null){
            tokenSubscription.unsubscribe();
        }
    }

    /**
     * Same two-step chain as requestLogin, but the second call sends userId and accessToken as
     * separate arguments instead of a JSON body, and reports through the token callbacks.
     */
    @Override
    public void requestToken(final String userId, final String accessToken, final LoginPresenter.LoginCallback loginCallback) {
        tokenSubscription = RetrofitClient.createService(ApiService.class).getTime(  )
        .flatMap( new Func1() {
    @Override
    public Object call(Object o) {
        return fetchToken((TimeBean) o);
    }

    public rx.Observable<TokenBean> fetchToken(TimeBean bean) {
        Log.e( "bean", bean.toString() );
        return  RetrofitClient.createService(ApiService.class).getToken( bean.getData().getTimestamp() + "", userId, accessToken);
    }
} ).subscribeOn( Schedulers.io()).observeOn( AndroidSchedulers.mainThread() ).subscribe( new rx.Subscriber() {
    @Override
    public void onNext(Object o) {
        // This cast must match the TokenBean type fetchToken requests.
        onNextResult((TokenBean) o);
    }

    @Override
    public void onCompleted() {
        Log.e( "LoginActivityModelImpl", "onCompleted" );
        loginCallback .onTokenComplete();
    }
    @Override
    public void onError(Throwable e) {
        Log.e( "LoginActivityModelImpl", "onError" );
        Log.e( "bean", e.toString() );
        e.printStackTrace();
        loginCallback .onTokenFailed();
    }

    public void onNextResult(TokenBean baseBean) {
        Log.e( "LoginActivityModelImpl", "onNext" );
        // Success arrives before onTokenComplete, since onNext precedes onCompleted in Rx.
        loginCallback .onTokenSuccess( baseBean);
    }
}
    ) ;


    }
}
