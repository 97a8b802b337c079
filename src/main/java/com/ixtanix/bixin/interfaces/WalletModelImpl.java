/*
 * Fetches wallet data in two steps: the server timestamp, then the wallet request carrying it with
 * userId and accessToken. The chain runs on the io scheduler and reports to WalletCallback on the
 * main thread. The Subscription is kept so unsubscribeAll can cancel it.
 */
package com.ixtanix.bixin.interfaces;

import android.util.Log;

import com.ixtanix.bixin.bean.TimeBean;
import com.ixtanix.bixin.bean.WalletBean;
import com.ixtanix.bixin.ui.fragment.wallet.WalletPresenter;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class WalletModelImpl implements WalletModel {
    /**
     * Holds the latest request only; a new requestWalletData call replaces it without
     * unsubscribing the earlier one.
     */
    Subscription walletSubscription;

    @Override
    public void requestWalletData(final String userId, final String accessToken, final WalletPresenter.WalletCallback walletCallback) {
        walletSubscription = RetrofitClient.createService(ApiService.class).getTime()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetchWallet((TimeBean) o);
                    }

                    public rx.Observable<WalletBean> fetchWallet(TimeBean bean) {
                        return  RetrofitClient.createService(ApiService.class).getWallet( bean.getData().getTimestamp() + "", userId,accessToken);
                    }
        } ).subscribeOn( Schedulers.io()).observeOn( AndroidSchedulers.mainThread() ).subscribe( new rx.Subscriber() {
            @Override
            public void onNext(Object o) {
                // This cast must match the WalletBean type fetchWallet requests.
                onNextResult((WalletBean) o);
            }

            @Override
                public void onCompleted() {
                walletCallback .onComplete();
            }
            @Override
            public void onError(Throwable e) {
               // The callback runs before logging and gets the Throwable itself.
               walletCallback .onFailure( e );
                Log.e( "WalletModelImpl", e.toString() );
            }

            public void onNextResult(WalletBean walletBean) {
              // The WalletBean is passed on first, then logged through its toString.
              walletCallback .onWalletData( walletBean );
                Log.e( "WalletModelImpl", walletBean.toString() );
            }
        }
    ) ;
    }

    /**
     * Does nothing when no request has been made, since the field starts null.
     */
    @Override
    public void unsubscribeAll() {
        if(walletSubscription !=null){
            walletSubscription.unsubscribe();
        }
    }
}
