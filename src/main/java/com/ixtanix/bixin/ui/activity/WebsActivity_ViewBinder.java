/*
 * Entry point ButterKnife uses to bind WebsActivity: bind delegates to createBinding, which
 * returns a new WebsActivityBinding as the Unbinder that releases the views.
 */
package com.ixtanix.bixin.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebsActivity_ViewBinder implements ViewBinder<WebsActivity> {
  @Override
  public Unbinder bind(Finder finder, WebsActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, WebsActivity target, Object source) {
    return new WebsActivityBinding<>(target, finder, source);
  }
}
