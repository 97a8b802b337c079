/*
 * Loads the city list in two chained network steps. It first asks the server for its time, then
 * passes that time's timestamp, as a string, to the city list request. Results reach the presenter
 * callback on the main thread. The Subscription from the last request is kept so that cancel can
 * stop it.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.bean.CityChooseBean;
import com.ixtanix.bixin.bean.TimeBean;
import com.ixtanix.bixin.ui.activity.city.CityChoosePresenter;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class CityChooseModelImpl implements CityChooseModel {

    /**
     * Holds only the latest request. Each call to requestCityChoose overwrites it, so cancel stops
     * only the most recent load.
     */
    private Subscription subscription;

    @Override
    public void requestCityChoose(final CityChoosePresenter.CityDataCallback cityDataCallback) {
        subscription = RetrofitClient.createService(ApiService.class).getTime()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        // The raw Func1 passes in an Object, so it is cast to TimeBean here. A
                        // failed cast or missing time data ends in onError.
                        return fetchCityChoose((TimeBean) o);
                    }

                    public Observable<CityChooseBean> fetchCityChoose(TimeBean bean) {
                        return RetrofitClient.createService(ApiService.class).getCityList(bean.getData().getTimestamp() + "");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleCityChoose((CityChooseBean) o);
                    }

                    @Override
                    public void onCompleted() {
                        // On success this runs after onDataLoaded. On failure only onLoadError is
                        // called.
                        cityDataCallback.onLoadCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cityDataCallback.onLoadError(e);
                    }

                    public void handleCityChoose(CityChooseBean bean) {
                        cityDataCallback.onDataLoaded(bean);
                    }

                });
    }

    @Override
    public void cancel(){
        if(subscription!=null){
            // Unsubscribing stops delivery of later callbacks, so after cancel the presenter hears
            // no data, completion or error from that load.
            subscription.unsubscribe();
        }
    }
}
