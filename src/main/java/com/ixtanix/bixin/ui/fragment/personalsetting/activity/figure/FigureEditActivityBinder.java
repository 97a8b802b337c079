/*
 * Binds FigureEditActivity's views by id: title, right_menu and recycler become fields, and clicks
 * on right_menu and left_back go to the activity's onClick. unbind reverses each step.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.figure;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.ui.activity.base.BaseActivityUnbinder;

public class FigureEditActivityBinder<T extends FigureEditActivity> extends BaseActivityUnbinder<T> {
    private View viewRightMenu;
    private View viewLeftBack;
    public FigureEditActivityBinder(final T target, Finder finder, Object source) {
        super(target, finder, source);
        target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        View view;
        // right_menu is looked up once as a View, cast to TextView for mRightMenu, and given the
        // listener, so the field and the click target are the same view.
        view = finder.findRequiredView(source, R.id.right_menu, "field 'mRightMenu' and method 'onClick'");
        target.mRightMenu = finder.castView(view, R.id.right_menu, "field 'mRightMenu'", TextView.class);
        this.viewRightMenu = view;
        // The debouncing listener ignores repeat clicks in quick succession, so a fast double tap
        // on complete reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRecycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        view = finder.findRequiredView(source, R.id.left_back, "method 'onClick'");
        this.viewLeftBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity reference for clearing the fields after
        // super.unbind().
        T target = this.target;
        super.unbind();
        target.mTitle = null;
        target.mRightMenu = null;
        target.mRecycler = null;

        // Detaching both listeners means the views no longer call into the activity.
        viewRightMenu.setOnClickListener(null);
        viewRightMenu = null;
        viewLeftBack.setOnClickListener(null);
        viewLeftBack = null;
    }
}
