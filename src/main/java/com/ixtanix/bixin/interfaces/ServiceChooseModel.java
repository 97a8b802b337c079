package com.ixtanix.bixin.interfaces;

/**
 * Loads the services of one category for a subscriber.
 */
public interface ServiceChooseModel {
    void loadServices(String userId, String accessToken, String json, final ServiceChooseCallback callback);
}
