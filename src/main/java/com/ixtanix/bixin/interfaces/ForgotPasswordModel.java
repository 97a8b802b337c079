package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.login.forgot.ForgotPresenter;

/**
 * Starts a password reset for the phone; results go to forgotCallback.
 */
public interface ForgotPasswordModel {
    void requestForgotPassword(String phone, ForgotPresenter.ForgotCallback forgotCallback);
}
