/*
 * Binds the holder's tv field to the required TextView with id tv when constructed. unbind clears
 * that field and the stored target, so a second unbind call throws IllegalStateException.
 */
package com.ixtanix.bixin.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;

public class GoRechargeViewHolderUnbinder<T extends GoRechargeRecyclerViewAdapter.RechargeViewHolder> implements Unbinder {
  protected T target;

  public GoRechargeViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tv = finder.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv = null;

    this.target = null;
  }
}
