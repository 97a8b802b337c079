/*
 * Connects a WalletFragment to its layout. The constructor looks up the balance and recharge
 * views, stores them in the fragment's fields and sends recharge clicks, debounced, to the
 * fragment's onClick. unbind undoes this and may run only once.
 */
package com.ixtanix.bixin.ui.fragment.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;

public class WalletFragmentUnbinder<T extends WalletFragment> implements Unbinder {
  protected T target;

  private View rechargeView;

  /**
   * The finder's required lookups fail if a view id is missing from source or the view is not a
   * TextView.
   */
  public WalletFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvAccountBalance = finder.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'mTvAccountBalance'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_recharge, "field 'mTvRecharge' and method 'onClick'");
    target.mTvRecharge = finder.castView(view, R.id.tv_recharge, "field 'mTvRecharge'", TextView.class);
    rechargeView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvAccountBalance = null;
    target.mTvRecharge = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    rechargeView.setOnClickListener(null);
    rechargeView = null;

    this.target = null;
  }
}
