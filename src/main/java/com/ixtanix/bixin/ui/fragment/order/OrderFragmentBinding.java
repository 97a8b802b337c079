/*
 * Stores the order fragment's three required views from the source into its fields; unbind sets
 * them to null and drops the target.
 */
package com.ixtanix.bixin.ui.fragment.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;

public class OrderFragmentBinding<T extends OrderFragment> implements Unbinder {
    protected T target;

    public OrderFragmentBinding(T target, Finder finder, Object source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field.
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.order_recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mLlDefault = finder.findRequiredViewAsType(source, R.id.ll_default, "field 'mLlDefault'", LinearLayout.class);
        target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    public void unbind() {
        T target = this.target;
        // A second unbind call finds target already null and throws IllegalStateException instead
        // of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mRecyclerView = null;
            target.mLlDefault = null;
            target.mSwipeRefreshLayout = null;
            this.target = null;
        }
    }
}
