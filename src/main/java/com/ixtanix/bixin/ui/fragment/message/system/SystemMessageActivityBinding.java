/*
 * Wires SystemMessageActivity's view fields and back button to the inflated layout, and undoes
 * that wiring later. The constructor looks up each required view by id and stores it in the
 * activity. unbind clears those fields and the click listener.
 */
package com.ixtanix.bixin.ui.fragment.message.system;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.ui.activity.base.BaseActivityUnbinder;

public class SystemMessageActivityBinding<T extends SystemMessageActivity> extends BaseActivityUnbinder<T> {
    private View mBackButton;

    public SystemMessageActivityBinding(T target, Finder finder, Object source) {
        super(target, finder, source);
        target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mLlDefault = finder.findRequiredViewAsType(source, R.id.ll_default, "field 'mLlDefault'", LinearLayout.class);
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.order_recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeLayout = finder.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
        View view;
        view = finder.findRequiredView(source, R.id.left_back, "method 'onClick'");
        mBackButton = view;
        // Butter Knife's debouncing listener ignores further clicks until the main thread has run
        // past the previous one, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * The fields are cleared on a local copy of the target taken before super.unbind. Calling
     * unbind twice fails, because mBackButton is null the second time.
     */
    public void unbind() {
        SystemMessageActivity target = this.target;
        super.unbind();
        target.mTitle = null;
        target.mLlDefault = null;
        target.mRecyclerView = null;
        target.mSwipeLayout = null;
        mBackButton.setOnClickListener(null);
        mBackButton = null;
    }
}
