/*
 * Returns a new help fragment unbinder, which binds the web view at construction.
 */
package com.ixtanix.bixin.ui.fragment.help;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HelpFragment_ViewBinder implements ViewBinder<HelpFragment> {
  @Override
  public Unbinder bind(Finder finder, HelpFragment target, Object source) {
    return new HelpFragment_Unbinder<>(target, finder, source);
  }
}
