/*
 * Receives registration results: the typed bean on success, the Throwable on failure, and a
 * completion signal, separately for plain and wx registration.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.RegisterBean;

public interface RegisterView {
    void registerSuccess(RegisterBean registerBean);
    void registerFailed(Throwable throwable);
    void registerComplete();
    void doWxregisterSuccess(BaseBean baseBean);
    void doWxregisterFailed(Throwable throwable);
    void doWxregisterComplete();
}
