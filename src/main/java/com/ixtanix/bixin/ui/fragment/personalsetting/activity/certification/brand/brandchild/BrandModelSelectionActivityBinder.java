/*
 * Binds BrandModelSelectionActivity's views by id. The constructor fills mRecycler and mTitle and
 * routes left_back clicks to the activity's onClick. unbind clears those fields and the listener.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification.brand.brandchild;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.ui.activity.base.BaseActivityUnbinder;

public class BrandModelSelectionActivityBinder<T extends BrandModelSelectionActivity> extends BaseActivityUnbinder<T> {
    private View viewLeftBack;

    public BrandModelSelectionActivityBinder(final T target, Finder finder, Object source) {
        super(target, finder, source);
        // Each required lookup throws if the id is absent from the layout; the quoted text names
        // the member in that error.
        target.mRecycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        View view;
        view = finder.findRequiredView(source, R.id.left_back, "method 'onClick'");
        this.viewLeftBack = view;
        // The debouncing listener ignores repeat clicks in quick succession before calling
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local before super.unbind() so that the fields below are cleared
        // on the same activity.
        T target = this.target;
        super.unbind();
        target.mRecycler = null;
        target.mTitle = null;

        // The view was kept in a field only so this listener can be detached.
        viewLeftBack.setOnClickListener(null);
        viewLeftBack = null;
    }
}
