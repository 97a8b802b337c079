/*
 * Binds CityChooseActivity's views by id and wires its back button, then undoes all of it in
 * unbind. The constructor looks up each required view in source, casts it to the field's type and
 * stores it on target. The back view also gets a debouncing click listener that forwards to
 * target.onClick. unbind clears every bound field and removes that listener.
 */
package com.ixtanix.bixin.ui.activity.city;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.ui.activity.base.BaseActivityUnbinder;
import com.ixtanix.bixin.widget.indexbar.IndexBar;

public class CityChooseActivityBinder<T extends CityChooseActivity> extends BaseActivityUnbinder<T> {
  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View leftBackView;

  public CityChooseActivityBinder(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // The description names the field and method for the error reported when the id is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.left_back, "field 'mLeftBack' and method 'onClick'");
    target.mLeftBack = finder.castView(view, R.id.left_back, "field 'mLeftBack'", TextView.class);
    leftBackView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap does
    // not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRv = finder.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvIndex = finder.findRequiredViewAsType(source, R.id.tv_index, "field 'mTvIndex'", TextView.class);
    target.mLlIndex = finder.findRequiredViewAsType(source, R.id.ll_index, "field 'mLlIndex'", LinearLayout.class);
    target.mIndexBar = finder.findRequiredViewAsType(source, R.id.indexbar, "field 'mIndexBar'", IndexBar.class);
    target.mTvLocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local first so the fields can still be cleared after super.unbind has run.
    T target = this.target;
    super.unbind();
    target.mLeftBack = null;
    target.mTitle = null;
    target.mRv = null;
    target.mTvIndex = null;
    target.mLlIndex = null;
    target.mIndexBar = null;
    target.mTvLocation = null;

    leftBackView.setOnClickListener(null);
    leftBackView = null;
  }
}
