/*
 * View callbacks for a figure screen, with separate success, error and completion signals for the
 * figure data upload and the image upload, plus toasts.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.ImagePathBean;

public interface FigureView {
    void upFigureData();
    void onFigureSuccess(BaseBean baseBean);
    void onFigureError(Throwable throwable);
    void onFigureCompleted();
    void showToast(String toastMsg);

    void onImageCompleted();
    void onImageError( Throwable throwable );
    void onImageSuccess(ImagePathBean imagePathBean);
}
