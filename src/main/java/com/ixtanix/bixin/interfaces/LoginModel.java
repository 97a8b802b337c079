package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.login.LoginPresenter;

/**
 * Login and token requests run separately and report to the same LoginCallback.
 */
public interface LoginModel {
    void requestLogin(String account, LoginPresenter.LoginCallback loginCallback);
    void requestToken(String productId, String clientId, LoginPresenter.LoginCallback loginCallback);
    void unsubscribeAll();
}
