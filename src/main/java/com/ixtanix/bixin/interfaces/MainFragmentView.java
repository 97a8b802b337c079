/*
 * Callbacks the main screen gets from its model: both main data loads, the city id request, the
 * update dialog, navigation icon changes and fragment display.
 */
package com.ixtanix.bixin.interfaces;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import com.ixtanix.bixin.bean.CityIdBean;
import com.ixtanix.bixin.bean.MainDataBean;
import com.ixtanix.bixin.bean.VersionBean;

public interface MainFragmentView {


    public void onChangeNavigationIcon(Bitmap navigationIcon);


    public void onMainDataFailed(Throwable e);

    public void onMainDataSuccess(MainDataBean bean);

    public void showAppUpDialog(VersionBean bean);


    public void onMainDataComplete();

    public void onAddMainDataFailed(Throwable e);

    public void onAddMainDataSuccess(MainDataBean bean);

    public void onCityIdSuccess(CityIdBean cityIdBean);

    public void onCityIdComplete();

    public void onCityIdFailed(Throwable e);

    /**
     * Receives the cached or new fragment, which is null if creation failed.
     */
    public Fragment showFragment(Fragment fragment);

}
