package com.ixtanix.bixin.ui.fragment.personalsetting.activity.figure;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.ImagePathBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Presenter contract of the figure (image authentication) edit screen: single image uploads and
 * the final submit of all image paths.
 */
public abstract class FigureUploader {
    abstract void submitFigures(List<String> imagePaths);

    abstract void uploadImages(Map<String, RequestBody> images);

    abstract void uploadFigure(String id, String token, String json);

    /**
     * Image uploads and the figure submit report through separate success, error and completion
     * methods.
     */
    public interface FigureCallback {
        void onImageSuccess(ImagePathBean bean);

        void onImageError(Throwable throwable);

        void onImageCompleted();

        void onFigureSuccess(BaseBean bean);

        void onFigureError(Throwable throwable);

        void onFigureCompleted();
    }
}
