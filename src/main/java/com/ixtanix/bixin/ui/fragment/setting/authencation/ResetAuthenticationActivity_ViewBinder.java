/*
 * ButterKnife entry point for the reset screen: bind delegates to bindActivity, which does all
 * view lookup and listener wiring by constructing a ResetAuthenticationUnbinder and returns it for
 * later unbinding.
 */
package com.ixtanix.bixin.ui.fragment.setting.authencation;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ResetAuthenticationActivity_ViewBinder implements ViewBinder<ResetAuthenticationActivity> {
    public ResetAuthenticationActivity_ViewBinder() {
    }

    public Unbinder bind(Finder finder, final ResetAuthenticationActivity target, Object source) {
        return this.bindActivity(finder, target, source);
    }

    public Unbinder bindActivity(Finder finder, ResetAuthenticationActivity target, Object source) {
        return new ResetAuthenticationUnbinder(target, finder, source);
    }
}
