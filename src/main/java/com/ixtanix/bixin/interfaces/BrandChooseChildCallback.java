/*
 * Reports one brand child load: the loaded bean, its completion, or the failure.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.bean.BrandChooseChildBean;

public interface BrandChooseChildCallback {
    void onSuccess(BrandChooseChildBean brandChooseChildBean);

    void onCompleted();

    void onError(Throwable e);

}
