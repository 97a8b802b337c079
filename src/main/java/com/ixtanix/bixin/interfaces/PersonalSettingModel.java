package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.fragment.personalsetting.PersonalSettingPresenter;

/**
 * Fetches settings for the given userId and accessToken; results arrive through callback.
 */
public interface PersonalSettingModel {
    void requestPersonalSetting(String userId, String accessToken,
                                PersonalSettingPresenter.PersonalSettingCallback callback);
}
