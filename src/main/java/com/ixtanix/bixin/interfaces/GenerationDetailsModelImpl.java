/*
 * Runs four server requests for a detail screen: the detail, a report, RY user info and zan. Each
 * one first fetches the server time and feeds its timestamp, as a string, into the real request
 * along with the user id, access token and JSON body. It then delivers the result to the shared
 * presenter callback on the main thread. Every request kind keeps its own Subscription field, so
 * the four can run side by side and release can stop all of them. A repeated call of the same kind
 * replaces that kind's field.
 */
package com.ixtanix.bixin.interfaces;

import android.util.Log;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.GenerationDetailBean;
import com.ixtanix.bixin.bean.RYBean;
import com.ixtanix.bixin.bean.TimeBean;
import com.ixtanix.bixin.bean.ZanBean;
import com.ixtanix.bixin.ui.fragment.generation.generationchild.activity.BaseGenerationPresenter;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class GenerationDetailsModelImpl implements GenerationDetailsModel {

    /**
     * One slot per request kind, each holding only the latest run of that kind. A slot stays null
     * until its request is first made, and release unsubscribes whichever slots are set.
     */
    private Subscription detailSubscription, reportSubscription, rySubscription, zanSubscription;

    @Override
    public void loadDetail(final String userId, final String accessToken, final String json, final BaseGenerationPresenter.GenerationDetailCallback view) {
        // Success gives onDetailSuccess followed by onCompleted. Failure gives only onDetailError,
        // with the exception.
        detailSubscription = RetrofitClient.createService(ApiService.class).getTime()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        // The raw Func1 passes an Object, so it is cast here. A failed cast or
                        // null time data goes to onError and so to onDetailError.
                        return fetchDetail((TimeBean) o);
                    }

                    public Observable<GenerationDetailBean> fetchDetail(TimeBean bean) {
                        Log.e("bean", bean.toString());
                        return RetrofitClient.createService(ApiService.class).getGenerationDetail(bean.getData().getTimestamp() + "", userId, accessToken, json);
                    }
                })

                .subscribeOn(Schedulers.io())//在这里切换到工作线程
                .observeOn(AndroidSchedulers.mainThread())//在这里切换回主线程
                .subscribe(new Subscriber() {

                    @Override
                    public void onNext(Object t) {
                        handleDetail((GenerationDetailBean) t);
                    }

                    @Override
                    public void onCompleted() {
                        Log.e("GenerationDetailsModel", "onCompleted");
                        view.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("GenerationDetailsModel", "onError");
                        e.printStackTrace();
                        view.onDetailError(e);
                    }

                    public void handleDetail(GenerationDetailBean bean) {
                        Log.e("GenerationDetailsModel", "onNext");
                        view.onDetailSuccess(bean);
                    }

                });
    }

    @Override
    public void release() {
        // Each slot is checked because any of the four requests may never have run. Unsubscribing
        // stops that request's later callbacks.
        if (detailSubscription != null) {
            detailSubscription.unsubscribe();
        }
        if (reportSubscription != null) {
            reportSubscription.unsubscribe();
        }
        if (rySubscription != null) {
            rySubscription.unsubscribe();
        }
        if (zanSubscription != null) {
            zanSubscription.unsubscribe();
        }
    }

    @Override
    public void report(final String userId, final String accessToken, final String json, final BaseGenerationPresenter.GenerationDetailCallback view) {
        // Same chain for a report. Success gives onGenerationReportSuccess and then
        // onReportCompleted; failure gives onReportError with the exception.
        reportSubscription = RetrofitClient.createService(ApiService.class).getTime()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetchReport((TimeBean) o);
                    }

                    public Observable<BaseBean> fetchReport(TimeBean bean) {
                        Log.e("bean", bean.toString());
                        return RetrofitClient.createService(ApiService.class).reportGeneration(bean.getData().getTimestamp() + "", userId, accessToken, json);
                    }
                })
                .subscribeOn(Schedulers.io())//在这里切换到工作线程
                .observeOn(AndroidSchedulers.mainThread())//在这里切换回主线程
                .subscribe(new Subscriber() {

                    @Override
                    public void onNext(Object t) {
                        handleReport((BaseBean) t);
                    }

                    @Override
                    public void onCompleted() {
                        Log.e("IMessageModelImpl", "onCompleted");
                        view.onReportCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("IMessageModelImpl", "onError");
                        Log.e("bean", e.toString());
                        e.printStackTrace();
                        view.onReportError(e);
                    }

                    public void handleReport(BaseBean bean) {
                        Log.e("IMessageModelImpl", "onNext");

                        view.onGenerationReportSuccess(bean);
                    }

                });
    }

    @Override
    public void loadRy(final String userId, final String accessToken, final String json, final BaseGenerationPresenter.GenerationDetailCallback view) {
        // Same chain for RY user info. Success gives onRySuccess and then onRyComplete; failure
        // reaches onRyFailed without the exception.
        rySubscription = RetrofitClient.createService(ApiService.class).getTime()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetchRy((TimeBean) o);
                    }

                    public Observable<RYBean> fetchRy(TimeBean bean) {
                        Log.e("bean", bean.toString());
                        return RetrofitClient.createService(ApiService.class).getRyUserInfo(bean.getData().getTimestamp() + "", userId, accessToken, json);
                    }
                })
                .subscribeOn(Schedulers.io())//在这里切换到工作线程
                .observeOn(AndroidSchedulers.mainThread())//在这里切换回主线程
                .subscribe(new Subscriber() {

                    @Override
                    public void onNext(Object t) {
                        handleRy((RYBean) t);
                    }

                    @Override
                    public void onCompleted() {
                        Log.e("IMessageModelImpl", "onCompleted");
                        view.onRyComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("IMessageModelImpl", "onError");
                        Log.e("bean", e.toString());
                        e.printStackTrace();
                        view.onRyFailed();
                    }

                    public void handleRy(RYBean bean) {
                        Log.e("IMessageModelImpl", "onNext");

                        view.onRySuccess(bean);
                    }

                });
    }

    @Override
    public void zan(final String userId, final String accessToken, final String json, final BaseGenerationPresenter.GenerationDetailCallback view) {
        // Same chain for zan. Success gives onZanSuccess, and failure gives onZanFailed without
        // the exception.
        zanSubscription = RetrofitClient.createService(ApiService.class).getTime()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetchZan((TimeBean) o);
                    }

                    public Observable<ZanBean> fetchZan(TimeBean bean) {
                        Log.e("bean", bean.toString());
                        return RetrofitClient.createService(ApiService.class).zanGeneration(bean.getData().getTimestamp() + "", userId, accessToken, json);
                    }
                })

                .subscribeOn(Schedulers.io())//在这里切换到工作线程
                .observeOn(AndroidSchedulers.mainThread())//在这里切换回主线程
                .subscribe(new Subscriber() {

                    @Override
                    public void onNext(Object t) {
                        handleZan((ZanBean) t);
                    }

                    @Override
                    public void onCompleted() {
                        // Completion is only logged, so the view gets no completion callback for
                        // zan.
                        Log.e("IMessageModelImpl", "onCompleted");

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("IMessageModelImpl", "onError");
                        Log.e("bean", e.toString());
                        e.printStackTrace();
                        view.onZanFailed();
                    }

                    public void handleZan(ZanBean bean) {
                        Log.e("IMessageModelImpl", "onNext");

                        view.onZanSuccess(bean);
                    }

                });
    }
}
