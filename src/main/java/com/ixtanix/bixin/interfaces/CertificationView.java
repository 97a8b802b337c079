/*
 * View contract for card certification, with separate success, completion and failure hooks for
 * the form submit and for the image upload, plus a toast.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.ImagePathBean;

public interface CertificationView {
    void upSuccess(BaseBean baseBean);

    void upComplete();

    void upFailed(Throwable e);

    void upEditData();

    void showToast(String msg);

    void upImageSuccess(ImagePathBean imagePathBean);

    void upImageComplete();

    void upImageFailed(Throwable e);
}
