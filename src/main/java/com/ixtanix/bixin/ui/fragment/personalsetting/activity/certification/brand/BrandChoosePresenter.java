/*
 * Loads brands through BrandChooseModelImpl with itself as callback. Each result is passed to the
 * matching BrandChooseView method, so the activity receives brandChooseDataList, onErr or
 * onCompleted.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification.brand;

import com.ixtanix.bixin.bean.BrandChooseBean;
import com.ixtanix.bixin.interfaces.BrandChooseModel;
import com.ixtanix.bixin.interfaces.BrandChooseModelImpl;
import com.ixtanix.bixin.interfaces.BrandChooseView;

public class BrandChoosePresenter extends BrandChooseBasePresenter implements BrandChooseBasePresenter.BrandChooseCallback {
    private BrandChooseModel mModel;
    private BrandChooseView mView;

    public BrandChoosePresenter( BrandChooseView brandChooseView) {
        mModel = new BrandChooseModelImpl();
        mView = brandChooseView;
    }

    @Override
    public void loadBrands(String id, String access_token) {
        // Passing this as the callback routes the model's results into the three methods below.
        mModel.loadBrands(id, access_token,this);
    }

    @Override
    public void onSuccess(BrandChooseBean brandChooseBean) {
        mView.brandChooseDataList(brandChooseBean);
    }

    @Override
    public void onFailed(Throwable throwable) {
        mView.onErr(throwable);
    }

    @Override
    public void onComplete() {
        mView.onCompleted();
    }
}
