/*
 * Binds MessageFragment's system-message text view and click target to a view tree, and undoes
 * that binding. The constructor sets the field and adds a debounced click listener that forwards
 * to onClick; unbind clears both.
 */
package com.ixtanix.bixin.ui.fragment.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;

public class MessageFragment_Unbinder<T extends MessageFragment> implements Unbinder {
  protected T target;

  private View systemMessageView;

  public MessageFragment_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvMessage = finder.findRequiredViewAsType(source, R.id.tv_system_msg, "field 'mTvMessage'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.system_message, "method 'onClick'");
    systemMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMessage = null;

    systemMessageView.setOnClickListener(null);
    systemMessageView = null;

    this.target = null;
  }
}
