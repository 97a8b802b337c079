/*
 * Implements RegisterPresenter by handing request bodies to a RegisterModelImpl and serving as
 * that model's RegisterCallback, turning each callback into the matching RegisterView method. The
 * model exists only after attach(), so register, wxRegister and destroy rely on attach() having
 * run first.
 */
package com.ixtanix.bixin.ui.login.register.registerchild;

import android.text.TextUtils;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.RegisterBean;
import com.ixtanix.bixin.interfaces.RegisterModel;
import com.ixtanix.bixin.interfaces.RegisterModelImpl;
import com.ixtanix.bixin.interfaces.RegisterView;
import com.ixtanix.bixin.utils.PasswordUtils;

public class RegisterPresenterImpl extends RegisterPresenter implements RegisterPresenter.RegisterCallback {


    private RegisterModel model;
    private RegisterView view;

    public RegisterPresenterImpl(RegisterView view) {
        this.view = view;
    }


    @Override
    protected void register(String registerJson) {
        model.register(registerJson, this);


    }

    /**
     * Delegates to PasswordUtils; the presenter keeps no state about the text that was entered.
     */
    @Override
    protected boolean passwordsMatch(String first, String second) {
        return PasswordUtils.passwordsMatch(first, second);

    }

    @Override
    public void wxRegister(String wxRegisterJson) {
        // WeChat binding is sent through model.wxRegister, with this presenter as the
        // callback.
        model.wxRegister(wxRegisterJson, this);
    }


    @Override
    public void onRegisterSuccess(RegisterBean registerBean) {
        this.view.registerSuccess(registerBean);

    }

    @Override
    public void onRegisterFailed(Throwable e) {
        this.view.registerFailed(e);

    }

    @Override
    public void onRegisterComplete() {
        this.view.registerComplete();

    }

    /**
     * The callback names differ from the view's: onWxRegisterSuccess maps to doWxregisterSuccess,
     * and the failed and complete pairs map the same way.
     */
    @Override
    public void onWxRegisterSuccess(BaseBean bean) {
        this.view.doWxregisterSuccess(bean);
    }

    @Override
    public void onWxRegisterFailed(Throwable e) {
        this.view.doWxregisterFailed(e);
    }

    @Override
    public void onWxRegisterComplete() {
        this.view.doWxregisterComplete();
    }

    @Override
    public void attach() {
        // Created here and not in the constructor, so a presenter that is built but not yet
        // attached has no model.
        model = new RegisterModelImpl();
    }

    @Override
    public void resume() {

    }


    @Override
    public void destroy() {
        model.unsubscribeAll();
    }
}
