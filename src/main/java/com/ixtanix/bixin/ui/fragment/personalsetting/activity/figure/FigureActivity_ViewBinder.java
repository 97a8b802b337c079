/*
 * Entry point the binding library uses for FigureActivity. bind casts the target, and bindActivity
 * returns a FigureActivityBinder that later unbinds it.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.figure;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FigureActivity_ViewBinder implements ViewBinder {
    public FigureActivity_ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindActivity(finder, (FigureActivity) target, source);
    }

    public Unbinder bindActivity(Finder finder, FigureActivity target, Object source) {
        return new FigureActivityBinder<>(target, finder, source);
    }
}
