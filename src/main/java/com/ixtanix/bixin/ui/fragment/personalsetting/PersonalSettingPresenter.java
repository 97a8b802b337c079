/*
 * Base for the profile presenter: it loads settings by id and token, turns an authentication value
 * into label text, and reports through PersonalSettingCallback.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting;

import com.ixtanix.bixin.bean.PersonalSettingBean;

public abstract class PersonalSettingPresenter {

    abstract void loadPersonalSetting(String id, String access_token);

    abstract String getAuthenticationText(int authentication);

    public interface PersonalSettingCallback {
        void onSuccess(PersonalSettingBean personalSettingBean);

        void onError(Throwable e);

        void onCompleted();
    }
}
