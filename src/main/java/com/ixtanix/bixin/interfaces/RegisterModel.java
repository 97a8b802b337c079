package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.login.register.registerchild.RegisterPresenter;

/**
 * Registration and verification code sending; unsubscribeAll cancels both.
 */
public interface RegisterModel {
    void register(String registerJson, RegisterPresenter.RegisterCallback registerCallback);
    void sendVerificationCode(String bindJson, RegisterPresenter.RegisterCallback  registerCallback);
    void unsubscribeAll();
}
