/*
 * Wallet model contract: load wallet data for a user and token, or cancel it.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.fragment.wallet.WalletPresenter;

public interface WalletModel {
    void requestWalletData(String userId, String accessToken, WalletPresenter.WalletCallback walletCallback);
    void unsubscribeAll();
}
