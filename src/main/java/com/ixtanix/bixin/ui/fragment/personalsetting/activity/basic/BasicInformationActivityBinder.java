/*
 * Wires the basic-information screen's views into a BasicInformationActivity and sends their
 * clicks to its onClick. The constructor finds each view in source through the Finder and stores a
 * typed reference in the activity's field. It keeps each clickable view in a private field and
 * gives it a DebouncingOnClickListener that forwards the clicked view to target.onClick. unbind
 * reverses both steps: it nulls the activity's view fields, then detaches and drops every
 * listener. Any view added or removed here must be handled in both places.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.basic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.ui.activity.base.BaseActivityUnbinder;

/**
 * T lets this binder serve subclasses of BasicInformationActivity while still writing the fields
 * declared on it.
 */
public class BasicInformationActivityBinder<T extends BasicInformationActivity> extends BaseActivityUnbinder<T> {
  /**
   * Kept so unbind can clear the fields set on the same activity.
   */
  private T target;

  /**
   * Each View field here holds a view that got a click listener, so unbind can remove it; mTitle
   * gets no listener and has no field.
   */
  private View weightView;

  private View heightView;

  private View birthdayView;

  private View genderView;

  private View headView;

  private View rightMenuView;

  private View nameView;

  private View leftBackView;

  public BasicInformationActivityBinder(final T target, Finder finder, Object source) {
    super(target, finder, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent and quotes the description string in its
    // message; castView then checks the type. The same view is stored in the activity and kept
    // here for unbind.
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday' and method 'onClick'");
    target.mTvBirthday = finder.castView(view, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    birthdayView = view;
    // All eight listeners call the same onClick, so the activity tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'mTvGender' and method 'onClick'");
    target.mTvGender = finder.castView(view, R.id.tv_gender, "field 'mTvGender'", TextView.class);
    genderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_height, "field 'mTvHeight' and method 'onClick'");
    target.mTvHeight = finder.castView(view, R.id.tv_height, "field 'mTvHeight'", TextView.class);
    heightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'mTvWeight' and method 'onClick'");
    target.mTvWeight = finder.castView(view, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    weightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'onClick'");
    target.mIvHead = finder.castView(view, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title is only displayed, so it is found and cast in one call and gets no listener.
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
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onClick'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // left_back has no activity field, only a click handler, so it is found but never cast.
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
    target.mTvBirthday = null;
    target.mTvGender = null;
    target.mTvHeight = null;
    target.mTvWeight = null;
    target.mIvHead = null;
    target.mTitle = null;
    target.mRightMenu = null;
    target.mTvName = null;

    // Each listener is removed before its reference is dropped; because the fields are null
    // afterwards, a second unbind throws NullPointerException.
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    genderView.setOnClickListener(null);
    genderView = null;
    heightView.setOnClickListener(null);
    heightView = null;
    weightView.setOnClickListener(null);
    weightView = null;
    headView.setOnClickListener(null);
    headView = null;
    rightMenuView.setOnClickListener(null);
    rightMenuView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    leftBackView.setOnClickListener(null);
    leftBackView = null;
  }
}
