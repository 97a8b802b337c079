/*
 * Connects a LoginView to a LoginModel. The presenter passes itself to the model as the
 * LoginCallback, and each callback forwards straight to the matching view method. initModel must
 * run before requestLogin or requestToken, since both dereference the model field. cancelRequest
 * skips a missing model.
 */
package com.ixtanix.bixin.ui.login;

import android.text.TextUtils;

import com.ixtanix.bixin.bean.LoginBean;
import com.ixtanix.bixin.bean.TokenBean;
import com.ixtanix.bixin.interfaces.LoginModel;
import com.ixtanix.bixin.interfaces.LoginModelImpl;
import com.ixtanix.bixin.interfaces.LoginView;

public class LoginPresenterImpl extends LoginPresenter implements LoginPresenter.LoginCallback {

    private LoginView view;

    private LoginModel model;

    /**
     * The model is not created here; initModel has to be called before any request.
     */
    public LoginPresenterImpl(LoginView view) {
        this.view = view;

    }


    @Override
    public void onLoginSuccess(LoginBean bean) {
        view.loginSuccess(bean);
    }

    @Override
    public void onLoginFailed() {
        view.loginFailed();
    }

    @Override
    public void onLoginComplete() {
        view.loginComplete();
    }

    @Override
    public void onTokenSuccess(TokenBean bean) {
        view.tokenSuccess(bean);
    }

    @Override
    public void onTokenComplete() {
        view.tokenComplete();
    }

    @Override
    public void onTokenFailed() {
        view.tokenFailed();
    }

    @Override
    public void requestLogin(String json) {
        model.requestLogin(json, this);
    }

    @Override
    public boolean isInputEmpty(String account, String password) {
        // The non-short-circuit OR evaluates both checks; null or empty in either argument gives
        // true, e.g. account "a" with password "" returns true.
        return TextUtils.isEmpty(account) | TextUtils.isEmpty(password);
    }

    @Override
    public void handleLoginResult(LoginBean bean) {
        // Code 1011 is treated as success: a non-null state in data calls intentToSuccess, a null
        // state intentToEdit; any other code shows the bean's message as a toast.
        if (bean.getCode() == 1011) {
            //登录成功
            if (bean.getData().getState() != null) {
                //登录成功 后跳转到另一个页面
                view.intentToSuccess();
            } else {
                view.intentToEdit();
            }
        } else {
            view.showToast(bean.getMessage());
        }

    }

    @Override
    public void requestToken(String id, String accessToken) {
            model.requestToken(id, accessToken, this);

    }

    @Override
    public void initModel() {
        model = new LoginModelImpl();
    }

    /**
     * Unsubscribes every model request; does nothing when initModel has not run.
     */
    public void cancelRequest() {
        if (model != null) {
            model.unsubscribeAll();
        }
    }
}
