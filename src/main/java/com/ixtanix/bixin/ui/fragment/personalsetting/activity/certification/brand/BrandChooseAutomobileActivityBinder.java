/*
 * Binds the brand choice screen's views to fields on its activity. Only left_back gets a click
 * listener, which calls the activity's onClick. unbind nulls the target's fields and detaches that
 * listener.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification.brand;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.ui.activity.base.BaseActivityUnbinder;
import com.ixtanix.bixin.widget.indexbar.IndexBar;

public class BrandChooseAutomobileActivityBinder<T extends BrandChooseAutomobileActivity> extends BaseActivityUnbinder<T> {
    private View mLeftBackView;

    public BrandChooseAutomobileActivityBinder(final T target, Finder finder,
                                               Object source) {
        super(target, finder, source);

        View view;
        // left_back is both stored on the activity and wired to onClick, so the same found view is
        // cast and also kept for unbind.
        view = finder.findRequiredView(source, R.id.left_back, "field 'mLeftBack' and method 'onClick'");
        target.mLeftBack = finder.castView(view, R.id.left_back, "field 'mLeftBack'", TextView.class);
        mLeftBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining views are only assigned to fields; none of them gets a listener.
        target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'",
                TextView.class);
        target.mRv = finder.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mTvIndex = finder.findRequiredViewAsType(source, R.id.tv_index, "field 'mTvIndex'",
                TextView.class);
        target.mLlIndex = finder.findRequiredViewAsType(source, R.id.ll_index, "field 'mLlIndex'",
                LinearLayout.class);
        target.mIndexBar = finder.findRequiredViewAsType(source, R.id.indexbar, "field 'mIndexBar'",
                IndexBar.class);
    }

    @Override
    public void unbind() {
        // target is read into a local before super.unbind runs, and the fields are cleared on that
        // reference.
        BrandChooseAutomobileActivity target = this.target;
        super.unbind();
        target.mLeftBack = null;
        target.mTitle = null;
        target.mRv = null;
        target.mTvIndex = null;
        target.mLlIndex = null;
        target.mIndexBar = null;
        // The listener is removed before the view reference is dropped.
        mLeftBackView.setOnClickListener(null);
        mLeftBackView = null;
    }
}
