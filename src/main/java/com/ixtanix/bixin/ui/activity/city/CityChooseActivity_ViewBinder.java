/*
 * Entry point for binding CityChooseActivity: bind delegates to createUnbinder, which builds a
 * CityChooseActivityBinder whose unbind clears the views again.
 */
package com.ixtanix.bixin.ui.activity.city;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CityChooseActivity_ViewBinder implements ViewBinder<CityChooseActivity> {
  @Override
  public Unbinder bind(Finder finder, CityChooseActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, CityChooseActivity target, Object source) {
    return new CityChooseActivityBinder<>(target, finder, source);
  }
}
