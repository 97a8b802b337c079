/*
 * Each bind call returns a new ForgotPasswordActivityBinding, which does all lookups and listener
 * wiring at once.
 */
package com.ixtanix.bixin.ui.login.forgot;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgotPasswordActivity_ViewBinder implements ViewBinder<ForgotPasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, ForgotPasswordActivity target, Object source) {
    return new ForgotPasswordActivityBinding<>(target, finder, source);
  }
}
