/*
 * Binds MessageAuthenticationActivity's views and clicks when constructed and releases them in
 * unbind. The constructor resolves seven views into target fields: the title, the code and phone
 * fields, the get-code and next buttons, the agreement row and its checkbox. It attaches
 * debouncing listeners to three views that all forward to the target's onClick, which switches on
 * the view id. Those three views are kept here so unbind can detach them after clearing the
 * target's fields.
 */
package com.ixtanix.bixin.ui.login.authentication;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.ui.activity.base.BaseActivityUnbinder;

public class MessageAuthenticationActivityBinding<T extends MessageAuthenticationActivity> extends BaseActivityUnbinder<T> {
  /**
   * Held only so unbind can clear their click listeners.
   */
  private View getCodeView;

  private View registerView;

  private View leftBackView;

  public MessageAuthenticationActivityBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mEdCode = finder.findRequiredViewAsType(source, R.id.ed_code, "field 'mEdCode'", EditText.class);
    target.mEdPhone = finder.findRequiredViewAsType(source, R.id.ed_phone, "field 'mEdPhone'", EditText.class);
    // One lookup feeds both the mTvGetCode field and its click listener.
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onClick'");
    target.mTvGetCode = finder.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next-step button is likewise stored on the target and wired to onClick, which submits
    // the code for it.
    view = finder.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onClick'");
    target.mTvRegister = finder.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAgreementLayout = finder.findRequiredViewAsType(source, R.id.ll, "field 'mAgreementLayout'", LinearLayout.class);
    target.mCbAgree = finder.findRequiredViewAsType(source, R.id.cb_agree, "field 'mCbAgree'", CheckBox.class);
    // left_back gets only a listener; onClick finishes the activity for it.
    view = finder.findRequiredView(source, R.id.left_back, "method 'onClick'");
    leftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind so the field clears below act on this target.
    T target = this.target;

    super.unbind();
    target.mTitle = null;
    target.mEdCode = null;
    target.mEdPhone = null;
    target.mTvGetCode = null;
    target.mTvRegister = null;
    target.mAgreementLayout = null;
    target.mCbAgree = null;

    // Listeners are removed before the references are dropped, so later clicks no longer reach the
    // unbound target.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    leftBackView.setOnClickListener(null);
    leftBackView = null;
  }
}
