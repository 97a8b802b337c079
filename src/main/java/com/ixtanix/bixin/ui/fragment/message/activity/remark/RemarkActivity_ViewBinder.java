/*
 * Binds a RemarkActivity by constructing a RemarkActivityBinding, which finds the views and sets
 * the click listeners, and returns it as the Unbinder.
 */
package com.ixtanix.bixin.ui.fragment.message.activity.remark;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class RemarkActivity_ViewBinder implements ViewBinder<RemarkActivity> {
  @Override public Unbinder bind(Finder finder, RemarkActivity target, Object source) {
    return new RemarkActivityBinding<>(target, finder, source);
  }
}
