package com.ixtanix.bixin.interfaces;

import android.util.Log;

import com.ixtanix.bixin.bean.ServiceBean;
import com.ixtanix.bixin.bean.TimeBean;

/**
 * Fetches the server time, then the services of categoryId, and reports through
 * ServiceChooseCallback. No subscription is kept, so the load cannot be cancelled here.
 */
public class ServiceChooseModelImpl implements ServiceChooseModel {

    @Override
    public void loadServices(final String token, final String subscriberId, final String categoryId, final ServiceChooseCallback callback) {
        RetrofitClient.createService(ApiService.class)
                .getTime()
                .flatMap(new ResponseMapper() {
                    @Override
                    public Object call(Object o) {
                        return requestWithTimestamp((TimeBean) o);
                    }

                    public rx.Observable<ServiceBean> requestWithTimestamp(TimeBean tb) {
                        // The timestamp is sent as a decimal string before token, subscriberId and
                        // categoryId.
                        return RetrofitClient.createService(ApiService.class).getServices(tb.getData().getTimestamp() + "", token, subscriberId, categoryId);
                    }
                })
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ServiceBean) o);
                    }

                    @Override
                    public void onCompleted() {
                        callback.onServiceBeanCompleted();

                    }

                    // The error is printed and logged, but onServiceBeanError gets no Throwable,
                    // so callers cannot tell failure causes apart.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.e("ServiceChooseModelImpl", e.toString());
                        callback.onServiceBeanError();
                    }

                    // Here the bean is logged before the callback runs.
                    public void handleResult(ServiceBean serviceBean) {
                        Log.e("ServiceChooseModelImpl", serviceBean.toString());
                        callback.onServiceBeanSuccess(serviceBean);
                    }
                });
    }
}
