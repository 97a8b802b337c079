/*
 * Attaches NameEditActivity's title, right menu and name field to the activity. Clicks on
 * right_menu and left_back go to its onClick through debounced listeners. unbind nulls the three
 * view fields and removes both listeners. Only the two clickable views are kept in private fields,
 * since the others need no listener to remove.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.basic;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.ui.activity.base.BaseActivityUnbinder;

public class NameEditActivityBinder<T extends NameEditActivity> extends BaseActivityUnbinder<T> {
  private T target;

  private View rightMenuView;

  private View leftBackView;

  public NameEditActivityBinder(final T target, Finder finder, Object source) {
    super(target, finder, source);

    this.target = target;

    View view;
    // mTitle and mEdName are only used by the activity, not clicked, so each is found and cast in
    // a single call.
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.right_menu, "field 'mRightMenu' and method 'onClick'");
    target.mRightMenu = finder.castView(view, R.id.right_menu, "field 'mRightMenu'", TextView.class);
    rightMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEdName = finder.findRequiredViewAsType(source, R.id.ed_name, "field 'mEdName'", EditText.class);
    // left_back has no activity field; it is located only so the click handler can be attached.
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
    super.unbind();
    target.mTitle = null;
    target.mRightMenu = null;
    target.mEdName = null;

    rightMenuView.setOnClickListener(null);
    rightMenuView = null;
    leftBackView.setOnClickListener(null);
    leftBackView = null;
  }
}
