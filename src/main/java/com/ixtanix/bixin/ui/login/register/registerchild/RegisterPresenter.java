/*
 * Declares the operations the password screen calls on its presenter, and the RegisterCallback
 * through which a model reports back: success, failure and complete for plain registration and for
 * the bind request.
 */
package com.ixtanix.bixin.ui.login.register.registerchild;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.RegisterBean;

public abstract class RegisterPresenter {

    protected abstract void register(String registerJson);
    protected abstract boolean passwordsMatch(String first, String second);
    public abstract void wxRegister(String wxRegisterJson);

    public abstract void attach();

    public abstract void resume();

    public abstract void destroy();


    public   interface RegisterCallback{
        void onRegisterSuccess(RegisterBean registerBean);
        void onRegisterFailed(Throwable e);
        void onRegisterComplete();
        void onWxRegisterSuccess(BaseBean bean);
        void onWxRegisterFailed(Throwable e);
        void onWxRegisterComplete();
    }
}
