/*
 * Drives the figure photo screen. It owns a FigureModelImpl and acts as the callback for both
 * model calls, the image upload and the figure update. submitFigures only checks that at least one
 * photo was chosen before asking the view to build and send the data, while uploadImages and
 * uploadFigure pass their arguments straight to the model.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.figure;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.ImagePathBean;
import com.ixtanix.bixin.interfaces.FigureModel;
import com.ixtanix.bixin.interfaces.FigureModelImpl;
import com.ixtanix.bixin.interfaces.FigureView;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * The presenter is its own FigureCallback, so it passes each model result to the matching view
 * method one-to-one.
 */
public class FigurePresenter extends FigureUploader implements FigureUploader.FigureCallback {
    private FigureView mView;
    private FigureModel mModel;

    public FigurePresenter(FigureView figureView) {
        mView = figureView;
        mModel = new FigureModelImpl();
    }

    /**
     * An empty list shows a toast and sends nothing; otherwise the view builds and sends the data.
     */
    @Override
    void submitFigures(List<String> imagePaths) {
        // isEmpty is called on the list directly, so imagePaths must not be null.
        if (imagePaths.isEmpty()) {
            mView.showToast("请上传形象照片");
            return;
        }
        // The paths are not passed on, so the view must still hold the chosen images when it
        // builds the upload.
        mView.upFigureData();
    }

    @Override
    void uploadImages(Map<String, RequestBody> images) {
        mModel.uploadImages(images, this);
    }

    @Override
    void uploadFigure(String id, String token, String json) {
        mModel.uploadFigure(id, token, json, this);
    }

    /**
     * Image and figure results come through separate callbacks, so the view can tell an upload
     * result from a profile update result.
     */
    @Override
    public void onImageSuccess(ImagePathBean bean) {
        mView.onImageSuccess(bean);
    }

    @Override
    public void onImageError(Throwable throwable) {
        mView.onImageError(throwable);
    }

    @Override
    public void onImageCompleted() {
        mView.onImageCompleted();
    }

    @Override
    public void onFigureSuccess(BaseBean bean) {
        mView.onFigureSuccess(bean);
    }

    @Override
    public void onFigureError(Throwable throwable) {
        mView.onFigureError(throwable);
    }

    @Override
    public void onFigureCompleted() {
        mView.onFigureCompleted();
    }
}
