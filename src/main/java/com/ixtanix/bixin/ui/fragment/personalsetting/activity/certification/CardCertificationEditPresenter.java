/*
 * Sits between the certification edit view and CertificationModelImpl. It validates input, then
 * forwards data and image uploads to the model with itself as the UploadCallback. Each callback
 * result is passed to the matching CertificationView method unchanged.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification;

import android.text.TextUtils;
import android.util.Log;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.ImagePathBean;
import com.ixtanix.bixin.interfaces.CertificationModel;
import com.ixtanix.bixin.interfaces.CertificationModelImpl;
import com.ixtanix.bixin.interfaces.CertificationView;

import java.util.Map;

import okhttp3.RequestBody;

public class CardCertificationEditPresenter extends CardCertificationPresenter implements CardCertificationPresenter.UploadCallback{
    private CertificationView mView;
    private CertificationModel mModel;

    public CardCertificationEditPresenter(CertificationView certificationView) {
        mView = certificationView;
        mModel = new CertificationModelImpl();
    }

    @Override
    void upload(String userId, String accessToken, String json) {
        Log.e("updata",userId);
        // Passing this as the callback makes the model's results arrive in onSuccess, onFailed and
        // onComplete below.
        mModel.submitCertification(userId, accessToken, json, this);
    }

    @Override
    void uploadImages(Map<String, RequestBody> body) {
        mModel.uploadCertImages(body, this);
    }

    /**
     * Stops at the first null or empty string, shows the toast and returns without calling
     * upEditData. For example, checkInput("x", "") shows only the toast. With no arguments the
     * loop is skipped and upEditData runs.
     */
    @Override
    void checkInput(String... input) {
         for (String string :input){
           if (TextUtils.isEmpty(string)){
               mView.showToast("请补全完整车辆认证信息");
               return;
           }
         }
        mView.upEditData();
    }

    @Override
    public void onSuccess(BaseBean bean) {
        mView.upSuccess(bean);
    }

    @Override
    public void onFailed(Throwable throwable) {
        mView.upFailed(throwable);
    }

    @Override
    public void onComplete() {
      mView.upComplete();
    }

    /**
     * Image upload outcomes use their own callbacks, so the view can tell them apart from the data
     * submission results above.
     */
    @Override
    public void onImageFailed(Throwable throwable) {
      mView.upImageFailed(throwable);
    }

    @Override
    public void onImageComplete() {
      mView.upImageComplete();
    }

    @Override
    public void onImageSuccess(ImagePathBean imagePathBean) {
      mView.upImageSuccess(imagePathBean);
    }
}
