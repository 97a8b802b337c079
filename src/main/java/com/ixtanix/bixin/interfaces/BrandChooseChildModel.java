package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification.brand.brandchild.BrandModelPresenter;

/**
 * Loads the child entries of one brand for a subscriber.
 */
public interface BrandChooseChildModel {
    void loadBrandChildren(String token, String subscriberId, String brandId, BrandModelPresenter.BrandModelCallback callback);

}
