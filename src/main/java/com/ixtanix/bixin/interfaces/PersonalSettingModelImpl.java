/*
 * Loads a user's personal settings: fetches the server timestamp, then requests the settings with
 * it plus userId and accessToken. The work runs on the io scheduler and the callback is invoked on
 * the main thread.
 */
package com.ixtanix.bixin.interfaces;

import android.util.Log;

import com.ixtanix.bixin.bean.PersonalSettingBean;
import com.ixtanix.bixin.bean.TimeBean;
import com.ixtanix.bixin.ui.fragment.personalsetting.PersonalSettingPresenter;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class PersonalSettingModelImpl implements PersonalSettingModel{
    @Override
    public void requestPersonalSetting(final String userId, final String accessToken, final PersonalSettingPresenter.PersonalSettingCallback callback) {
         // The Subscription returned at the end is not stored, so this class offers no way to
         // cancel the request once it has started.
         RetrofitClient.createService(ApiService.class).getTime()
                .flatMap( new Func1() {
                    @Override
                    public Object call(Object o) {
                        // The cast assumes getTime emits a TimeBean; any other type fails here and
                        // reaches onError.
                        return fetchPersonalSetting((TimeBean) o);
                    }

                    public rx.Observable<PersonalSettingBean> fetchPersonalSetting(TimeBean bean) {
                        return  RetrofitClient.createService(ApiService.class).getPersonalSetting(bean.getData().getTimestamp() + "", userId,accessToken);
                    }
                } ).subscribeOn( Schedulers.io()).observeOn( AndroidSchedulers.mainThread() ).subscribe( new rx.Subscriber() {
                     @Override
                     public void onNext(Object o) {
                         // This cast must match the type fetchPersonalSetting requests; change both together.
                         onNextResult((PersonalSettingBean) o);
                     }

                     @Override
                     public void onCompleted() {
                         callback.onCompleted();
                     }
                     @Override
                     public void onError(Throwable e) {
                         // The Throwable reaches the callback as is, with no logging here.
                         callback.onError( e );
                     }

                     public void onNextResult(PersonalSettingBean personalSettingBean) {
                         // The callback runs before the log line, so an exception thrown by the
                         // callback would skip the log.
                         callback.onSuccess(personalSettingBean);
                         Log.e("PersonalSettingBean",personalSettingBean.toString());
                     }
                 }
                ) ;



    }


}
