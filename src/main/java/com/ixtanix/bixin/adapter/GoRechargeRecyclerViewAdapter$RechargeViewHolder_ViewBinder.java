/*
 * ButterKnife binder for RechargeViewHolder: bind hands its arguments to bindHolder, which returns
 * a new GoRechargeViewHolderUnbinder built from the target, finder and source.
 */
package com.ixtanix.bixin.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoRechargeRecyclerViewAdapter$RechargeViewHolder_ViewBinder implements ViewBinder<GoRechargeRecyclerViewAdapter.RechargeViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GoRechargeRecyclerViewAdapter.RechargeViewHolder target,
      Object source) {
    return bindHolder(finder, target, source);
  }

  public Unbinder bindHolder(Finder finder, GoRechargeRecyclerViewAdapter.RechargeViewHolder target,
      Object source) {
    return new GoRechargeViewHolderUnbinder<>(target, finder, source);
  }
}
