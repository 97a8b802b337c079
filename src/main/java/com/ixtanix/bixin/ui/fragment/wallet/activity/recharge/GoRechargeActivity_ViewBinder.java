/*
 * ButterKnife entry point for GoRechargeActivity: bind delegates to createBinding, which builds a
 * GoRechargeActivityBinder that looks up views from source and returns it as the Unbinder.
 */
package com.ixtanix.bixin.ui.fragment.wallet.activity.recharge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoRechargeActivity_ViewBinder implements ViewBinder<GoRechargeActivity> {
    @Override
    public Unbinder bind(Finder finder, GoRechargeActivity target, Object source) {
        return createBinding(finder, target, source);
    }

    public Unbinder createBinding(Finder finder, GoRechargeActivity target, Object source) {
        return new GoRechargeActivityBinder<GoRechargeActivity>(target, finder, source);
    }
}
