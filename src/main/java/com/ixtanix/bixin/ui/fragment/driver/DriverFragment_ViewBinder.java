/*
 * Entry point the ButterKnife Finder path uses to bind a DriverFragment: it casts the target and
 * returns a new DriverFragmentUnbinder that performs the view lookup.
 */
package com.ixtanix.bixin.ui.fragment.driver;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DriverFragment_ViewBinder implements ViewBinder
{

    @Override
    public Unbinder bind(Finder finder, Object target, Object source)
    {
        // The cast fails for any target that is not a DriverFragment.
        return bindFragment(finder, (DriverFragment) target, source);
    }

    public Unbinder bindFragment(Finder finder, DriverFragment target, Object source)
    {
        return new DriverFragmentUnbinder<>(target, finder, source);
    }
}
