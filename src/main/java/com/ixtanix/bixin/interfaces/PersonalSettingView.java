/*
 * Screen callbacks for personal settings: the loaded bean, completion, or an error.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.bean.PersonalSettingBean;

public interface PersonalSettingView {
    void onSuccess(PersonalSettingBean personalSettingBean);
    void onCompleted();
    void onErr(Throwable throwable);
}
