/*
 * Looks up the four views of ForgotPasswordActivity into its fields and routes the next and back
 * views to its onClick through debouncing listeners, so a rapid double tap triggers one click.
 * unbind clears those fields and listeners after the base unbinder has run.
 */
package com.ixtanix.bixin.ui.login.forgot;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.ui.activity.base.BaseActivityUnbinder;

public class ForgotPasswordActivityBinding<T extends ForgotPasswordActivity> extends BaseActivityUnbinder<T> {
  private View nextView;

  private View leftBackView;

  public ForgotPasswordActivityBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, naming the field.
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mEdPassword = finder.findRequiredViewAsType(source, R.id.ed_password, "field 'mEdPassword'", EditText.class);
    target.mEdAgainPassword = finder.findRequiredViewAsType(source, R.id.ed_again_password, "field 'mEdAgainPassword'", EditText.class);
    // tv_next is both a field and a click source, so it is found once, cast for the field and kept
    // for unbind.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onClick'");
    target.mTvNext = finder.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // Read before super.unbind so the fields below are cleared on the same target.
    T target = this.target;

    super.unbind();
    target.mTitle = null;
    target.mEdPassword = null;
    target.mEdAgainPassword = null;
    target.mTvNext = null;

    // Listeners are removed so the views no longer call into the activity.
    nextView.setOnClickListener(null);
    nextView = null;
    leftBackView.setOnClickListener(null);
    leftBackView = null;
  }
}
