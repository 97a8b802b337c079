/*
 * Callback contract for an order's detail, deletion and cancellation. Each request has its own
 * success, completion and error methods, so the three stay apart.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.OrderDetailBean;

public interface OrderDetailCallback {
    void onSuccess(OrderDetailBean orderDetailBean);

    void onCompleted();

    void onError(Throwable e);

    void onDeleteSuccess(BaseBean baseBean);

    void onDeleteCompleted();

    void deleteError(Throwable e);

    void onCancelOrderSuccess(BaseBean baseBean);

    void onCancelOrderCompleted();

    void onCancelOrderError(Throwable e);
}
