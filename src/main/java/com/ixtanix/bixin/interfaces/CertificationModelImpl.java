/*
 * Runs the two certification requests against the server, each as a chain that first fetches the
 * server time and then sends the real request with that timestamp. The work runs on the RxJava io
 * scheduler, and every UploadCallback method is called on the Android main thread. The form submit
 * reports through onSuccess, onComplete and onFailed. The image upload uses onImageSuccess,
 * onImageComplete and onImageFailed, so one callback object can follow both requests at once. No
 * Subscription is kept, so neither request can be cancelled from here.
 */
package com.ixtanix.bixin.interfaces;

import android.util.Log;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.ImagePathBean;
import com.ixtanix.bixin.bean.TimeBean;
import com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification.CardCertificationPresenter;

import java.util.Map;

import okhttp3.RequestBody;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class CertificationModelImpl implements CertificationModel {

    @Override
    public void submitCertification(final String userId, final String accessToken, final String json, final CardCertificationPresenter.UploadCallback callback) {

        RetrofitClient.createService(ApiService.class)
                .getTime()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return requestWithTimestamp((TimeBean) o);
                    }

                    public rx.Observable<BaseBean> requestWithTimestamp(TimeBean tb) {
                        // The timestamp is sent as a decimal string ahead of userId, accessToken
                        // and json.
                        return RetrofitClient.createService(ApiService.class).submitCertification(tb.getData().getTimestamp() + "", userId, accessToken, json);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The request observable emits one response per call, so this runs once,
                        // before onComplete, on the main thread.
                        handleResult((BaseBean) o);
                    }

                    // Only one of onComplete and onFailed runs per request.
                    @Override
                    public void onCompleted() {
                        callback.onComplete();

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailed(e);
                        e.printStackTrace();
                    }

                    public void handleResult(BaseBean baseBean) {
                        Log.e("BaseBean", baseBean.toString());
                        callback.onSuccess(baseBean);
                    }
                });
    }


    @Override
    public void uploadCertImages(final Map<String, RequestBody> images, final CardCertificationPresenter.UploadCallback callback) {
        RetrofitClient.createService(ApiService.class)
                .getTime()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return requestWithTimestamp((TimeBean) o);
                    }

                    public rx.Observable<ImagePathBean> requestWithTimestamp(TimeBean tb) {
                        return RetrofitClient.createService(ApiService.class).uploadImages(tb.getData().getTimestamp() + "", images);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ImagePathBean) o);
                    }

                    @Override
                    public void onCompleted() {
                        callback.onImageComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onImageFailed(e);
                        e.printStackTrace();
                    }

                    public void handleResult(ImagePathBean imagePathBean) {
                        callback.onImageSuccess(imagePathBean);

                    }
                });
    }

}
