/*
 * Binds the holder's tv_item field to the required TextView with id tv_item when constructed.
 * unbind clears that field and the stored target, so a second unbind call throws
 * IllegalStateException.
 */
package com.ixtanix.bixin.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;

public class MainDrawerViewHolderUnbinder<T extends MainDrawerRecyclerViewAdapter.MainDrawerViewHolder> implements Unbinder {
  protected T target;

  public MainDrawerViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_item = finder.findRequiredViewAsType(source, R.id.tv_item, "field 'tv_item'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_item = null;

    this.target = null;
  }
}
