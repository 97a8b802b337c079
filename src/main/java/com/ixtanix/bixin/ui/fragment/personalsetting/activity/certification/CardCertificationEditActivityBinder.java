/*
 * Binds the card certification edit screen's views to fields on the activity and sends clicks on
 * three of them to the activity's onClick. The constructor finds each view by id through the
 * Finder and casts it when it is stored on the target. It keeps its own references to the three
 * clickable views so unbind can later detach their listeners. unbind undoes all of this and must
 * only run after the constructor has completed.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.ui.activity.base.BaseActivityUnbinder;

public class CardCertificationEditActivityBinder<T extends CardCertificationEditActivity> extends BaseActivityUnbinder<T> {
    private View mTvUpView;
    private View mIvCarAddView;
    private View mLeftBackView;

    public CardCertificationEditActivityBinder(final T target, Finder finder,
                                               Object source) {
        super(target, finder, source);

        View view;
        target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mIvCard = finder.findRequiredViewAsType(source, R.id.iv_card, "field 'mIvCard'", ImageView.class);
        target.mTvCard = finder.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", TextView.class);
        // The description string is what the Finder reports if this view is not in the layout; the
        // same view is then cast and kept for listener removal.
        view = finder.findRequiredView(source, R.id.tv_up, "field 'mTvUp' and method 'onClick'");
        target.mTvUp = finder.castView(view, R.id.tv_up, "field 'mTvUp'", TextView.class);
        mTvUpView = view;
        // The debouncing listener turns a burst of rapid taps into a single onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_car_add, "field 'mIvCarAdd' and method 'onClick'");
        target.mIvCarAdd = finder.castView(view, R.id.iv_car_add, "field 'mIvCarAdd'", ImageView.class);
        mIvCarAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // left_back is bound only for its click; no field on the activity receives it.
        view = finder.findRequiredView(source, R.id.left_back, "method 'onClick'");
        mLeftBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is read into a local before super.unbind runs, so the fields below are cleared on
        // that reference.
        CardCertificationEditActivity target = this.target;
        super.unbind();
        target.mTitle = null;
        target.mIvCard = null;
        target.mTvCard = null;
        target.mTvUp = null;
        target.mIvCarAdd = null;
        // Each listener is detached before its view reference is dropped, so the views no longer
        // call back into the unbound activity.
        mTvUpView.setOnClickListener(null);
        mTvUpView = null;
        mIvCarAddView.setOnClickListener(null);
        mIvCarAddView = null;
        mLeftBackView.setOnClickListener(null);
        mLeftBackView = null;
    }
}
