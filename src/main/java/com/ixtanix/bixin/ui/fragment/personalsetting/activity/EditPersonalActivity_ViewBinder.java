/*
 * Binding entry for EditPersonalActivity. bind creates an EditPersonalActivityUnbinder, whose
 * constructor does all view lookups and listeners, and returns it so the caller can later unbind.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditPersonalActivity_ViewBinder implements ViewBinder<EditPersonalActivity> {
  @Override public Unbinder bind(Finder finder, EditPersonalActivity target, Object source) {
    return new EditPersonalActivityUnbinder<>(target, finder, source);
  }
}
