/*
 * Connects RemarkActivity's mTitle, mRightMenu, mEdName and mTvName fields and its onClick method
 * to the layout. It extends BaseActivityUnbinder, whose constructor receives the same target,
 * finder and source first. right_menu and left_back each get a DebouncingOnClickListener that
 * forwards to target.onClick. Both views are kept so unbind can remove those listeners.
 */
package com.ixtanix.bixin.ui.fragment.message.activity.remark;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.ui.activity.base.BaseActivityUnbinder;

// Generated code from Butter Knife. Do not modify!
public class RemarkActivityBinding<T extends RemarkActivity> extends BaseActivityUnbinder<T> {
  private View rightMenuView;
  private View leftBackView;

  public RemarkActivityBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // right_menu serves as both a field and a click source, so it is found once as a View and then
    // cast for the field.
    view = finder.findRequiredView(source, R.id.right_menu, "field 'mRightMenu' and method 'onClick'");
    target.mRightMenu = finder.castView(view, R.id.right_menu, "field 'mRightMenu'", TextView.class);
    rightMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEdName = finder.findRequiredViewAsType(source, R.id.ed_name, "field 'mEdName'", EditText.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    view = finder.findRequiredView(source, R.id.left_back, "method 'onClick'");
    leftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before super.unbind runs; the field nulling below goes through
    // that local.
    RemarkActivity target = this.target;

    super.unbind();

    target.mTitle = null;
    target.mRightMenu = null;
    target.mEdName = null;
    target.mTvName = null;

    // Removing the listeners drops their captured references to target.
    rightMenuView.setOnClickListener(null);
    rightMenuView = null;
    leftBackView.setOnClickListener(null);
    leftBackView = null;
  }
}
