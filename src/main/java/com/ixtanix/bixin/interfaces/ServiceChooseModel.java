package com.ixtanix.bixin.interfaces;

/**
 * Loads the services of one category for a subscriber.
 */
public interface ServiceChooseModel {
    void loadServices(String token, String subscriberId, String categoryId, final ServiceChooseCallback callback);
}
