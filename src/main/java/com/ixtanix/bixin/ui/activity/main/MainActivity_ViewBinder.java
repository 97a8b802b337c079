/*
 * ButterKnife view binder for MainActivity: bind delegates to createUnbinder, which returns a
 * MainActivityUnbinder built from the target, finder and source.
 */
package com.ixtanix.bixin.ui.activity.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override
  public Unbinder bind(Finder finder, MainActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final MainActivity target, Object source) {
    return new MainActivityUnbinder<>(target, finder, source);
  }
}
