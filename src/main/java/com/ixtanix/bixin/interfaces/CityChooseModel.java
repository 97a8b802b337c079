/*
 * Contract for loading the city list through a presenter callback and for cancelling that load.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.activity.city.CityChoosePresenter;

public interface CityChooseModel {

    public void requestCityChoose(CityChoosePresenter.CityDataCallback cityDataCallback);

    public void cancel();
}
