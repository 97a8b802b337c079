/*
 * Declares the operations the city screen calls on its presenter, and the callback a data source
 * uses to report loaded data, errors and completion.
 */
package com.ixtanix.bixin.ui.activity.city;

import com.ixtanix.bixin.bean.CityChooseBean;

public abstract class CityChoosePresenter {
    public abstract void loadCityList();

    public abstract void createRepository();

    public abstract void detachView();

    public interface CityDataCallback {
        void onDataLoaded(CityChooseBean data);
        void onLoadError(Throwable throwable);
        void onLoadCompleted();
    }
}
