/*
 * Binds a SystemMessageActivity: bind casts the target and returns a new
 * SystemMessageActivityBinding as the Unbinder that later clears the views.
 */
package com.ixtanix.bixin.ui.fragment.message.system;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemMessageActivity_ViewBinder implements ViewBinder {
    public SystemMessageActivity_ViewBinder() {

    }

    public Unbinder bind(Finder finder, Object target, Object source) {
        return this.bindActivity(finder, (SystemMessageActivity)target, source);
    }

    public Unbinder bindActivity(Finder finder, SystemMessageActivity target, Object source) {
        return new SystemMessageActivityBinding(target, finder, source);
    }
}
