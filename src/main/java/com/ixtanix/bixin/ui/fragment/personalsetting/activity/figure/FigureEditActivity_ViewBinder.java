/*
 * Entry point the binding library uses for FigureEditActivity. bind casts the target, and
 * bindActivity returns a FigureEditActivityBinder, the Unbinder that clears its views.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.figure;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FigureEditActivity_ViewBinder implements ViewBinder {
    public FigureEditActivity_ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindActivity(finder, (FigureEditActivity) target, source);
    }

    public Unbinder bindActivity(Finder finder, FigureEditActivity target, Object source) {
        return new FigureEditActivityBinder<>(target, finder, source);
    }
}
