package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.fragment.message.MessagePresenter;

public interface MessageModel {

    public void requestRyMessages(String userId, String count, String customerId, MessagePresenter.MessagePresenterCallback callback);

    public void requestSystemMessages(String userId, String count, String customerId, MessagePresenter.MessagePresenterCallback callback);

    public void release();
}
