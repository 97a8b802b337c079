/*
 * Binds FigureActivity's views by id. The constructor fills mTitle, mTvUp and mViewpager and sends
 * clicks on tv_up and left_back to the activity's onClick. unbind clears the fields and detaches
 * both listeners.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.figure;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.ui.activity.base.BaseActivityUnbinder;

public class FigureActivityBinder<T extends FigureActivity> extends BaseActivityUnbinder<T> {
    private View viewTvUp;
    private View viewLeftBack;

    public FigureActivityBinder(final T target, Finder finder, Object source) {
        super(target, finder, source);
        target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        View view;
        // tv_up is both a field and a click target. It is found once as a plain View, cast to
        // TextView for the field, and given the listener on that same view.
        view = finder.findRequiredView(source, R.id.tv_up, "field 'mTvUp' and method 'onClick'");
        target.mTvUp = finder.castView(view, R.id.tv_up, "field 'mTvUp'", TextView.class);
        this.viewTvUp = view;
        // The debouncing listener passes the clicked view to onClick, which switches on its id to
        // tell the two buttons apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mViewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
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
        target.mTvUp = null;
        target.mViewpager = null;

        // Both views are kept in fields only so their listeners can be detached here.
        viewTvUp.setOnClickListener(null);
        viewTvUp = null;
        viewLeftBack.setOnClickListener(null);
        viewLeftBack = null;
    }
}
