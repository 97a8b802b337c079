/*
 * ButterKnife entry point for LoginActivity: bind delegates to createBinding, which returns a
 * LoginActivityBinding built from the target, finder and source as the Unbinder.
 */
package com.ixtanix.bixin.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
    @Override
    public Unbinder bind(Finder finder, LoginActivity target, Object source) {
        return createBinding(finder, target, source);
    }

    public Unbinder createBinding(Finder finder, LoginActivity target, Object source) {
        return new LoginActivityBinding<>(target, finder, source);
    }
}
