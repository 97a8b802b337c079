/*
 * A presenter sits between a main view and a MainFragmentModel. Request methods pass their
 * arguments to the model, together with this presenter as the listener. Result methods (city id,
 * main data, version dialog, fragment display) pass each value straight on to the view. The model
 * exists only after start(), so start must run before any method that reaches the model.
 * loadHeadIcon fetches an avatar bitmap off the main thread and hands it to the view for the
 * navigation icon.
 */
package com.ixtanix.bixin.ui.activity.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;
import com.ixtanix.bixin.bean.CityIdBean;
import com.ixtanix.bixin.bean.MainDataBean;
import com.ixtanix.bixin.bean.VersionBean;
import rx.schedulers.Schedulers;
import com.ixtanix.bixin.interfaces.MainFragmentModel;
import com.ixtanix.bixin.interfaces.MainFragmentModelImpl;
import com.ixtanix.bixin.interfaces.MainFragmentView;
import rx.android.schedulers.AndroidSchedulers;
import com.ixtanix.bixin.ui.fragment.generation.GenerationFragment;
import com.ixtanix.bixin.utils.DimenUtils;

import rx.Observable;
import rx.Subscriber;

public class MainPresenter extends BasePresenter implements BasePresenter.MainPresenterView
{
    /**
     * Null until start() creates it, and released by detachView.
     */
    private MainFragmentModel model;

    /**
     * loadHeadIcon casts this to Context for Glide and for the dp conversion, so the object passed
     * in must also be a Context, such as the hosting activity.
     */
    private MainFragmentView view;

    public MainPresenter(MainFragmentView view)
    {
        this.view = view;
    }

    @Override
    public void showFragment(Fragment fragment)
    {
        view.showFragment(fragment);
    }

    @Override
    public void onCityIdSuccess(CityIdBean cityIdBean)
    {
        view.onCityIdSuccess(cityIdBean);
    }

    @Override
    public void onCityIdFailed(Throwable e)
    {
        view.onCityIdFailed(e);
    }

    @Override
    public void onCityIdComplete()
    {
        view.onCityIdComplete();
    }

    @Override
    public void onAddMainDataSuccess(MainDataBean mainDataBean)
    {
        view.onAddMainDataSuccess(mainDataBean);
    }

    @Override
    public void onAddMainDataFailed(Throwable e)
    {
        view.onAddMainDataFailed(e);
    }

    @Override
    public void showAppUpDialog(VersionBean versionBean)
    {
        view.showAppUpDialog(versionBean);
    }

    @Override
    public void onMainDataSuccess(MainDataBean mainDataBean)
    {
        view.onMainDataSuccess(mainDataBean);
    }

    @Override
    public void onMainDataFailed(Throwable e)
    {
        view.onMainDataFailed(e);
    }

    @Override
    public void onMainDataComplete()
    {
        view.onMainDataComplete();
    }

    @Override
    boolean switchFragment(int position,Class fragmentClass)
    {
        // The presenter passes itself, so the model can call showFragment back on it.
        return model.showFragment(position,fragmentClass,this);
    }

    @Override
    public void removeFragment(int position,Class fragmentClass)
    {
        model.removeFragment(position,fragmentClass);
    }

    @Override
    void loadMainData(String id, String accessToken, String json)
    {
        // Loading main data starts with the city id request; the other request methods also hand
        // this presenter to the model as the listener.
        model.requestCityId(id,accessToken,json,this);
    }

    @Override
    public void loadMainDataByType(String id, String accessToken, String json,int type)
    {
        model.requestMainData(id,accessToken,json,this,type);
    }

    @Override
    void addMainData(String id, String accessToken, String json,int type)
    {
        model.requestAddMainData(id,accessToken,json,this,type);
    }

    @Override
    void loadHeadIcon(final String url)
    {

        Observable.create(new Observable.OnSubscribe<Bitmap>()
        {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber)
            {
                try
                {
                    // Glide's get() blocks until the image is decoded at 37dp square, which is why
                    // this body runs on the io scheduler.
                    Bitmap bitmap = Glide.with(((Context) view))
                            .load(url)
                            .asBitmap()
                            .into(DimenUtils.dpToPx((Context) view, 37f), DimenUtils
                                    .dpToPx((Context) view, 37f))
                            .get();
                    // Only onNext is signalled; onCompleted is never called.
                    subscriber.onNext(bitmap);
                } catch (Exception e)
                {
                    // A failed load is only logged, so the subscriber gets nothing and the icon
                    // stays unchanged.
                    e.printStackTrace();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {

                    }

                    @Override
                    public void onNext(Bitmap bitmap)
                    {
                        // observeOn(mainThread) puts this call on the UI thread, so the view can
                        // update its toolbar directly.
                        view.onChangeNavigationIcon(bitmap);
                    }
                });

    }

    @Override
    public void checkVersion(int versionNumber)
    {
        model.checkVersion(versionNumber,this);
    }

    @Override
    public void start()
    {
        model = new MainFragmentModelImpl();
        // Position 0 shows a GenerationFragment as soon as the model exists, and this goes through
        // the model's showFragment.
        switchFragment(0, GenerationFragment.class);
    }

    @Override
    public void detachView()
    {
        // Guards the case where detachView runs before start has created the model.
        if (model != null)
        {
            model.release();
        }
    }
}
