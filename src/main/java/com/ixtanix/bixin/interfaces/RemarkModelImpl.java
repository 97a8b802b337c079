/*
 * Sends a remark to the server. It fetches the server time and passes its timestamp, as a string,
 * to addRemark with the user id, access token and JSON body. The BaseBean reply is reported to the
 * presenter callback on the main thread.
 */
package com.ixtanix.bixin.interfaces;

import android.util.Log;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.TimeBean;
import com.ixtanix.bixin.ui.fragment.message.activity.remark.RemarkPresenterBase;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class RemarkModelImpl implements RemarkModel {

    @Override
    public void requestRemark(final String userId, final String accessToken, final String json, final RemarkPresenterBase.RemarkCallback callback) {
        // The Subscription is not kept, so the request cannot be cancelled from here, and its
        // callbacks fire whenever the reply arrives.
        RetrofitClient.createService(ApiService.class).getTime()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        // The raw Func1 input is cast to TimeBean. A failed cast or missing time
                        // data goes to onError and so to onFailed.
                        return fetchRemark((TimeBean) o);
                    }

                    public Observable<BaseBean> fetchRemark(TimeBean bean) {
                        return RetrofitClient.createService(ApiService.class).addRemark(bean.getData().getTimestamp()+"", userId, accessToken, json);
                    }
                })
                .subscribeOn(Schedulers.io())//在这里切换到工作线程
                .observeOn(AndroidSchedulers.mainThread())//在这里切换回主线程
                .subscribe(new Subscriber() {

                    @Override
                    public void onNext(Object t) {
                        handleRemark((BaseBean) t);
                    }

                    @Override
                    public void onCompleted() {
                        Log.e("RemarkModelImpl", "onCompleted");

                        // On success this follows onSuccess. On failure only onFailed runs; the
                        // exception is logged but not passed on.
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("RemarkModelImpl", "onError");
                        Log.e("bean", e.toString());
                        e.printStackTrace();
                        callback.onFailed();
                    }

                    public void handleRemark(BaseBean bean) {
                        Log.e("RemarkModelImpl", "onNext");
                        callback.onSuccess(bean);
                    }

                });
    }
}
