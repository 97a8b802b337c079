/*
 * Declares how a brand's models are loaded: subclasses implement loadBrandModels, and
 * BrandModelCallback carries the success, error and completion results back.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification.brand.brandchild;

import com.ixtanix.bixin.bean.BrandChooseChildBean;

public abstract  class BrandModelPresenter {
    abstract void loadBrandModels(String person_id,String brand_id,String access_token);

    public interface BrandModelCallback{
        void onSuccess(BrandChooseChildBean brandChooseChildBean);
        void onError(Throwable e);
        void onCompleted();
    }
}
