/*
 * ButterKnife binder for PlaceOrderActivity that routes bind to bindActivity, which returns a new
 * PlaceOrderActivityUnbinder for the given target, finder and source.
 */
package com.ixtanix.bixin.ui.fragment.order.activity.placeorder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlaceOrderActivity_ViewBinder implements ViewBinder<PlaceOrderActivity> {
  @Override
  public Unbinder bind(Finder finder, PlaceOrderActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, PlaceOrderActivity target, Object source) {
    return new PlaceOrderActivityUnbinder<>(target, finder, source);
  }
}
