/*
 * Two profile requests: updateBasicInfo sends basic info as JSON for the signed-in user, and
 * uploadImages sends image parts keyed by name. Both report through ResultCallback.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.fragment.personalsetting.activity.basic.BasicInformationContract;

import java.util.Map;

import okhttp3.RequestBody;

public interface PersonalBasicModel {
    void updateBasicInfo(String userId, String accessToken, String json, BasicInformationContract.ResultCallback callback);

    void uploadImages(Map<String, RequestBody> images, BasicInformationContract.ResultCallback callback);

}
