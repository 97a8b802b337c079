/*
 * Defines the presenter contract for the message screen and the callback interface its model
 * answers through; each of the two requests has a complete, a failed and a success callback.
 */
package com.ixtanix.bixin.ui.fragment.message;

import com.ixtanix.bixin.bean.RYBean;
import com.ixtanix.bixin.bean.SystemMessageBean;

public abstract class MessagePresenter {
    public abstract void requestUserInfo(String userId, String accessToken, String params);

    public abstract void requestSystemMessages(String userId, String accessToken, String params);

    /**
     * In MessagePresenterImpl this must run before the request methods and detach, which all use
     * the model it creates.
     */
    public abstract void createModel();

    /**
     * Releases the model's requests; the screens call it when they are destroyed.
     */
    public abstract void detach();


    /**
     * 回调
     */
    public interface MessagePresenterCallback {

        void onRequestComplete();

        void onRequestFailed();

        void onRequestSuccess(RYBean bean);

        void onSystemMessageComplete();

        void onSystemMessageFailed();

        void onSystemMessageSuccess(SystemMessageBean bean);
    }
}
