/*
 * Declares the login presenter contract: create the model, send a login request and a token
 * request, check input, and route a parsed login result. LoginCallback is how the model reports
 * success, failure and completion of each request.
 */
package com.ixtanix.bixin.ui.login;

import com.ixtanix.bixin.bean.LoginBean;
import com.ixtanix.bixin.bean.TokenBean;

public abstract class LoginPresenter {

    public abstract void initModel();

    public abstract void requestLogin(String json);

    public abstract void requestToken(String id, String accessToken);

    abstract boolean isInputEmpty(String account, String password);

    public abstract void handleLoginResult(LoginBean bean);

    public interface LoginCallback{

        void onLoginSuccess(LoginBean bean);

        void onLoginFailed();

        void onLoginComplete();

        void onTokenSuccess(TokenBean bean);

         void onTokenComplete();

         void onTokenFailed();

    }

}
