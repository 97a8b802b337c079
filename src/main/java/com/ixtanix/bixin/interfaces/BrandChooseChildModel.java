package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification.brand.brandchild.BrandModelPresenter;

/**
 * Loads the child entries of one brand for the signed-in user.
 */
public interface BrandChooseChildModel {
    void loadBrandChildren(String userId, String accessToken, String brandId, BrandModelPresenter.BrandModelCallback callback);

}
