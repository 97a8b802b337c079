/*
 * Declares what the basic-information presenter must do (submit profile JSON, upload an image,
 * validate fields, build a picker dialog), plus the callback through which the model reports both
 * jobs.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.basic;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.ImagePathBean;
import com.ixtanix.bixin.widget.timerdialog.NumberPickerDialog;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

public abstract class BasicInformationContract {
    /**
     * Package-private abstract methods can only be implemented by classes in this package.
     */
    abstract void submitBasicInfo(String uid, String token, String jsonString);

    abstract void uploadImage(Map<String, RequestBody> params);

    abstract void checkAndSubmit(String... params);

    abstract NumberPickerDialog createPickerDialog(ArrayList<String> data);

    public interface ResultCallback {
        void onSuccess(BaseBean baseBean);

        void onFailed(Throwable throwable);

        void onComplete();

        void onImageSuccess(ImagePathBean imageBean);

        void onImageFailed(Throwable throwable);

        void onImageComplete();
    }
}
