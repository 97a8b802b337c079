/*
 * Attaches ServiceChooseActivity's views and click handling, and later detaches them. The
 * constructor hands target, finder and source to BaseActivityUnbinder, then fills the activity's
 * list container, text field and submit button with required lookups. It also routes taps on
 * submit and on the back view to the activity's onClick(View), which switches on the view id.
 * unbind clears those fields and removes both listeners.
 */
package com.ixtanix.bixin.ui.fragment.order.activity.servicechoose;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.ui.activity.base.BaseActivityUnbinder;

public class ServiceChooseActivityBinder<T extends ServiceChooseActivity> extends BaseActivityUnbinder<T> {

    /**
     * Kept only so unbind can remove the listeners, because the back view has no field on the
     * activity.
     */
    private View viewSubmit;
    private View viewLeftBack;

    public ServiceChooseActivityBinder(T target, Finder finder, Object source){
        super(target, finder, source);
        target.serviceLinearLayout = finder.findRequiredViewAsType(source, R.id.ll_service, "field 'serviceLinearLayout'", LinearLayout.class);
        target.etOther = finder.findRequiredViewAsType(source, R.id.et_service_other, "field 'etOther'", EditText.class);

        View view;
        view = finder.findRequiredView(source, R.id.bt_service_submit, "field 'btSubmit' and method 'onClick'");
        target.btSubmit = finder.castView(view, R.id.bt_service_submit, "field 'btSubmit'", Button.class);
        viewSubmit = view;
        // DebouncingOnClickListener drops further taps until its posted re-enable runs on the main
        // thread, so a quick double tap on submit calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.left_back, "method 'onClick'");
        viewLeftBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied before super.unbind so the fields below can still be cleared, whatever the base
        // does with this.target.
        ServiceChooseActivity target = this.target;
        super.unbind();
        target.serviceLinearLayout = null;
        target.etOther = null;
        target.btSubmit = null;

        viewSubmit.setOnClickListener(null);
        viewSubmit = null;

        viewLeftBack.setOnClickListener(null);
        viewLeftBack = null;

    }
}
