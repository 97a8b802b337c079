/*
 * Passes wallet balance requests from the view to a WalletModel and forwards the model's callbacks
 * back to the view unchanged.
 */
package com.ixtanix.bixin.ui.fragment.wallet;

import com.ixtanix.bixin.bean.WalletBean;
import com.ixtanix.bixin.interfaces.WalletModel;
import com.ixtanix.bixin.interfaces.WalletModelImpl;
import com.ixtanix.bixin.interfaces.WalletDataView;

public class WalletPresenterImpl extends WalletPresenter implements WalletPresenter.WalletCallback {
    private WalletDataView view;
    private WalletModel model;

    //构造器注入
    public WalletPresenterImpl(WalletDataView view) {
        this.view = view;
    }

    @Override
    void loadBalance(String uid, String access_token) {
        // initModel must run first. Otherwise model is null here and the call throws a
        // NullPointerException.
        model.requestWalletData(uid, access_token, this);
    }

    @Override
    void initModel() {
        model = new WalletModelImpl();
    }

    @Override
    void detach() {
        // The null check lets detach run even when initModel never has.
        if (model != null)
            model.unsubscribeAll();
    }

    @Override
    public void onWalletData(WalletBean bean) {
        view.onWalletDataList(bean);
    }

    @Override
    public void onFailure(Throwable throwable) {
        view.onErr(throwable);
    }

    @Override
    public void onComplete() {
        view.onCompleted();
    }
}
