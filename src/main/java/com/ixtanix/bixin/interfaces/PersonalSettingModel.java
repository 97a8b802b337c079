package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.fragment.personalsetting.PersonalSettingPresenter;

/**
 * Fetches settings for the given token and userId; results arrive through callback.
 */
public interface PersonalSettingModel {
    void requestPersonalSetting(String token, String userId,
                                PersonalSettingPresenter.PersonalSettingCallback callback);
}
