/*
 * Uploads a rating in two chained requests: it fetches the server time, then posts the rating with
 * that timestamp. The work runs on the IO scheduler and results arrive on the main thread. The
 * callback gets onSuccess for each response and then onComplete, or onError if either request
 * fails. subscription holds only the latest call so that cancel can stop it.
 */
package com.ixtanix.bixin.service;

import android.util.Log;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.TimeBean;
import com.ixtanix.bixin.interfaces.ApiService;
import com.ixtanix.bixin.interfaces.RetrofitClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import rx.Subscription;
import rx.Observable;
import rx.Subscriber;

public class RatingModelImpl implements RatingModel {
	 private Subscription subscription;
	
	@Override
	public void submitRating(final String id, final String accessToken, final String json, final DailogService.RatingCallback callback) {
		subscription =
				RetrofitClient.createService(ApiService.class)
				.getTime()
				.flatMap(new Func1<TimeBean, Observable<BaseBean>>() {
					@Override
					public Observable<BaseBean> call(TimeBean timeBean) {
						Log.e("bean",timeBean.toString());
						// The rating request starts only after the time arrives, and its timestamp
						// is turned into a string by concatenation; getData() must be non-null.
						return RetrofitClient.createService(ApiService.class).rate(timeBean.getData().getTimestamp()+"", id, accessToken, json);
					}
			 	}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<BaseBean>() {
					@Override
					public void onNext(BaseBean baseBean) {
						deliverResponse(baseBean);
					}

					@Override
					public void onCompleted() {
						Log.e("IMainFragmentModelImpl", "onCompleted");
						callback.onComplete();
					}

					@Override
					public void onError(Throwable e) {
						Log.e("IMainFragmentModelImpl", "onError" + e);
						e.printStackTrace();
						callback.onError(e);
					}

					public void deliverResponse(BaseBean response) {
						Log.e("IMainFragmentModelImpl", "onNext");
						callback.onSuccess(response);
					}
				});
	}

	@Override
	public void cancel() {
		// Before any submission this does nothing; after unsubscribing, no callback methods are
		// called.
		if (subscription != null)
			subscription.unsubscribe();
	}
}
