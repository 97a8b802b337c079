package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.activity.main.BasePresenter;

public interface MainFragmentModel {

    public boolean showFragment(int id, Class fragmentName, BasePresenter.MainPresenterView view);

    public void removeFragment(int id, Class fragmentName);

    public void checkVersion(final int index, final BasePresenter.MainPresenterView mainPresenterView);

    public void requestCityId(final String LocationLat, final String LocationLon, final String RegionId, final BasePresenter.MainPresenterView mainPresenterView);

    public void requestMainData(final String CityId, final String cPage, final String Size, final BasePresenter.MainPresenterView view,final int type);

    public void requestMainDataAlt(final String CityId, final String cPage, final String Size, final BasePresenter.MainPresenterView view,final int type);

    public void release();
}
