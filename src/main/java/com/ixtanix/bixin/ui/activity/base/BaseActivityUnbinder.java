/*
 * Holds the bound target until unbind clears it; a second unbind throws IllegalStateException, and
 * the finder and source arguments are ignored.
 */
package com.ixtanix.bixin.ui.activity.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * ButterKnife 绑定的基类：保存目标，unbind 时清空。
 */
public class BaseActivityUnbinder<T> implements Unbinder {

    protected T target;

    public BaseActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
    }

    @Override
    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
    }
}
