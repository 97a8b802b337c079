/*
 * Backs the main screen in two ways: it caches fragments by id, making each one by reflection the
 * first time it is shown, and it runs the main screen's network requests. The version check calls
 * the server directly. The city id and main data requests first fetch the server time and pass its
 * timestamp on as a string. Results reach the presenter view on the main thread. Each request kind
 * keeps its latest Subscription, and release unsubscribes all four and drops the fragment cache,
 * which is rebuilt empty on the next show or remove.
 */
package com.ixtanix.bixin.interfaces;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.ixtanix.bixin.bean.CityIdBean;
import com.ixtanix.bixin.bean.MainDataBean;
import com.ixtanix.bixin.bean.TimeBean;
import com.ixtanix.bixin.bean.VersionBean;
import com.ixtanix.bixin.ui.activity.main.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MainFragmentModelImpl implements MainFragmentModel {

    /**
     * Maps a caller-chosen id to its fragment. Release sets it to null, and getFragments recreates
     * it when next needed. A key can hold null when creation failed.
     */
    private Map<Integer,Fragment> fragments;
    /**
     * Latest run of each request kind. A new call of the same kind overwrites its slot, so release
     * stops only the newest of each.
     */
    private Subscription cityIdSubscription,mainDataSubscription,addMainDataSubscription;
    private Subscription versionSubscription;
    public MainFragmentModelImpl(){
        fragments = new HashMap<>();
    }

    /**
     * Lazily recreates the map after release has nulled it. The other methods call it only for
     * that side effect and then read the field directly.
     */
    public Map getFragments() {
        if (fragments == null) {
            fragments = new HashMap<>();
        }
        return fragments;
    }

    @Override
    public void removeFragment(int id, Class fragmentClass) {

        // Reached after release. Without this step, fragments.get below would throw on a null map.
        if (fragments == null) {
            getFragments();
        }
        // The int id is boxed to an Integer key, matching the keys showFragment stores. An entry
        // holding null from a failed creation is not removed here.
        if (fragments.get(id) != null) {
            fragments.remove(id);
        }
    }

    @Override
    public void release(){
        // Clears the map first so it no longer references fragments. It then cancels every pending
        // request, so no callback reaches the view afterwards.
        fragments.clear();
        if(cityIdSubscription!=null){
            cityIdSubscription.unsubscribe();
        }
        if(addMainDataSubscription!=null){
            addMainDataSubscription.unsubscribe();
        }
        if(mainDataSubscription!=null){
            mainDataSubscription.unsubscribe();
        }
        if(versionSubscription!=null){
            versionSubscription.unsubscribe();
        }
        fragments = null;
    }
    @Override
    public boolean showFragment(int id, Class fragmentClass, BasePresenter.MainPresenterView view) {

        if (fragments == null) {
            getFragments();
        }
        Fragment fragment;
        // Creates a fragment only on the first show of an id; later shows reuse the cached
        // instance. For example, showing id 1 twice makes one instance.
        if (fragments.get(id) == null) {
            try {
                // newInstance needs the class to have an accessible no-argument constructor. A
                // class that is not a Fragment throws ClassCastException here, which is not
                // caught.
                fragment = (Fragment) fragmentClass.newInstance();// 利用反射创建实例

            } catch (InstantiationException e) {
                e.printStackTrace();
                fragment = null;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                fragment = null;
            }
            // A failed creation stores null under the id. Since the check above treats null as
            // absent, the next show of that id tries to create it again. The view is still handed
            // null in that case.
            fragments.put(id, fragment);
        } else {
            fragment = fragments.get(id);
        }
        // The method returns true whenever it gets past this call; it has no false path.
        view.showFragment(fragment);
        return true;
    }

    @Override
    public void checkVersion(final int versionCode, final BasePresenter.MainPresenterView mainPresenterView) {
        // Unlike the other requests, the version check skips the server-time step.
        versionSubscription = RetrofitClient.createService(ApiService.class).getVersion()
                .subscribeOn(Schedulers.io())//在这里切换到工作线程
                .observeOn(AndroidSchedulers.mainThread())//在这里切换回主线程
                .subscribe(new Subscriber() {

                    @Override
                    public void onNext(Object t) {

                        handleVersion((VersionBean) t);
                    }

                    // Completion and errors are both ignored, so a failed check ends silently and
                    // the view hears nothing.
                    @Override
                    public void onCompleted() {

                    }


                    @Override
                    public void onError(Throwable e) {

                    }

                    public void handleVersion(VersionBean bean) {
                        // Only a server v_num above 224 shows the update dialog: 225 shows it,
                        // while 224 or lower does nothing.
                        if (bean.getData().getV_num() > 224) {
                            mainPresenterView.showAppUpDialog(bean);
                        }
                    }

                });
    }


    @Override
    public void requestCityId(final String userId, final String accessToken, final String json, final BasePresenter.MainPresenterView mainPresenterView) {
        // Fetches the server time, then asks for the city id with its timestamp. Success reaches
        // onCityIdSuccess followed by onCityIdComplete; failure reaches only onCityIdFailed.
        cityIdSubscription = RetrofitClient.createService(ApiService.class).getTime()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetchCityId((TimeBean) o);
                    }

                    public Observable<CityIdBean> fetchCityId(TimeBean bean) {
                        Log.e("bean", bean.toString());
                        return RetrofitClient.createService(ApiService.class).getCityId(bean.getData().getTimestamp() + "", userId, accessToken, json);
                    }
                })
                .subscribeOn(Schedulers.io())//在这里切换到工作线程
                .observeOn(AndroidSchedulers.mainThread())//在这里切换回主线程
                .subscribe(new Subscriber() {

                    @Override
                    public void onNext(Object t) {
                        handleCityId((CityIdBean) t);
                    }

                    @Override
                    public void onCompleted() {
                        Log.e("IMainFragmentModelImpl", "onCompleted");
                        mainPresenterView.onCityIdComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("IMainFragmentModelImpl", "onError" + e);
                        e.printStackTrace();
                        mainPresenterView.onCityIdFailed(e);
                    }

                    public void handleCityId(CityIdBean bean) {
                        Log.e("IMainFragmentModelImpl", "onNext");
                        mainPresenterView.onCityIdSuccess(bean);
                    }

                });

    }

    @Override
    public void requestMainData(final String userId, final String accessToken, final String json, final BasePresenter.MainPresenterView view, final int type) {
        // This request's own server time, so that another load running at once can't change it.
        final String[] currentTime = new String[1];
        // Used for the first load: success ends in onMainDataSuccess and failure in
        // onMainDataFailed. requestAddMainData makes the same two calls but has its own
        // Subscription, so the two loads can overlap.
        mainDataSubscription = RetrofitClient.createService(ApiService.class).getTime()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetchMainData((TimeBean) o);
                    }

                    public Observable<MainDataBean> fetchMainData(TimeBean bean) {
                        Log.e("bean", bean.toString());
                        // Captured before the main data request is made, so handleMainData can
                        // stamp the result with the server time that the request's timestamp came
                        // from.
                        currentTime[0] = bean.getData().getTime();
                        return RetrofitClient.createService(ApiService.class).getMainData(bean.getData().getTimestamp() + "", userId, accessToken, json);
                    }
                })
                .subscribeOn(Schedulers.io())//在这里切换到工作线程
                .observeOn(AndroidSchedulers.mainThread())//在这里切换回主线程
                .subscribe(new Subscriber() {

                    @Override
                    public void onNext(Object t) {
                        handleMainData((MainDataBean) t);
                    }

                    @Override
                    public void onCompleted() {
                        Log.e("IMainFragmentModelImpl", "onCompleted");
                        view.onMainDataComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("IMainFragmentModelImpl", "onError" + e);
                        e.printStackTrace();
                        view.onMainDataFailed(e);
                    }

                    public void handleMainData(MainDataBean bean) {
                        Log.e("IMainFragmentModelImpl", "onNext");
                        // The bean gets both the server time string and the caller's type before
                        // it reaches the view, so the view receives both back with the data.
                        bean.setCurrentTime(currentTime[0]);
                        Log.e("IMainFragmentModelImpl", "bean" + bean.toString());
                        bean.setType(type);
                        view.onMainDataSuccess(bean);
                    }

                });
    }

    @Override
    public void requestAddMainData(final String userId, final String accessToken, final String json, final BasePresenter.MainPresenterView view, final int type) {
        // Same chain as requestMainData, with its own time holder and Subscription. Only the
        // success and failure callbacks differ; completion goes to the same onMainDataComplete as
        // the first load.
        final String[] currentTime = new String[1];
        addMainDataSubscription = RetrofitClient.createService(ApiService.class).getTime()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetchMainData((TimeBean) o);
                    }

                    public Observable<MainDataBean> fetchMainData(TimeBean bean) {
                        Log.e("bean", bean.toString());
                        currentTime[0] = bean.getData().getTime();
                        return RetrofitClient.createService(ApiService.class).getMainData(bean.getData().getTimestamp() + "", userId, accessToken, json);
                    }
                })
                .subscribeOn(Schedulers.io())//在这里切换到工作线程
                .observeOn(AndroidSchedulers.mainThread())//在这里切换回主线程
                .subscribe(new Subscriber() {

                    @Override
                    public void onNext(Object t) {
                        handleMainData((MainDataBean) t);
                    }

                    @Override
                    public void onCompleted() {
                        Log.e("IMainFragmentModelImpl", "onCompleted");
                        view.onMainDataComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("IMainFragmentModelImpl", "onError" + e);
                        e.printStackTrace();
                        view.onAddMainDataFailed(e);
                    }

                    public void handleMainData(MainDataBean bean) {
                        Log.e("IMainFragmentModelImpl", "onNext");
                        bean.setCurrentTime(currentTime[0]);
                        Log.e("IMainFragmentModelImpl", "bean" + bean.toString());
                        bean.setType(type);
                        view.onAddMainDataSuccess(bean);
                    }

                });
    }
}
