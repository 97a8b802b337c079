/*
 * Binds OrderDetailsActivity's view fields by id and attaches click listeners, undoing both in
 * unbind. The constructor looks up each required view in source, casts it into the matching
 * activity field, and, for the five clickable views, keeps the view and sets a debouncing listener
 * that forwards to the activity's onClick. unbind nulls the fields and detaches and drops those
 * listeners, so it must run only after the constructor has completed.
 */
package com.ixtanix.bixin.ui.fragment.order.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.ui.activity.base.BaseActivityUnbinder;
import com.ixtanix.bixin.widget.CircleImageView;

public class OrderDetailsActivityBinder<T extends OrderDetailsActivity> extends BaseActivityUnbinder<T> {
  /**
   * These five views are kept only so unbind can remove their listeners; the left back view has no
   * activity field, only this reference.
   */
  private View rightMenuView;
  private View ivHeadView;
  private View valuationRulesView;
  private View orderAgainView;
  private View leftBackView;

  /**
   * A lookup fails with an exception naming the field or method if the view is missing from the
   * layout.
   */
  public OrderDetailsActivityBinder(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    View view;
    // Views that are both fields and click targets are found once, cast into the field and then
    // given a listener, so both uses share the same view.
    view = finder.findRequiredView(source, R.id.right_menu, "field 'mRightMenu' and method 'onClick'");
    target.mRightMenu = finder.castView(view, R.id.right_menu, "field 'mRightMenu'", TextView.class);
    rightMenuView = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession
    // before handing the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'onClick'");
    target.mIvHead = finder.castView(view, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvState = finder.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvPaymentMethod = finder.findRequiredViewAsType(source, R.id.tv_payment_method, "field 'mTvPaymentMethod'", TextView.class);
    target.mTvDrivingFee = finder.findRequiredViewAsType(source, R.id.tv_driving_fee, "field 'mTvDrivingFee'", TextView.class);
    target.mTvDispatchFee = finder.findRequiredViewAsType(source, R.id.tv_dispatch_fee, "field 'mTvDispatchFee'", TextView.class);
    target.mTvOrderNumber = finder.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_valuation_rules, "field 'mTvValuationRules' and method 'onClick'");
    target.mTvValuationRules = finder.castView(view, R.id.tv_valuation_rules, "field 'mTvValuationRules'", TextView.class);
    valuationRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_again, "field 'mTvOrderAgain' and method 'onClick'");
    target.mTvOrderAgain = finder.castView(view, R.id.tv_order_again, "field 'mTvOrderAgain'", TextView.class);
    orderAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvViolate = finder.findRequiredViewAsType(source, R.id.tv_violate, "field 'mTvViolate'", TextView.class);
    target.mSrl = finder.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", ScrollView.class);
    target.mRlViolate = finder.findRequiredViewAsType(source, R.id.rl_violate, "field 'mRlViolate'", RelativeLayout.class);
    // The back button is bound for its click only, with no activity field.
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
    // Taken before super.unbind() so the field clears below do not depend on what the base class
    // leaves in this.target.
    T target = this.target;
    super.unbind();

    // Clears every bound field so the activity holds no views after unbinding.
    target.mTitle = null;
    target.mRightMenu = null;
    target.mIvHead = null;
    target.mTvMoney = null;
    target.mTvState = null;
    target.mTvPaymentMethod = null;
    target.mTvDrivingFee = null;
    target.mTvDispatchFee = null;
    target.mTvOrderNumber = null;
    target.mTvValuationRules = null;
    target.mTvOrderAgain = null;
    target.mTvName = null;
    target.mTvViolate = null;
    target.mSrl = null;
    target.mRlViolate = null;

    // Each listener is detached before its reference is dropped, so none of the five views keeps
    // calling the activity.
    rightMenuView.setOnClickListener(null);
    rightMenuView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    valuationRulesView.setOnClickListener(null);
    valuationRulesView = null;
    orderAgainView.setOnClickListener(null);
    orderAgainView = null;
    leftBackView.setOnClickListener(null);
    leftBackView = null;
  }
}
