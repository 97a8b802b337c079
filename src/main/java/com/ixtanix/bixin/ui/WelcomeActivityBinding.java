/*
 * Connects WelcomeActivity's layout views to its fields and click handler, and undoes that link on
 * unbind. The constructor looks up the login, register and WeChat views, stores the first two in
 * the activity's TextView fields, and gives all three debounced listeners that forward to onClick,
 * which switches on the view id. unbind clears the fields and listeners and can only be called
 * once.
 */
package com.ixtanix.bixin.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;

public class WelcomeActivityBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  private View loginView;

  private View registersView;

  private View wechatView;

  public WelcomeActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView and castView fail with the given description string if the view is missing
    // or is not a TextView.
    view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onClick'");
    target.mTvLogin = finder.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_registers, "field 'mTvRegisters' and method 'onClick'");
    target.mTvRegisters = finder.castView(view, R.id.tv_registers, "field 'mTvRegisters'", TextView.class);
    registersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The WeChat view has no field in the activity, so only the view and its listener are kept.
    view = finder.findRequiredView(source, R.id.wechat_login, "method 'onClick'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvLogin = null;
    target.mTvRegisters = null;

    loginView.setOnClickListener(null);
    loginView = null;
    registersView.setOnClickListener(null);
    registersView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;

    this.target = null;
  }
}
