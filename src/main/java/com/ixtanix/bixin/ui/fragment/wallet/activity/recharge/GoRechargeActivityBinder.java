/*
 * Binds GoRechargeActivity's title, balance, amount and payment-list views by id into its fields,
 * and wires the back button through a debouncing listener to onClick. unbind clears each of those
 * fields and the listener, so the finished activity keeps no view references.
 */
package com.ixtanix.bixin.ui.fragment.wallet.activity.recharge;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.ui.activity.base.BaseActivityUnbinder;

public class GoRechargeActivityBinder<T extends GoRechargeActivity> extends BaseActivityUnbinder<T> {
    private View backView;

    public GoRechargeActivityBinder(T target, Finder finder, Object source) {
        super(target, finder, source);
        // findRequiredViewAsType fails with the quoted field name when the id is absent or the
        // view has another type.
        target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mTvBalance = finder.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
        target.mTvRecharge = finder.findRequiredViewAsType(source, R.id.tv_recharge, "field 'mTvRecharge'", TextView.class);
        target.mPayRecyclerView = finder.findRequiredViewAsType(source, R.id.pay_recyclerView, "field 'mPayRecyclerView'", RecyclerView.class);
        backView = finder.findRequiredView(source, R.id.left_back, "method 'onClick'");
        // DebouncingOnClickListener drops repeat clicks that arrive before the current one has
        // been processed, so onClick is not run twice for a quick double tap.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);

            }
        });

    }

    @Override
    public void unbind() {
        // The target is kept in a local before super.unbind() runs, so the field clears below act
        // on the same activity.
        T target = this.target;
        super.unbind();
        target.mTitle = null;
        target.mTvBalance = null;
        target.mTvRecharge = null;
        target.mPayRecyclerView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
