/*
 * Defines the contract between the order screen and its logic. Four request methods cover order
 * submission, price quote and WeChat prepay, plus a synchronous completeness check. Results return
 * through PlaceOrderCallback in three groups, order, charge and pay, each with its own success,
 * error and completion calls.
 */
package com.ixtanix.bixin.ui.fragment.order.activity.placeorder;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.PleaceOrderChargeBean;
import com.ixtanix.bixin.bean.WXBean;

public abstract class PlaceOrderPresenter {
    /**
     * 下单
     */
    abstract void placeOrder(String id, String accessToken, String post);

    /**
     * 计算费用
     */
    abstract void getOrderCharge(String id, String accessToken, String post);


    /**
     * 检测接口
     */
    abstract boolean checkOrderInfo(String... info);

    /**
     * 请求微信支付
     */
    abstract void payOrder(String id, String accessToken, String post);

    /**
     * 回调接口
     */
    public interface PlaceOrderCallback {
        /**
         * Each request's result arrives through its group's success method with the parsed bean,
         * or through its error method with the Throwable.
         */
        void onRequestSuccess(BaseBean httpBean);

        void onRequestError(Throwable e);

        void onRequestCompleted();


        void onChargeReceived(PleaceOrderChargeBean bean);

        void onChargeError(Throwable e);

        void onChargeCompleted();

        void onPayCompleted();

        void onPayError(Throwable e);
        void onWXOrderReceived(WXBean wxBean);

    }
}
