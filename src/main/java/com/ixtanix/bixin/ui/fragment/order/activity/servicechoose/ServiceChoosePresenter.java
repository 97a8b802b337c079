package com.ixtanix.bixin.ui.fragment.order.activity.servicechoose;

/**
 * Starts loading the services for one user.
 */
public interface ServiceChoosePresenter {
    /**
     * json is the request body, already serialized to a string.
     */
    void requestServices(String userId, String authenticationToken, String json);
}
