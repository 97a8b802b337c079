/*
 * Defines the presenter contract that MainActivity drives: lifecycle calls (start, detachView), a
 * version check, main-data loads and appends, avatar loading, fragment switching by position and
 * class, and a MainPresenterView callback interface for results. Its one piece of shared state is
 * the current fragment. The activity reads it to pick toolbar styling and click behaviour, and it
 * is written after each fragment is shown.
 */
package com.ixtanix.bixin.ui.activity.main;

import android.support.v4.app.Fragment;

import com.ixtanix.bixin.bean.CityIdBean;
import com.ixtanix.bixin.bean.MainDataBean;
import com.ixtanix.bixin.bean.VersionBean;

public abstract class BasePresenter {

    /**
     * Null until the first setCurrentFragment call, so readers must allow for a null current
     * fragment.
     */
    private Fragment currentFragment = null;

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(Fragment fragment) {
        this.currentFragment = fragment;
    }

    public abstract void start();
    public abstract void checkVersion(int versionNumber);
    abstract void loadMainData(String id,String accessToken,String json);
    abstract void loadMainDataByType(String id,String accessToken,String json,int type);
    abstract void addMainData(String id,String accessToken,String json,int type);
    abstract void loadHeadIcon(String header);
    abstract boolean switchFragment(int position,Class fragmentClass);
    abstract void removeFragment(int position,Class fragmentClass);
    public abstract void detachView();

    public interface MainPresenterView {
        void showFragment(Fragment fragment);
        void showAppUpDialog(VersionBean versionBean);
        void onCityIdSuccess(CityIdBean cityIdBean);
        void onCityIdFailed(Throwable e);
        void onCityIdComplete();
        void onMainDataSuccess(MainDataBean mainDataBean);
        void onMainDataFailed(Throwable throwable);
        void onAddMainDataSuccess(MainDataBean mainDataBean);
        void onAddMainDataFailed(Throwable e);
        void onMainDataComplete();
    }
}
