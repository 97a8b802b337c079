/*
 * Contract for the message screen's RY user info and system message requests, answered through one
 * presenter callback, with release ending both.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.fragment.message.MessagePresenter;

public interface MessageModel {

    public void requestUserInfo(String userId, String accessToken, String json, MessagePresenter.MessagePresenterCallback callback);

    public void requestSystemMessages(String userId, String accessToken, String json, MessagePresenter.MessagePresenterCallback callback);

    public void release();
}
