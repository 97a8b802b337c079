/*
 * Creates the binder for OrderDetailsActivity; bind delegates to bindActivity, which returns a new
 * OrderDetailsActivityBinder as the Unbinder.
 */
package com.ixtanix.bixin.ui.fragment.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailsActivity_ViewBinder implements ViewBinder<OrderDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderDetailsActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, OrderDetailsActivity target, Object source) {
    return new OrderDetailsActivityBinder<>(target, finder, source);
  }
}
