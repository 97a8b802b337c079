/*
 * Entry point the binding library uses for BrandModelSelectionActivity. bind casts the target and
 * returns a BrandModelSelectionActivityBinder, whose unbind releases the views.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification.brand.brandchild;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrandModelSelectionActivity_ViewBinder implements ViewBinder {
    public BrandModelSelectionActivity_ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // A target of any other type fails here with a ClassCastException.
        return bindActivity(finder, (BrandModelSelectionActivity) target, source);
    }

    public Unbinder bindActivity(Finder finder, BrandModelSelectionActivity target, Object source) {
        return new BrandModelSelectionActivityBinder<>(target, finder, source);
    }
}
