/*
 * Receives a service load: the bean on success, completion, or an error without details.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.bean.ServiceBean;

public interface ServiceChooseCallback {
    void onServiceBeanSuccess(ServiceBean serviceBean);

    void onServiceBeanError();

    void onServiceBeanCompleted();
}
