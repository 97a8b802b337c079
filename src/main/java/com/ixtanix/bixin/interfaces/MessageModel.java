package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.fragment.message.MessagePresenter;

public interface MessageModel {

    public void requestRyMessages(String userId, String accessToken, String json, MessagePresenter.MessagePresenterCallback callback);

    public void requestSystemMessages(String userId, String accessToken, String json, MessagePresenter.MessagePresenterCallback callback);

    public void release();
}
