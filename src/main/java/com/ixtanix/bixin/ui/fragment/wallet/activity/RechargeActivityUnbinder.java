/*
 * Connects a RechargeActivity to its layout, on top of the base activity bindings. The constructor
 * fills the four TextView fields. It also gives the amount, recharge, minus, plus and back views
 * debounced listeners that all call the activity's single onClick, which switches on the view id.
 * Each clicked view is kept so that unbind can remove its listener, and unbind clears the fields
 * and listeners after the base unbind.
 */
package com.ixtanix.bixin.ui.fragment.wallet.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.ui.activity.base.BaseActivityUnbinder;

public class RechargeActivityUnbinder<T extends RechargeActivity> extends BaseActivityUnbinder<T> {
  private View moneyView;
  private View rechargeView;
  private View minusView;
  private View addView;
  private View backView;

  /**
   * super runs first, so the base bindings exist before these. Any required view missing from
   * source makes the finder fail and stops the binding.
   */
  public RechargeActivityUnbinder(final T target, Finder finder, Object source) {
    super(target, finder, source);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTvAccountBalance = finder.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'mTvAccountBalance'", TextView.class);
    View view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney' and method 'onClick'");
    target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    moneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_recharge, "field 'mTvRecharge' and method 'onClick'");
    target.mTvRecharge = finder.castView(view, R.id.tv_recharge, "field 'mTvRecharge'", TextView.class);
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Minus, plus and back are bound for clicks only and have no field in the activity.
    view = finder.findRequiredView(source, R.id.iv_minus, "method 'onClick'");
    minusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add, "method 'onClick'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.left_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Keeps the target in a local before super.unbind, so the fields below are cleared on that
    // reference whatever the base does with its own.
    T target = this.target;
    super.unbind();

    target.mTitle = null;
    target.mTvAccountBalance = null;
    target.mTvMoney = null;
    target.mTvRecharge = null;
    moneyView.setOnClickListener(null);
    moneyView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    minusView.setOnClickListener(null);
    minusView = null;
    addView.setOnClickListener(null);
    addView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
