package com.ixtanix.bixin.interfaces;

import rx.functions.Func1;

/**
 * 把上一个请求的结果映射为下一个请求（交给 flatMap）。
 */
public interface ResponseMapper<T, R> extends Func1<T, R> {
}
