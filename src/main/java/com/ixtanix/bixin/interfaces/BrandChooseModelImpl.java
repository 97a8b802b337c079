package com.ixtanix.bixin.interfaces;

import android.util.Log;

import com.ixtanix.bixin.bean.BrandChooseBean;
import com.ixtanix.bixin.bean.TimeBean;
import com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification.brand.BrandChooseBasePresenter;

/**
 * Loads the brand list for a subscriber after fetching the server time. No subscription is kept,
 * so the load cannot be cancelled here.
 */
public class BrandChooseModelImpl implements BrandChooseModel {

    @Override
    public void loadBrands(final String token, final String subscriberId, final BrandChooseBasePresenter.BrandChooseCallback callback) {

        RetrofitClient.createService(ApiService.class)
                .getTime()
                .a(new ResponseMapper() {
                    @Override
                    public Object call(Object o) {
                        return requestWithTimestamp((TimeBean) o);
                    }

                    public rx.Observable<BrandChooseBean> requestWithTimestamp(TimeBean tb) {
                        // The timestamp is sent as a decimal string before token and subscriberId.
                        return RetrofitClient.createService(ApiService.class).getBrands(tb.getData().getTimestamp() + "", token, subscriberId);
                    }
                })
                .b(IoScheduler.io())
                .a(MainThreadScheduler.mainThread())
                .b(new rx.Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BrandChooseBean) o);
                    }

                    // Only one of onBrandCompleted and onBrandError ends each load.
                    @Override
                    public void onCompleted() {
                        callback.onBrandCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onBrandError(e);
                    }

                    // The callback receives the bean before it is logged.
                    public void handleResult(BrandChooseBean brandChooseBean) {
                        callback.onBrandSuccess(brandChooseBean);

                        Log.e("BrandChooseBean", brandChooseBean.toString());
                    }
                });

    }

}
