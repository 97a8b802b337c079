/*
 * Binds the place-order screen's views and click handlers into a PlaceOrderActivity, and undoes
 * that binding. The constructor lets the base unbinder bind first. It then looks up each required
 * view by id through the Finder and stores it, cast, in a field of the target. Six of the views
 * also get a debouncing listener that forwards to target.onClick. Those six views are kept in
 * private fields so unbind can detach their listeners. unbind runs the base unbind first, then
 * clears the target's fields and the listeners; it nulls the views it dereferences, so it can be
 * called only once.
 */
package com.ixtanix.bixin.ui.fragment.order.activity.placeorder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.ui.activity.base.BaseActivityUnbinder;
import com.ixtanix.bixin.widget.ChangeNumView;

/**
 * T is bound to PlaceOrderActivity so the fields and onClick below can be reached on the target.
 */
public class PlaceOrderActivityUnbinder<T extends PlaceOrderActivity> extends BaseActivityUnbinder<T> {

  /**
   * Views that got a click listener, held only so unbind can remove that listener again.
   */
  private View addressView;
  private View submitView;
  private View timeView;
  private View serviceView;
  private View leftBackView;
  private View immediatePaymentView;

  /**
   * Each findRequiredView throws if the id is absent from the source, so a missing view fails
   * construction; the description string names the field or method in that error.
   */
  public PlaceOrderActivityUnbinder(T target, Finder finder, Object source) {
    super(target, finder, source);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // This view both fills a field and takes a click, so it is looked up once and the same
    // instance is cast and given the listener.
    addressView = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress' and method 'onClick'");
    target.mTvAddress = finder.castView(addressView, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    // The debouncing listener drops further clicks that arrive before the main loop has passed
    // once, so a double tap reaches onClick once.
    addressView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    submitView = finder.findRequiredView(source, R.id.tv_address_submit, "field 'mTvAddressSubmit' and method 'onClick'");
    target.mTvAddressSubmit = finder.castView(submitView, R.id.tv_address_submit, "field 'mTvAddressSubmit'", TextView.class);
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    timeView = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onClick'");
    target.mTvTime = finder.castView(timeView, R.id.tv_time, "field 'mTvTime'", TextView.class);
    timeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // These views need only a field, so a single typed lookup suffices and nothing is kept for
    // unbind.
    target.mTvGeneration = finder.findRequiredViewAsType(source, R.id.tv_generation, "field 'mTvGeneration'", TextView.class);
    target.mTvAll = finder.findRequiredViewAsType(source, R.id.tv_place_order_all, "field 'mTvAll'", TextView.class);
    serviceView = finder.findRequiredView(source, R.id.tv_place_order_service, "field 'mTvService' and method 'onClick'");
    target.mTvService = finder.castView(serviceView, R.id.tv_place_order_service, "field 'mTvService'", TextView.class);
    serviceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mTvBalance = finder.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'mTvBalance'", TextView.class);
    target.tvReduction = finder.findRequiredViewAsType(source, R.id.tv_place_order_reduction, "field 'tvReduction'", TextView.class);
    target.mTvPayType = finder.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
    target.llReduction = finder.findRequiredViewAsType(source, R.id.ll_place_order_reduction, "field 'llReduction'", LinearLayout.class);
    target.changeNumView = finder.findRequiredViewAsType(source, R.id.change_num, "field 'changeNumView'", ChangeNumView.class);
    target.mCbBalance = finder.findRequiredViewAsType(source, R.id.cb_pay_0, "field 'mCbBalance'", CheckBox.class);
    target.mCbWeChat = finder.findRequiredViewAsType(source, R.id.cb_pay_2, "field 'mCbWeChat'", CheckBox.class);
    // The back and immediate-payment views have no field in the target; they are looked up only to
    // take a click.
    leftBackView = finder.findRequiredView(source, R.id.left_back, "method 'onClick'");
    leftBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    immediatePaymentView = finder.findRequiredView(source, R.id.tv_immediate_payment, "method 'onClick'");
    immediatePaymentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local before super.unbind(), so its fields can still be cleared
    // whatever the base class does with its own reference.
    T target = this.target;

    super.unbind();
    // Nulling every bound field leaves the target holding no views after unbind.
    target.mTitle = null;
    target.mTvAddress = null;
    target.mTvAddressSubmit = null;
    target.mTvTime = null;
    target.mTvGeneration = null;
    target.mTvAll = null;
    target.mTvService = null;
    target.mTvBalance = null;
    target.tvReduction = null;
    target.mTvPayType = null;
    target.llReduction = null;
    target.changeNumView = null;
    target.mCbBalance = null;
    target.mCbWeChat = null;

    // Each listener captures the target, so it is removed from its view before the view reference
    // is dropped.
    addressView.setOnClickListener(null);
    addressView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    leftBackView.setOnClickListener(null);
    leftBackView = null;
    immediatePaymentView.setOnClickListener(null);
    immediatePaymentView = null;
  }
}
