/*
 * Connects ConversationActivity's @BindView fields and its onClick method to the views of its
 * layout, and undoes that in unbind. The constructor finds each required view in source through
 * the Finder and assigns it to the activity's field. For right_menu, left_back and tv_order it
 * also installs a DebouncingOnClickListener that calls target.onClick. It keeps those three views
 * so that unbind can clear their listeners before nulling the fields and the target.
 */
package com.ixtanix.bixin.ui.fragment.message.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.widget.CircleImageView;

// Generated code from Butter Knife. Do not modify!
public class ConversationActivityBinding<T extends ConversationActivity> implements Unbinder {
  /**
   * Activity being bound; set to null at the end of unbind.
   */
  protected T target;

  private View rightMenuView;
  private View leftBackView;
  private View tvOrderView;

  public ConversationActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // right_menu is both a field and a click source, so it is found once as a View and then cast
    // for the field.
    view = finder.findRequiredView(source, R.id.right_menu, "field 'mRightMenu' and method 'onClick'");
    target.mRightMenu = finder.castView(view, R.id.right_menu, "field 'mRightMenu'", TextView.class);
    rightMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", RelativeLayout.class);
    target.mTvOrderMoney = finder.findRequiredViewAsType(source, R.id.tv_order_money, "field 'mTvOrderMoney'", TextView.class);
    target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    view = finder.findRequiredView(source, R.id.left_back, "method 'onClick'");
    leftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order, "method 'onClick'");
    tvOrderView = view;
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
    // A second call throws IllegalStateException instead of touching views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mRightMenu = null;
    target.mToolbar = null;
    target.mTvOrderMoney = null;
    target.mIvHead = null;

    // Clearing the listeners drops the anonymous classes' captured references to target.
    rightMenuView.setOnClickListener(null);
    rightMenuView = null;
    leftBackView.setOnClickListener(null);
    leftBackView = null;
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;

    this.target = null;
  }
}
