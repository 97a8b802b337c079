/*
 * Sits between the basic-information view and PersonalBasicModel. Calls from the view go to the
 * model, and the presenter passes itself to the model as the ResultCallback. Each result therefore
 * comes back here and is forwarded to the matching view method. It also validates form input and
 * builds picker dialogs from the context it was given.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.basic;

import android.content.Context;
import android.text.TextUtils;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.ImagePathBean;
import com.ixtanix.bixin.interfaces.PersonalBasicModel;
import com.ixtanix.bixin.interfaces.PersonalBasicModelImpl;
import com.ixtanix.bixin.interfaces.PersonalBasicView;
import com.ixtanix.bixin.widget.timerdialog.NumberPickerDialog;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

public class BasicInformationPresenter extends BasicInformationContract implements BasicInformationContract.ResultCallback {
    private PersonalBasicView view;
    /**
     * Created here rather than passed in, so each presenter has its own PersonalBasicModelImpl.
     */
    private PersonalBasicModel model = new PersonalBasicModelImpl();
    private Context context;

    public BasicInformationPresenter(Context context, PersonalBasicView view) {
        this.view = view;
        this.context = context;
    }

    void submitBasicInfo(String id, String token, String jsonString) {
        model.updateBasicInfo(id, token, jsonString, this);
    }

    void uploadImage(Map<String, RequestBody> params) {
        model.uploadImages(params, BasicInformationPresenter.this);
    }

    @Override
    void checkAndSubmit(String... params) {
        // TextUtils.isEmpty treats null and "" alike, and the first blank value shows a toast and
        // returns. With ("a", "", "b") upBasicInfoData is never called; with no arguments the loop
        // is skipped and the data is submitted.
        for (String s : params) {
            if (TextUtils.isEmpty(s)) {
                view.showToast("请将基本资料填写完整!");
                return;
            }
        }
        view.upBasicInfoData();
    }

    @Override
    NumberPickerDialog createPickerDialog(ArrayList<String> data) {
        NumberPickerDialog dialog = new NumberPickerDialog<>(context);
        dialog.setOptions(data);
        return dialog;
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        view.upSuccess(baseBean);
    }

    @Override
    public void onFailed(Throwable throwable) {
        view.upFailed(throwable);
    }

    @Override
    public void onComplete() {
        view.upComplete();
    }

    @Override
    public void onImageFailed(Throwable throwable) {
        // The toast is shown here, before the view receives the error.
        view.showToast("图片上传失败!");
        view.upImageFailed(throwable);
    }

    @Override
    public void onImageComplete() {
        view.upImageComplete();
    }

    @Override
    public void onImageSuccess(ImagePathBean imageBean) {
        view.upImageSuccess(imageBean);
    }
}
