/*
 * Binding entry for BasicInformationActivity. bind builds a BasicInformationActivityBinder from
 * the finder, target and source, and returns it as the Unbinder.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.basic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BasicInformationActivity_ViewBinder implements ViewBinder<BasicInformationActivity> {
  @Override public Unbinder bind(Finder finder, BasicInformationActivity target, Object source) {
    return new BasicInformationActivityBinder<>(target, finder, source);
  }
}
