package com.ixtanix.bixin.interfaces;

import android.util.Log;

import com.ixtanix.bixin.bean.BrandChooseBean;
import com.ixtanix.bixin.bean.TimeBean;
import com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification.brand.BrandChooseBasePresenter;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Loads the brand list for the signed-in user after fetching the server time. No subscription is kept,
 * so the load cannot be cancelled here.
 */
public class BrandChooseModelImpl implements BrandChooseModel {

    @Override
    public void loadBrands(final String userId, final String accessToken, final BrandChooseBasePresenter.BrandChooseCallback callback) {

        RetrofitClient.createService(ApiService.class)
                .getTime()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return requestWithTimestamp((TimeBean) o);
                    }

                    public rx.Observable<BrandChooseBean> requestWithTimestamp(TimeBean tb) {
                        // The timestamp is sent as a decimal string before userId and accessToken.
                        return RetrofitClient.createService(ApiService.class).getBrands(tb.getData().getTimestamp() + "", userId, accessToken);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BrandChooseBean) o);
                    }

                    // Only one of onComplete and onFailed ends each load.
                    @Override
                    public void onCompleted() {
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailed(e);
                    }

                    // The callback receives the bean before it is logged.
                    public void handleResult(BrandChooseBean brandChooseBean) {
                        callback.onSuccess(brandChooseBean);

                        Log.e("BrandChooseBean", brandChooseBean.toString());
                    }
                });

    }

}
