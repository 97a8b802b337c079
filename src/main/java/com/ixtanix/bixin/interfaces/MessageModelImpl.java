/*
 * Runs the message screen's two server requests, RY user info and system messages. Each fetches
 * the server time first and passes its timestamp, as a string, into the real request with the user
 * id, access token and JSON body. Results come back to the presenter callback on the main thread.
 * The two keep separate Subscriptions, so they can run at once and release stops both.
 */
package com.ixtanix.bixin.interfaces;

import android.util.Log;

import com.ixtanix.bixin.bean.RYBean;
import com.ixtanix.bixin.bean.SystemMessageBean;
import com.ixtanix.bixin.bean.TimeBean;
import com.ixtanix.bixin.ui.fragment.message.MessagePresenter;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MessageModelImpl implements MessageModel {

    /**
     * Package-private fields. Each holds the latest run of its kind and stays null until that
     * request is first made, which release checks for.
     */
    Subscription systemMessageSubscription, ryUserInfoSubscription;

    @Override
    public void requestUserInfo(final String userId, final String accessToken, final String json, final MessagePresenter.MessagePresenterCallback callback) {
        // On success the callback gets onRequestSuccess and then onRequestComplete. On failure it
        // gets only onRequestFailed, without the exception.
        ryUserInfoSubscription = RetrofitClient.createService(ApiService.class).getTime()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        // A failed cast or missing time data here is routed to onError, so it ends
                        // as onRequestFailed.
                        return fetchRyUserInfo((TimeBean) o);
                    }

                    public Observable<RYBean> fetchRyUserInfo(TimeBean bean) {
                        Log.e("bean", bean.toString());
                        return RetrofitClient.createService(ApiService.class).getRyUserInfo(bean.getData().getTimestamp() + "", userId, accessToken, json);
                    }
                })
                .subscribeOn(Schedulers.io())//在这里切换到工作线程
                .observeOn(AndroidSchedulers.mainThread())//在这里切换回主线程
                .subscribe(new Subscriber() {

                    @Override
                    public void onNext(Object t) {
                        handleRyUserInfo((RYBean) t);
                    }

                    @Override
                    public void onCompleted() {
                        Log.e("IMessageModelImpl", "onCompleted");

                        callback.onRequestComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("IMessageModelImpl", "onError");
                        Log.e("bean", e.toString());
                        e.printStackTrace();
                        callback.onRequestFailed();
                    }

                    public void handleRyUserInfo(RYBean bean) {
                        Log.e("IMessageModelImpl", "onNext");

                        callback.onRequestSuccess(bean);
                    }

                });
    }

    @Override
    public void requestSystemMessages(final String userId, final String accessToken, final String json, final MessagePresenter.MessagePresenterCallback callback) {
        // Same two-step chain for system messages, reported through the onSystemMessage callbacks:
        // success followed by complete, or failure alone.
        systemMessageSubscription = RetrofitClient.createService(ApiService.class).getTime()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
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

                        callback.onSystemMessageComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("IMessageModelImpl", "onError");
                        Log.e("bean", e.toString());
                        e.printStackTrace();
                        callback.onSystemMessageFailed();
                    }

                    public void handleSystemMessages(SystemMessageBean bean) {
                        Log.e("IMessageModelImpl", "onNext");
                        callback.onSystemMessageSuccess(bean);
                    }

                });
    }

    @Override
    public void release(){
        // Either request may never have been made, hence the null checks. After this, no further
        // callback arrives from either request.
        if (systemMessageSubscription != null) {
            systemMessageSubscription.unsubscribe();
        }
        if (ryUserInfoSubscription != null) {
            ryUserInfoSubscription.unsubscribe();
        }
    }
}
