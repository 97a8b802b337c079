/*
 * Relays the message screen's requests to a MessageModelImpl, passing this object as the callback.
 * It forwards each model reply to the matching MessageView method, one to one.
 */
package com.ixtanix.bixin.ui.fragment.message;

import com.ixtanix.bixin.bean.RYBean;
import com.ixtanix.bixin.bean.SystemMessageBean;
import com.ixtanix.bixin.interfaces.MessageModel;
import com.ixtanix.bixin.interfaces.MessageModelImpl;
import com.ixtanix.bixin.interfaces.MessageView;

public class MessagePresenterImpl extends MessagePresenter implements MessagePresenter.MessagePresenterCallback {
    /**
     * Null until createModel runs; both request methods and detach dereference it.
     */
    private MessageModel model;
    private MessageView view;

    public MessagePresenterImpl(MessageView view) {
        // Held for the presenter's whole life; detach does not clear it.
        this.view = view;
    }

    @Override
    public void requestUserInfo(String userId, String accessToken, String params) {

        // A user lookup maps to requestUserInfo. The result comes back through onRequestSuccess
        // and then rYSuccess.
        model.requestUserInfo(userId, accessToken, params, this);
    }

    @Override
    public void requestSystemMessages(String userId, String accessToken, String params) {
        // Results come back through the onSystemMessage callbacks below and then reach the view's
        // systemMessage methods.
        model.requestSystemMessages(userId, accessToken, params, this);
    }

    @Override
    public void createModel() {
        model = new MessageModelImpl();
    }

    @Override
    public void detach() {
        model.release();
    }

    @Override
    public void onRequestComplete() {
        view.rYComplete();
    }

    @Override
    public void onRequestFailed() {
        view.rYFailed();
    }

    @Override
    public void onRequestSuccess(RYBean bean) {
        view.rYSuccess(bean);
    }

    @Override
    public void onSystemMessageComplete() {
        view.systemMessageComplete();
    }

    @Override
    public void onSystemMessageFailed() {
        view.systemMessageFailed();
    }

    @Override
    public void onSystemMessageSuccess(SystemMessageBean bean) {
        view.systemMessageSuccess(bean);
    }
}
