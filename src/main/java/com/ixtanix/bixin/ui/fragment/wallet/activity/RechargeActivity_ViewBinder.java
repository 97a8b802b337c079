/*
 * Binds a RechargeActivity by building a RechargeActivityUnbinder. Its constructor wires the
 * fields and click handlers, and the caller keeps it to release them later.
 */
package com.ixtanix.bixin.ui.fragment.wallet.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeActivity_ViewBinder implements ViewBinder<RechargeActivity> {
  @Override
  public Unbinder bind(Finder finder, RechargeActivity target, Object source) {
    return new RechargeActivityUnbinder<>(target, finder, source);
  }
}
