/*
 * Connects the city screen to a CityChooseModelImpl repository. loadCityList passes this presenter
 * as the callback, and each callback is forwarded unchanged to the view. createRepository must run
 * before loadCityList, since repository starts out null.
 */
package com.ixtanix.bixin.ui.activity.city;

import com.ixtanix.bixin.bean.CityChooseBean;
import com.ixtanix.bixin.interfaces.CityChooseModel;
import com.ixtanix.bixin.interfaces.CityChooseModelImpl;
import com.ixtanix.bixin.interfaces.CityChooseView;

public class CityChoosePresenterImpl extends CityChoosePresenter implements CityChoosePresenter.CityDataCallback {

    /**
     * Null until createRepository runs; detachView checks for this.
     */
    private CityChooseModel repository;
    private CityChooseView view;

    public CityChoosePresenterImpl(CityChooseView view) {
        this.view = view;
    }

    @Override
    public void loadCityList() {
        // Results come back through onDataLoaded, onLoadError and onLoadCompleted on this object.
        repository.requestCityChoose(this);
    }

    @Override
    public void onDataLoaded(CityChooseBean data) {
        view.cityChooseDataList(data);
    }

    @Override
    public void onLoadError(Throwable e) {
        view.onErr(e);
    }

    @Override
    public void onLoadCompleted() {
        view.onCompleted();
    }

    @Override
    public void createRepository() {
        repository = new CityChooseModelImpl();
    }

    @Override
    public void detachView() {
        if (repository != null) {
            // Only the repository is cancelled; the view reference stays set.
            repository.cancel();
        }
    }
}
