/*
 * Screen callbacks for password reset: start, toast, completion, failure without cause, and
 * success bean.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.bean.BaseBean;

public interface ForgotPasswordView {
    void forgotPassword();
    void showToast(String  toastMsg);
    void forgotComplete();
    void forgotFailed();
    void forgotSuccess(BaseBean baseBean);

}
