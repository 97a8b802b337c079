/*
 * Attaches PersonalSettingFragment's views and click handling, and later detaches them. The
 * constructor fills each view field on the fragment with a required lookup. For the two arrow
 * images and the two label views, it also installs a debouncing listener that forwards to the
 * fragment's onClick(View). unbind reverses this once: it clears the fields, removes the four
 * listeners and drops the target, so a second call throws.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.widget.CircleImageView;

public class PersonalSettingFragmentBinder<T extends PersonalSettingFragment> implements Unbinder {
    /**
     * Set to null by unbind, which also uses it as its already-cleared check.
     */
    protected T target;

    /**
     * The four clickable views, kept only so unbind can remove their listeners.
     */
    private View ivLeftView;
    private View tvCarView;
    private View tvImageView;
    private View ivRightView;

    public PersonalSettingFragmentBinder(T target, Finder finder, Object source){
        this.target = target;

        View view;
        target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
        target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvBirthday = finder.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        target.mTvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
        target.mTvHeight = finder.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
        target.mTvWeight = finder.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);

        // Each clickable view is found once and used both for the field, through castView, and for
        // the listener.
        view = finder.findRequiredView(source, R.id.iv_left, "field 'mIvLeft' and method 'onClick'");
        target.mIvLeft = finder.castView(view, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
        ivLeftView = view;
        // All four listeners call the same onClick(View), which picks the action by view id. A new
        // clickable view needs a case there as well as a listener here.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_car_accreditation, "field 'mTvCarAccreditation' and method 'onClick'");
        target.mTvCarAccreditation = finder.castView(view, R.id.tv_car_accreditation, "field 'mTvCarAccreditation'", TextView.class);
        tvCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_image_unauthorized, "field 'mTvImageUnauthorized' and method 'onClick'");
        target.mTvImageUnauthorized = finder.castView(view, R.id.tv_image_unauthorized, "field 'mTvImageUnauthorized'", TextView.class);
        tvImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight' and method 'onClick'");
        target.mIvRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'", ImageView.class);
        ivRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mIvCarLogo = finder.findRequiredViewAsType(source, R.id.iv_carLogo, "field 'mIvCarLogo'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws IllegalStateException instead of touching
        // fields that are already cleared.
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the fields stops the fragment from holding its old views after unbinding.
        target.mIvHead = null;
        target.mTvName = null;
        target.mTvBirthday = null;
        target.mTvAge = null;
        target.mTvHeight = null;
        target.mTvWeight = null;
        target.mIvLeft = null;
        target.mTvCarAccreditation = null;
        target.mTvImageUnauthorized = null;
        target.mIvRight = null;
        target.mIvCarLogo = null;

        ivLeftView.setOnClickListener(null);
        ivLeftView = null;

        tvCarView.setOnClickListener(null);
        tvCarView = null;

        tvImageView.setOnClickListener(null);
        tvImageView = null;

        ivRightView.setOnClickListener(null);
        ivRightView = null;

        this.target = null;
    }
}
