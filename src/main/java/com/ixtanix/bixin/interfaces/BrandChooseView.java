/*
 * View contract for the brand list: delivers the bean, completion or error.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.bean.BrandChooseBean;

public interface BrandChooseView {
    void brandChooseDataList(BrandChooseBean brandChooseBean);
    void onCompleted();
    void onErr(Throwable e);
}
