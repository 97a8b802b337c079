/*
 * Declares the brand loading step and the callback through which a model reports the loaded
 * brands, a failure or completion.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification.brand;

import com.ixtanix.bixin.bean.BrandChooseBean;

public abstract class BrandChooseBasePresenter {

    public abstract void loadBrands(String id, String access_token);

    public interface BrandChooseCallback{
        void onSuccess(BrandChooseBean brandChooseBean);
        void onFailed(Throwable throwable);
        void onComplete();
    }
}
