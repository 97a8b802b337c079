/*
 * Login model contract: login with JSON, token fetch with userId and accessToken, and cancelling
 * both.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.login.LoginPresenter;

public interface LoginModel {
    void requestLogin(String loginJson, LoginPresenter.LoginCallback loginCallback);
    void requestToken(String userId, String accessToken, LoginPresenter.LoginCallback loginCallback);
    void unsubscribeAll();
}
