package com.ixtanix.bixin.interfaces;

/**
 * Loads the services asked for in the JSON body for the signed-in user.
 */
public interface ServiceChooseModel {
    void loadServices(String userId, String accessToken, String json, final ServiceChooseCallback callback);
}
