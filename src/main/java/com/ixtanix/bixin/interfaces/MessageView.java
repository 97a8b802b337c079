/*
 * Callbacks for a message screen: success, failure and completion for system messages and for RY
 * user info. Failures carry no exception.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.bean.RYBean;
import com.ixtanix.bixin.bean.SystemMessageBean;

public interface MessageView {
    public void systemMessageSuccess(SystemMessageBean systemMessageBean);

    public void systemMessageFailed();

    public void systemMessageComplete();

    public void rYSuccess(RYBean rYBean);

    public void rYFailed();

    public void rYComplete();

}
