/*
 * Two certification requests: submitCertification sends the form as a JSON string for the
 * signed-in user, and uploadCertImages sends image parts keyed by name. Both report through
 * UploadCallback.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification.CardCertificationPresenter;

import java.util.Map;

import okhttp3.RequestBody;

public interface CertificationModel {
    void submitCertification(String userId, String accessToken, String json, CardCertificationPresenter.UploadCallback callback);

    void uploadCertImages(Map<String, RequestBody> images, CardCertificationPresenter.UploadCallback callback);


}
