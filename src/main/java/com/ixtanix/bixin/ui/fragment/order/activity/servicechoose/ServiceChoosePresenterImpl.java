/*
 * Creates its own ServiceChooseModelImpl and forwards each service request to it, passing the view
 * it was built with as the callback so results reach the view directly.
 */
package com.ixtanix.bixin.ui.fragment.order.activity.servicechoose;

import com.ixtanix.bixin.interfaces.ServiceChooseCallback;
import com.ixtanix.bixin.interfaces.ServiceChooseModel;
import com.ixtanix.bixin.interfaces.ServiceChooseModelImpl;

public class ServiceChoosePresenterImpl implements ServiceChoosePresenter {
    ServiceChooseModel serviceModel;
    ServiceChooseCallback serviceView;

    public ServiceChoosePresenterImpl(ServiceChooseCallback view) {
        this.serviceView = view;
        serviceModel = new ServiceChooseModelImpl();
    }

    @Override
    public void requestServices(String userId, String authenticationToken, String json) {
        serviceModel.loadServices(userId, authenticationToken, json, serviceView);
    }
}
