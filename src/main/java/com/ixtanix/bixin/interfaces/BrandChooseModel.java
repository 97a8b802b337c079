package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification.brand.BrandChooseBasePresenter;

/**
 * Loads the brand list for the signed-in user, with no brand filter.
 */
public interface BrandChooseModel {
    void loadBrands(String userId, String accessToken, BrandChooseBasePresenter.BrandChooseCallback callback);

}
