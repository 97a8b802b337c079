/*
 * Wires the change-password view of a SettingFragment to its onClick when built, and removes that
 * listener in unbind. The constructor needs the inflated layout reachable from source, and unbind
 * may run only once.
 */
package com.ixtanix.bixin.ui.fragment.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;

public class SettingFragment_Unbinder<T extends SettingFragment> implements Unbinder {
  protected T target;

  private View changePasswordView;

  public SettingFragment_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Fails at once if the layout lacks this id, naming the method in the message.
    View view = finder.findRequiredView(source, R.id.tv_change_password, "method 'onClick'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target null and throws instead of touching cleared views.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    changePasswordView.setOnClickListener(null);
    changePasswordView = null;

    this.target = null;
  }
}
