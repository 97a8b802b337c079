/*
 * Presenter for the personal settings screen. The constructor creates its own
 * PersonalSettingModelImpl, so no other model can be passed in, and loading hands the user id and
 * token straight to it. The class also turns an authentication status code into a label for
 * display.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting;

import com.ixtanix.bixin.bean.PersonalSettingBean;
import com.ixtanix.bixin.interfaces.PersonalSettingModel;
import com.ixtanix.bixin.interfaces.PersonalSettingModelImpl;
import com.ixtanix.bixin.interfaces.PersonalSettingView;

/**
 * Forwards each result from the model to the view unchanged. It can do this because it passes
 * itself as the model's callback.
 */
public class PersonalSettingPresenterImpl extends PersonalSettingPresenter implements PersonalSettingPresenter.PersonalSettingCallback {
    private PersonalSettingView view;
    private PersonalSettingModel model;

    public PersonalSettingPresenterImpl(PersonalSettingView view) {
        this.view = view;
        this.model = new PersonalSettingModelImpl();
    }

    @Override
    void loadPersonalSetting(final String userId, final String accessToken) {
        model.requestPersonalSetting(userId, accessToken, this);
    }

    @Override
    String getAuthenticationText(int authentication) {
        // Codes map 0 to in review, 1 to success and 2 to failed; any other value, such as -1 or
        // 3, reads as not certified, so the empty starting value is always replaced.
        String result = "";
        switch (authentication) {
            case 0:
                result = "认证中";
                break;
            case 1:
                result = "认证成功";
                break;
            case 2:
                result = "认证失败";
                break;
            default:
                result = "未认证";
                break;
        }
        return result;
    }

    @Override
    public void onSuccess(PersonalSettingBean bean) {
        view.onSuccess(bean);
    }

    @Override
    public void onError(Throwable e) {
        // The view's error method is named onErr, not onError.
        view.onErr(e);
    }

    @Override
    public void onCompleted() {
        view.onCompleted();
    }
}
