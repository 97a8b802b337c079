package com.ixtanix.bixin.interfaces;

import android.util.Log;

import com.ixtanix.bixin.bean.BrandChooseChildBean;
import com.ixtanix.bixin.bean.TimeBean;
import com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification.brand.brandchild.BrandModelPresenter;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Loads the children of brandId for the signed-in user after fetching the server time. No subscription
 * is kept, so the load cannot be cancelled here.
 */
public class BrandChooseChildModelImpl implements BrandChooseChildModel {

    @Override
    public void loadBrandChildren(final String userId, final String accessToken, final String brandId,
                                  final BrandModelPresenter.BrandModelCallback callback) {

        RetrofitClient.createService(ApiService.class)
                .getTime()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return requestWithTimestamp((TimeBean) o);
                    }

                    public rx.Observable<BrandChooseChildBean> requestWithTimestamp(TimeBean tb) {
                        // The timestamp is sent as a decimal string before userId, accessToken and
                        // brandId.
                        return RetrofitClient.createService(ApiService.class).getBrandChildren(tb.getData().getTimestamp() + "", userId, accessToken, brandId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BrandChooseChildBean) o);
                    }

                    // Only one of onCompleted and onError ends each load.
                    @Override
                    public void onCompleted() {
                        callback.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }

                    // The callback receives the bean before it is logged.
                    public void handleResult(BrandChooseChildBean brandChooseChildBean) {
                        callback.onSuccess(brandChooseChildBean);

                        Log.e("BrandChooseBean", brandChooseChildBean.toString());
                    }
                });

    }

}
