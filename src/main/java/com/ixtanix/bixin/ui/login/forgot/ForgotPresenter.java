/*
 * Passes the prepared JSON to a ForgotPasswordModelImpl and forwards each of its three callback
 * results one to one to the view. No checks happen here; the JSON is built by the caller.
 */
package com.ixtanix.bixin.ui.login.forgot;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.interfaces.ForgotPasswordModel;
import com.ixtanix.bixin.interfaces.ForgotPasswordModelImpl;
import com.ixtanix.bixin.interfaces.ForgotPasswordView;

/**
 * 设置新密码：校验两次输入，交给 ForgotPasswordModel 提交，结果转给 ForgotPasswordView。
 */
public class ForgotPresenter {

    private ForgotPasswordView view;
    private ForgotPasswordModel model;

    public ForgotPresenter(ForgotPasswordView view) {
        this.view = view;
        // The model is fixed at construction; there is no way to swap it in.
        this.model = new ForgotPasswordModelImpl();
    }

    /**
     * @param json {phone, password}，password 为加密后的新密码
     */
    public void resetPassword(String json) {
        // A new callback is made per request, so overlapping requests each report to the same
        // view.
        model.requestForgotPassword(json, new ForgotCallback() {
            @Override
            public void onSuccess(BaseBean bean) {
                view.forgotSuccess(bean);
            }

            @Override
            public void onFailure() {
                view.forgotFailed();
            }

            @Override
            public void onComplete() {
                view.forgotComplete();
            }
        });
    }

    /**
     * Outcome of one request: success with the server bean, failure without details, and
     * completion.
     */
    public interface ForgotCallback {
        void onSuccess(BaseBean bean);

        void onFailure();

        void onComplete();
    }
}
