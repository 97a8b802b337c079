/*
 * Each bind call builds a new SettingFragment_Unbinder, which wires the click at once and is
 * returned for a later unbind.
 */
package com.ixtanix.bixin.ui.fragment.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingFragment_ViewBinder implements ViewBinder<SettingFragment> {
  @Override
  public Unbinder bind(Finder finder, SettingFragment target, Object source) {
    return new SettingFragment_Unbinder<>(target, finder, source);
  }
}
