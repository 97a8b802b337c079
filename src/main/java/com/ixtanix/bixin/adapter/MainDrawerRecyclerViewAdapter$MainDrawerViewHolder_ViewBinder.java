/*
 * ButterKnife view binder for MainDrawerViewHolder. bind returns a new
 * MainDrawerViewHolderUnbinder, which looks up tv_item as it is constructed.
 */
package com.ixtanix.bixin.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainDrawerRecyclerViewAdapter$MainDrawerViewHolder_ViewBinder
    implements ViewBinder<MainDrawerRecyclerViewAdapter.MainDrawerViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final MainDrawerRecyclerViewAdapter.MainDrawerViewHolder target, Object source) {
    return new MainDrawerViewHolderUnbinder<>(target, finder, source);
  }
}
