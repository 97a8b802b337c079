/*
 * Loads system messages for their own screen. It fetches the server time and passes its timestamp,
 * as a string, with the user id, access token and JSON body to getSystemMessages. The reply is
 * delivered to the presenter callback on the main thread. The Subscription of the latest request
 * is kept so release can stop it.
 */
package com.ixtanix.bixin.interfaces;

import android.util.Log;

import com.ixtanix.bixin.bean.SystemMessageBean;
import com.ixtanix.bixin.bean.TimeBean;
import com.ixtanix.bixin.ui.fragment.message.system.SystemMessagePresenter;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class SystemMessageModelImpl implements SystemMessageModel {

    /**
     * Null until the first request. A new request replaces it, so release stops only the newest.
     */
    private Subscription subscription;

    @Override
    public void requestSystemMessages(final String userId, final String accessToken, final String json, final SystemMessagePresenter.SystemMessageCallback callback) {

        subscription = RetrofitClient.createService(ApiService.class).getTime()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        // Cast from the raw Func1 input. A failed cast or missing time data goes
                        // to onError and so to onFailure.
                        return fetchSystemMessages((TimeBean) o);
                    }

                    public Observable<SystemMessageBean> fetchSystemMessages(TimeBean bean) {
                        return RetrofitClient.createService(ApiService.class).getSystemMessages(bean.getData().getTimestamp() + "", userId, accessToken, json);
                    }
                })

                .subscribeOn(Schedulers.io())//在这里切换到工作线程
                .observeOn(AndroidSchedulers.mainThread())//在这里切换回主线程
                .subscribe(new Subscriber() {

                    @Override
                    public void onNext(Object t) {
                        handleSystemMessages((SystemMessageBean) t);
                    }

                    @Override
                    public void onCompleted() {
                        Log.e("IMessageModelImpl", "onCompleted");

                        // Follows onSuccess on a successful load. On failure only onFailure runs,
                        // with no exception passed.
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("IMessageModelImpl", "onError");
                        Log.e("bean", e.toString());
                        e.printStackTrace();
                        callback.onFailure();
                    }

                    public void handleSystemMessages(SystemMessageBean bean) {
                        Log.e("IMessageModelImpl", "onNext");

                        callback.onSuccess(bean);
                    }

                });
    }

    @Override
    public void release(){
        // Guards against release before any request. Afterwards, no callback from the stopped load
        // reaches the presenter.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

}
