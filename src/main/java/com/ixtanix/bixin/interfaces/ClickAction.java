package com.ixtanix.bixin.interfaces;

import rx.functions.Action1;

/**
 * 点击事件的订阅动作（交给 subscribe）。
 */
public interface ClickAction<T> extends Action1<T> {
}
