/*
 * Declares the certification presenter's steps: submitting JSON, uploading image parts and
 * validating input. It also declares the callback through which a model reports image and data
 * upload outcomes separately.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.ImagePathBean;

import java.util.Map;

import okhttp3.RequestBody;

public abstract class CardCertificationPresenter {
    abstract void upload( String userId, String accessToken, String json);
    abstract void uploadImages(Map<String, RequestBody> body);

    abstract void checkInput(String... input);

    /**
     * Image results and data results each have failure, completion and success methods.
     */
    public interface UploadCallback {

        void onImageFailed(Throwable throwable);

        void onImageComplete();

        void onImageSuccess(ImagePathBean bean);

        void onSuccess(BaseBean bean);

        void onFailed(Throwable throwable);

        void onComplete();
    }
}
