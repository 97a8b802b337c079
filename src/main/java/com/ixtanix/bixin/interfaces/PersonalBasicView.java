/*
 * View contract for the basic information screen, with separate success, completion and failure
 * hooks for the info save and the image upload, plus a toast.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.ImagePathBean;

public interface PersonalBasicView {
    void upSuccess(BaseBean baseBean);

    void upComplete();

    void upFailed(Throwable e);

    void upBasicInfoData();

    void showToast(String msg);

    void upImageSuccess(ImagePathBean imagePathBean);

    void upImageComplete();

    void upImageFailed(Throwable e);
}
