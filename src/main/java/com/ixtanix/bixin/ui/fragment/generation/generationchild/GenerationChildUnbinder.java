/*
 * Performs the ButterKnife bindings for GenerationChildFragment. The constructor looks up five
 * required views by id and type, stores them in the fragment's fields, and wires the viewGroup
 * click to the fragment's onClick. unbind reverses all of this and may be called only once.
 */
package com.ixtanix.bixin.ui.fragment.generation.generationchild;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.widget.RoundImageView;

public class GenerationChildUnbinder<T extends GenerationChildFragment> implements Unbinder {
  protected T target;

  private View clickView;

  public GenerationChildUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mIvAuthentication = finder.findRequiredViewAsType(source, R.id.tv_authentication, "field 'mIvAuthentication'", ImageView.class);
    target.mTvLocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mImageView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", RoundImageView.class);
    clickView = finder.findRequiredView(source, R.id.viewGroup, "method 'onClick'");
    // DebouncingOnClickListener drops further clicks until the next frame after one is handled, so
    // a double tap opens only one details screen.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMoney = null;
    target.mIvAuthentication = null;
    target.mTvLocation = null;
    target.mTvName = null;
    target.mImageView = null;

    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
