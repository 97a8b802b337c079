/*
 * Binds ResetAuthenticationActivity's views and click handling, and undoes both. The constructor
 * finds each required view in source, stores it in the activity's fields, and wraps the get-code,
 * submit and back views in debouncing listeners that call the activity's onClick. It keeps those
 * three views so unbind can drop their listeners after clearing the fields; after unbind the held
 * views are null.
 */
package com.ixtanix.bixin.ui.fragment.setting.authencation;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.ui.activity.base.BaseActivityUnbinder;

public class ResetAuthenticationUnbinder<T extends ResetAuthenticationActivity> extends BaseActivityUnbinder<T> {

    /**
     * Kept only so unbind can remove its click listener.
     */
    private View getCodeView;

    private View registerView;

    private View backView;

    public ResetAuthenticationUnbinder(T target, Finder finder, Object source) {
        super(target, finder, source);
        // Each required lookup fails, naming its description string, if the layout lacks the id or
        // the view has another type.
        target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mEdCode = finder.findRequiredViewAsType(source, R.id.ed_code, "field 'mEdCode'", EditText.class);
        target.mTvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        // One lookup serves both the field and the click listener, hence the combined description.
        View vgetCode = finder.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onClick'");
        target.mTvGetCode = finder.castView(vgetCode, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
        getCodeView = vgetCode;
        vgetCode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View vregister = finder.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onClick'");
        target.mTvRegister = finder.castView(vregister, R.id.tv_register, "field 'mTvRegister'", TextView.class);
        registerView = vregister;
        vregister.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mLl = finder.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", LinearLayout.class);
        target.mCbAgree = finder.findRequiredViewAsType(source, R.id.cb_agree, "field 'mCbAgree'", CheckBox.class);
        // The back view has no field; it is bound only for its click.
        View vback = finder.findRequiredView(source, R.id.left_back, "method 'onClick'");
        backView = vback;
        vback.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is held in a local before the base unbind runs, so the nulling below does not
        // rely on this.target afterwards.
        ResetAuthenticationActivity target = this.target;
        super.unbind();
        target.mTitle = null;
        target.mEdCode = null;
        target.mTvPhone = null;
        target.mTvGetCode = null;
        target.mTvRegister = null;
        target.mLl = null;
        target.mCbAgree = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
