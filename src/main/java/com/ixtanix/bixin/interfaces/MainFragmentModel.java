/*
 * Contract for the main screen's model. It shows and removes fragments by id, checks the version,
 * and requests the city id and main data. Answers go to the presenter view, and release ends the
 * work.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.activity.main.BasePresenter;

public interface MainFragmentModel {

    public boolean showFragment(int id, Class fragmentClass, BasePresenter.MainPresenterView view);

    public void removeFragment(int id, Class fragmentClass);

    public void checkVersion(final int versionCode, final BasePresenter.MainPresenterView mainPresenterView);

    public void requestCityId(final String userId, final String accessToken, final String json, final BasePresenter.MainPresenterView mainPresenterView);

    /**
     * type is stamped onto the returned data, so the view receives it back with the result.
     */
    public void requestMainData(final String userId, final String accessToken, final String json, final BasePresenter.MainPresenterView view,final int type);

    public void requestAddMainData(final String userId, final String accessToken, final String json, final BasePresenter.MainPresenterView view,final int type);

    public void release();
}
