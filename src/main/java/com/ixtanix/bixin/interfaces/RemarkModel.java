/*
 * Contract for sending a remark with the user id, access token and JSON, answered through the
 * presenter callback.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.fragment.message.activity.remark.RemarkPresenterBase;

public interface RemarkModel {
    void requestRemark(String userId, String accessToken, String json, RemarkPresenterBase.RemarkCallback callback);
}
