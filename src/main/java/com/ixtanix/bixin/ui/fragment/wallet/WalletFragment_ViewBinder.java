/*
 * Binds a WalletFragment's views and click handler by building a WalletFragmentUnbinder, which the
 * caller keeps to release them later.
 */
package com.ixtanix.bixin.ui.fragment.wallet;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WalletFragment_ViewBinder implements ViewBinder<WalletFragment> {
  @Override
  public Unbinder bind(Finder finder, WalletFragment target, Object source) {
    return new WalletFragmentUnbinder<>(target, finder, source);
  }
}
