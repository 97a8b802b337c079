package com.ixtanix.bixin.ui.login.forgot;

import android.text.TextUtils;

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
        this.model = new ForgotPasswordModelImpl();
    }

    /**
     * 两次输入都不为空且完全相同。
     */
    public boolean passwordsMatch(String first, String second) {
        if (TextUtils.isEmpty(first) | TextUtils.isEmpty(second)) {
            return false;
        }
        return first.equals(second);
    }

    /**
     * @param json {phone, password}，password 为加密后的新密码
     */
    public void resetPassword(String json) {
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

    public interface ForgotCallback {
        void onSuccess(BaseBean bean);

        void onFailure();

        void onComplete();
    }
}
