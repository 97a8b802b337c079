package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.login.forgot.ForgotPresenter;

/**
 * Sets a new password for the phone in the JSON {phone, password}; results go to forgotCallback.
 */
public interface ForgotPasswordModel {
    void requestForgotPassword(String json, ForgotPresenter.ForgotCallback forgotCallback);
}
