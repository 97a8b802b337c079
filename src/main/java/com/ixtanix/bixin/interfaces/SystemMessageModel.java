/*
 * Contract for loading system messages through a presenter callback, with release to stop the
 * load.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.fragment.message.system.SystemMessagePresenter;

public interface SystemMessageModel {

    public void requestSystemMessages(String userId, String accessToken, String json, SystemMessagePresenter.SystemMessageCallback callback);

    public void release();

}
