/*
 * Callbacks for the system message screen: the loaded messages, a failure without its exception,
 * and completion.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.bean.SystemMessageBean;

public interface SystemMessageView {

    public void systemMessageSuccess(SystemMessageBean systemMessageBean);

    public void systemMessageFailed();

    public void systemMessageComplete();
}
