/*
 * Base for the system-message presenter: model setup and teardown, plus the three outcomes that a
 * request reports back.
 */
package com.ixtanix.bixin.ui.fragment.message.system;

import com.ixtanix.bixin.bean.SystemMessageBean;

public abstract class SystemMessagePresenter {
    abstract void initModel();

    abstract void destroy();

    public interface SystemMessageCallback{
        void onComplete();
        void onFailure();
        void onSuccess(SystemMessageBean bean);
    }
}
