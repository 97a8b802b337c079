/*
 * Builds a PoiChooseAddressActivityUnbinder, whose constructor does all the binding; the Unbinder
 * it returns undoes it.
 */
package com.ixtanix.bixin.ui.fragment.order.activity.placeorder.poi;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PoiChooseAddressActivity_ViewBinder implements ViewBinder<PoiChooseAddressActivity> {
  @Override
  public Unbinder bind(final Finder finder, final PoiChooseAddressActivity target, Object source) {
    return new PoiChooseAddressActivityUnbinder<PoiChooseAddressActivity>(target, finder, source);
  }
}
