/*
 * Performs the ButterKnife bindings for GenerationNearFragment. The constructor stores the
 * required RecyclerView and SwipeRefreshLayout in the fragment's fields and fails if either id is
 * absent or has another type. unbind nulls both fields and the target, and throws if called a
 * second time.
 */
package com.ixtanix.bixin.ui.fragment.generation.generationchild;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;

public class GenerationNearUnbinder<T extends GenerationNearFragment> implements Unbinder {
  protected T target;

  public GenerationNearUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_carer, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swiperefreshlayout_carer, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
