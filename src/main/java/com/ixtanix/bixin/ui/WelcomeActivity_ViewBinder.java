/*
 * Entry point ButterKnife uses to bind WelcomeActivity: bind delegates to createBinding, which
 * builds a WelcomeActivityBinding whose Unbinder the caller keeps to release the views later.
 */
package com.ixtanix.bixin.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WelcomeActivity_ViewBinder implements ViewBinder<WelcomeActivity> {
  @Override
  public Unbinder bind(Finder finder, WelcomeActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, WelcomeActivity target, Object source) {
    return new WelcomeActivityBinding<>(target, finder, source);
  }
}
