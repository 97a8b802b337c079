/*
 * Wires EditPersonalActivity to its layout. The constructor looks up each required view by id,
 * casts it and stores it in the activity's fields. It also gives right_menu and left_back
 * debounced click listeners that forward to the activity's onClick. unbind undoes this by nulling
 * the fields and detaching both listeners, so the two clickable views are held here until then.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.ui.activity.base.BaseActivityUnbinder;

public class EditPersonalActivityUnbinder<T extends EditPersonalActivity> extends BaseActivityUnbinder<T> {
  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View rightMenuView;

  private View leftBackView;

  public EditPersonalActivityUnbinder(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // The quoted description names the field in the error raised when the layout lacks this id.
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvBirthday = finder.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mTvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mTvHeight = finder.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
    target.mTvWeight = finder.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    target.mRecycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    // right_menu is needed both as a field and for a click, so it is found once as a View and then
    // cast to TextView.
    view = finder.findRequiredView(source, R.id.right_menu, "field 'mRightMenu' and method 'onClick'");
    target.mRightMenu = finder.castView(view, R.id.right_menu, "field 'mRightMenu'", TextView.class);
    rightMenuView = view;
    // Butter Knife's DebouncingOnClickListener ignores a second click that arrives before the
    // first has been handled, so a double tap reaches onClick once.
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
    // Copied before super.unbind() so the activity's fields below can still be cleared through a
    // local reference.
    T target = this.target;
    super.unbind();

    target.mTitle = null;
    target.mTvName = null;
    target.mTvBirthday = null;
    target.mTvAge = null;
    target.mTvHeight = null;
    target.mTvWeight = null;
    target.mRecycler = null;
    target.mRightMenu = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    rightMenuView.setOnClickListener(null);
    rightMenuView = null;
    leftBackView.setOnClickListener(null);
    leftBackView = null;
  }
}
