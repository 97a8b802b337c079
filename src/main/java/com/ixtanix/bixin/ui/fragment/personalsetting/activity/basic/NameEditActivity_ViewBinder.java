/*
 * Binding entry for NameEditActivity. bind builds a NameEditActivityBinder from the finder, target
 * and source, and returns it as the Unbinder.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.basic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NameEditActivity_ViewBinder implements ViewBinder<NameEditActivity> {
  @Override public Unbinder bind(Finder finder, NameEditActivity target, Object source) {
    return new NameEditActivityBinder<>(target, finder, source);
  }
}
