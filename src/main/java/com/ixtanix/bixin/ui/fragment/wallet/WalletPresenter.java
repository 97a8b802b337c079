/*
 * Declares the wallet presenter's steps, which only this package can call, and the WalletCallback
 * the model uses to report a balance response, an error or completion.
 */
package com.ixtanix.bixin.ui.fragment.wallet;

import com.ixtanix.bixin.bean.WalletBean;

public abstract class WalletPresenter {
    abstract void loadBalance(String id, String accessToken);

    //初始化model
    abstract void initModel();

    //解绑
    abstract void detach();

    //返回结果回调
    public interface WalletCallback {

        void onWalletData(WalletBean bean);

        void onFailure(Throwable throwable);

        void onComplete();

    }
}
