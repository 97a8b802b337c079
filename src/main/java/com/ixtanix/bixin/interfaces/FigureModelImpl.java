/*
 * Uploads figure images and, separately, saves figure data for the signed-in user on the server.
 * Both methods fetch the server time first and pass it as a decimal string to the real request.
 * They run the network work on the io scheduler and call FigureCallback on the Android main
 * thread. Image results go to the onImage methods and the figure save to the onFigure methods, so
 * one callback can track both. Nothing ties the two calls together, and no Subscription is kept,
 * so neither request can be cancelled here.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.ImagePathBean;
import com.ixtanix.bixin.bean.TimeBean;
import com.ixtanix.bixin.ui.fragment.personalsetting.activity.figure.FigureUploader;

import java.util.Map;

import okhttp3.RequestBody;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class FigureModelImpl implements FigureModel {


    @Override
    public void uploadImages(final Map<String, RequestBody> images, final FigureUploader.FigureCallback callback) {
        RetrofitClient.createService(ApiService.class)
                .getTime()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return requestWithTimestamp((TimeBean) o);
                    }

                    // The image map is passed as is, keyed by part name, with no user id or token.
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
                        callback.onImageCompleted();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only one of onImageCompleted and onImageError ends each upload.
                        callback.onImageError(e);
                        e.printStackTrace();
                    }

                    public void handleResult(ImagePathBean imagePathBean) {
                        callback.onImageSuccess(imagePathBean);

                    }
                });
    }

    @Override
    public void uploadFigure(final String userId, final String accessToken, final String json,
                             final FigureUploader.FigureCallback callback) {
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
                        return RetrofitClient.createService(ApiService.class).updateFigure(tb.getData().getTimestamp() + "", userId, accessToken, json);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        // Runs once per successful save, before onFigureCompleted, on the main
                        // thread.
                        handleResult((BaseBean) o);
                    }

                    @Override
                    public void onCompleted() {
                        callback.onFigureCompleted();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only one of onFigureCompleted and onFigureError ends each save.
                        callback.onFigureError(e);
                        e.printStackTrace();
                    }

                    public void handleResult(BaseBean baseBean) {
                        callback.onFigureSuccess(baseBean);

                    }
                });

    }


}
