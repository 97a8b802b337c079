package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.login.register.registerchild.RegisterPresenter;

/**
 * Registration and binding a phone to a WeChat account; unsubscribeAll cancels both.
 */
public interface RegisterModel {
    void register(String registerJson, RegisterPresenter.RegisterCallback registerCallback);
    void wxRegister(String wxRegisterJson, RegisterPresenter.RegisterCallback  registerCallback);
    void unsubscribeAll();
}
