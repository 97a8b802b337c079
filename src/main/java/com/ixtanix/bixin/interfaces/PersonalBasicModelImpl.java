/*
 * Saves a user's basic profile information and uploads profile images. Each request first fetches
 * the server time, then sends the real request with that time as a decimal string. Network work
 * runs on the io scheduler, and ResultCallback is called on the Android main thread. The profile
 * save reports through onSuccess, onComplete and onFailed, and the upload through onImageSuccess,
 * onImageComplete and onImageFailed, so both can share one callback. No Subscription is kept, so
 * neither request can be cancelled here.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.ImagePathBean;
import com.ixtanix.bixin.bean.TimeBean;
import com.ixtanix.bixin.ui.fragment.personalsetting.activity.basic.BasicInformationContract;

import java.util.Map;

import okhttp3.RequestBody;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class PersonalBasicModelImpl implements PersonalBasicModel {

    /**
     * Holds no state; each call builds its own chain.
     */
    public PersonalBasicModelImpl() {
    }


    @Override
    public void updateBasicInfo(final String userId, final String accessToken, final String json, final BasicInformationContract.ResultCallback callback) {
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
                        return RetrofitClient.createService(ApiService.class).updateBasicInfo(tb.getData().getTimestamp() + "", userId, accessToken, json);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        // Runs once per successful save, before onComplete, on the main thread.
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
                        callback.onSuccess(baseBean);

                    }
                });

    }

    @Override
    public void uploadImages(final Map<String, RequestBody> images, final BasicInformationContract.ResultCallback callback) {
        RetrofitClient.createService(ApiService.class)
                .getTime()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return requestWithTimestamp((TimeBean) o);
                    }

                    public rx.Observable<ImagePathBean> requestWithTimestamp(TimeBean tb) {
                        // Only the timestamp and the image map go out, with no userId or
                        // accessToken.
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

                    // Only one of onImageComplete and onImageFailed ends the upload.
                    @Override
                    public void onError(Throwable e) {
                        callback.onImageFailed(e);
                        e.printStackTrace();
                    }

                    public void handleResult(ImagePathBean imagePathBean) {
                        // Runs once per successful upload, before onImageComplete.
                        callback.onImageSuccess(imagePathBean);

                    }
                });
    }

}
