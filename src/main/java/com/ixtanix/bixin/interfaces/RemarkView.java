/*
 * Callbacks for the result of adding a remark; failure carries no exception.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.bean.BaseBean;

public interface RemarkView {
    public void remarkSuccess(BaseBean bean);

    public void remarkFailed();

    public void remarkComplete();
}
