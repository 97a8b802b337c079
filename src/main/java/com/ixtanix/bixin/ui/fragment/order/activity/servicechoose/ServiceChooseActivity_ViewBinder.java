/*
 * Binds a ServiceChooseActivity: bind forwards to bindActivity, which returns a new
 * ServiceChooseActivityBinder as the Unbinder that later releases those views and listeners.
 */
package com.ixtanix.bixin.ui.fragment.order.activity.servicechoose;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ServiceChooseActivity_ViewBinder implements ViewBinder<ServiceChooseActivity> {
    @Override
    public Unbinder bind(Finder finder, ServiceChooseActivity target, Object source) {
        return bindActivity(finder, target, source);
    }

    public Unbinder bindActivity(Finder finder, ServiceChooseActivity target, Object source){
        return new ServiceChooseActivityBinder<>(target, finder, source);
    }
}
