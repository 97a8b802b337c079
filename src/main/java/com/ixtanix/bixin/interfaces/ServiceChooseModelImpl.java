/*
 * Loads the service list for a JSON request through a two-step RxJava chain: the server time
 * first, then the service request carrying it. The network work runs on the io scheduler, and each
 * ServiceChooseCallback method runs on the Android main thread.
 */
package com.ixtanix.bixin.interfaces;

import android.util.Log;

import com.ixtanix.bixin.bean.ServiceBean;
import com.ixtanix.bixin.bean.TimeBean;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Fetches the server time, then the services asked for in json, and reports through
 * ServiceChooseCallback. No subscription is kept, so the load cannot be cancelled here.
 */
public class ServiceChooseModelImpl implements ServiceChooseModel {

    @Override
    public void loadServices(final String userId, final String accessToken, final String json, final ServiceChooseCallback callback) {
        RetrofitClient.createService(ApiService.class)
                .getTime()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return requestWithTimestamp((TimeBean) o);
                    }

                    public rx.Observable<ServiceBean> requestWithTimestamp(TimeBean tb) {
                        // The timestamp is sent as a decimal string before userId, accessToken and
                        // json.
                        return RetrofitClient.createService(ApiService.class).getServices(tb.getData().getTimestamp() + "", userId, accessToken, json);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ServiceBean) o);
                    }

                    @Override
                    public void onCompleted() {
                        // Only one of onServiceBeanCompleted and onServiceBeanError ends each
                        // load.
                        callback.onServiceBeanCompleted();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The callback gets no Throwable, so the cause is printed and logged here
                        // before onServiceBeanError runs.
                        e.printStackTrace();
                        Log.e("ServiceChooseModelImpl", e.toString());
                        callback.onServiceBeanError();
                    }

                    // Runs once per successful load, before onServiceBeanCompleted; the bean is
                    // logged before the callback.
                    public void handleResult(ServiceBean serviceBean) {
                        Log.e("ServiceChooseModelImpl", serviceBean.toString());
                        callback.onServiceBeanSuccess(serviceBean);
                    }
                });
    }
}
