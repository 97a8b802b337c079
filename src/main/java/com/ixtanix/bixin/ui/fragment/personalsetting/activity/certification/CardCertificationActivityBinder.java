/*
 * Attaches CardCertificationActivity's five views to its fields and sends clicks on left_back and
 * tv_up to its onClick through debounced listeners. title, right_menu and imageView2 are bound for
 * display only. unbind nulls all five activity fields, then removes the two listeners and drops
 * the views kept for that purpose.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.ui.activity.base.BaseActivityUnbinder;

public class CardCertificationActivityBinder<T extends CardCertificationActivity> extends BaseActivityUnbinder<T> {
  private T target;

  private View leftBackView;

  private View tvUpView;

  public CardCertificationActivityBinder(final T target, Finder finder, Object source) {
    super(target, finder, source);

    this.target = target;

    View view;
    // left_back is both a field and a click target here, so the found view is cast to TextView and
    // also kept for unbind.
    view = finder.findRequiredView(source, R.id.left_back, "field 'mLeftBack' and method 'onClick'");
    target.mLeftBack = finder.castView(view, R.id.left_back, "field 'mLeftBack'", TextView.class);
    leftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRightMenu = finder.findRequiredViewAsType(source, R.id.right_menu, "field 'mRightMenu'", TextView.class);
    target.mImageView2 = finder.findRequiredViewAsType(source, R.id.imageView2, "field 'mImageView2'", ImageView.class);
    view = finder.findRequiredView(source, R.id.tv_up, "field 'mTvUp' and method 'onClick'");
    target.mTvUp = finder.castView(view, R.id.tv_up, "field 'mTvUp'", TextView.class);
    tvUpView = view;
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
    target.mLeftBack = null;
    target.mTitle = null;
    target.mRightMenu = null;
    target.mImageView2 = null;
    target.mTvUp = null;

    // Listeners are removed before the stored views are nulled, so unbind must run only once; a
    // second call would throw NullPointerException.
    leftBackView.setOnClickListener(null);
    leftBackView = null;
    tvUpView.setOnClickListener(null);
    tvUpView = null;
  }
}
