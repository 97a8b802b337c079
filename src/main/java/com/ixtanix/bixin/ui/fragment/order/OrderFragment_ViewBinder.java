/*
 * Binds an OrderFragment: bind casts the target to OrderFragment and returns a new
 * OrderFragmentBinding, whose unbind later clears the three view fields.
 */
package com.ixtanix.bixin.ui.fragment.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderFragment_ViewBinder implements ViewBinder {
    public OrderFragment_ViewBinder() {
    }

    public Unbinder bind(Finder finder, Object target, Object source) {
        return this.bindFragment(finder, (OrderFragment)target, source);
    }

    public Unbinder bindFragment(Finder finder, OrderFragment target, Object source) {
        return new OrderFragmentBinding(target, finder, source);
    }
}
