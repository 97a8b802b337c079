/*
 * Screen callbacks for wallet data: the loaded bean, completion, or an error.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.bean.WalletBean;

public interface WalletDataView {
    void onCompleted();
    void onWalletDataList(WalletBean walletBean);
    void onErr(Throwable throwable);
}
