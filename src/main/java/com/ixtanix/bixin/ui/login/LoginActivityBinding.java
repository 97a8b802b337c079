/*
 * Wires a LoginActivity's views and clicks when constructed and releases them in unbind. The
 * constructor finds each required view in the source through the Finder. It stores the title,
 * account and password fields and the login and forgot-password TextViews on the target. It
 * attaches a debouncing listener to four views, all forwarding to the target's single onClick.
 * Those four views are also kept here so unbind can detach their listeners after clearing the
 * target's fields.
 */
package com.ixtanix.bixin.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.ui.activity.base.BaseActivityUnbinder;

public class LoginActivityBinding<T extends LoginActivity> extends BaseActivityUnbinder<T> {
  /**
   * Held only so unbind can remove the click listeners set in the constructor; the target's own
   * view fields are cleared separately.
   */
  private View loginView;

  private View forgetPasswordView;

  private View leftBackView;

  private View wechatLoginView;

  public LoginActivityBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mEdAccount = finder.findRequiredViewAsType(source, R.id.ed_account, "field 'mEdAccount'", EditText.class);
    target.mEdPassword = finder.findRequiredViewAsType(source, R.id.ed_password, "field 'mEdPassword'", EditText.class);
    // One lookup feeds both the mTvLogin field and its click listener, so the description names
    // both uses.
    view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onClick'");
    target.mTvLogin = finder.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    loginView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before the previous one
    // has been released, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'mTvForgetPassword' and method 'onClick'");
    target.mTvForgetPassword = finder.castView(view, R.id.tv_forget_password, "field 'mTvForgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // left_back and wechat_login get only a listener and are not stored in any target field.
    view = finder.findRequiredView(source, R.id.left_back, "method 'onClick'");
    leftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_login, "method 'onClick'");
    wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind, so the clears below use this instance
    // whatever the base class does.
    T target = this.target;

    super.unbind();
    target.mTitle = null;
    target.mEdAccount = null;
    target.mEdPassword = null;
    target.mTvLogin = null;
    target.mTvForgetPassword = null;

    // Each listener is removed before its reference is dropped, so the view can no longer call
    // into the unbound target.
    loginView.setOnClickListener(null);
    loginView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    leftBackView.setOnClickListener(null);
    leftBackView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
  }
}
