/*
 * Screen callbacks for login and token results, toasts, and the two navigation targets
 * intentToSuccess and intentToEdit.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.bean.LoginBean;
import com.ixtanix.bixin.bean.TokenBean;

public interface LoginView{
    void showToast(String  toastMsg);
    void loginComplete();
    void loginFailed();
    void loginSuccess(LoginBean loginBean);
    void tokenComplete();
    void tokenFailed();
    void tokenSuccess(TokenBean tokenBean);
    void intentToSuccess();
    void intentToEdit();

}
