/*
 * Screen side of the city picker: it receives the loaded city data, the end of the load, or its
 * error.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.bean.CityChooseBean;

public interface CityChooseView {
    public void onCompleted();

    public void onErr(Throwable e);

    public void cityChooseDataList(CityChooseBean cityChooseDataList);
}
